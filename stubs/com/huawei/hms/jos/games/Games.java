// Stand-in for Huawei's game service entry point: hands out the floating button and player clients.
package com.huawei.hms.jos.games;

import android.app.Activity;

public final class Games {
    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
