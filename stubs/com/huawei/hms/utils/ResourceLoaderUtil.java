// Stand-in for Huawei Mobile Services' resource loader; it loads no resources here.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    public static void setmContext(Context context) {
    }
}
