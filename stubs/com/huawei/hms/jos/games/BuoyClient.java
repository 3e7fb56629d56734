// Stand-in for Huawei's game floating button: it only records whether the button is showing.
package com.huawei.hms.jos.games;

public class BuoyClient {
    public static boolean showing;

    public void showFloatWindow() {
        showing = true;
    }

    public void hideFloatWindow() {
        showing = false;
    }
}
