// Stand-in for Huawei's app update client: the check offers nothing unless a test's own call set an offer,
// and the update dialog is a plain AlertDialog.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** What the next update check offers; null offers none. */
    public static ApkUpgradeInfo nextOffer;
    /** Whether the next offer is a compulsory update that the user cancels. */
    public static boolean nextCompulsoryUpdateCancel;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent result = new Intent();
        if (nextOffer != null) {
            result.putExtra("updatesdk_update_info", nextOffer);
            result.putExtra("compulsoryUpdateCancel", nextCompulsoryUpdateCancel);
        }
        nextOffer = null;
        nextCompulsoryUpdateCancel = false;
        callBack.onUpdateInfo(result);
    }

    /**
     * Ignores info and forceUpdate; the real client's dialog honours forced updates.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("发现新版本")
                .setPositiveButton("确定", null)
                .show();
    }
}
