package com.ixrozo.administrator.helpmake.versionupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

/** The installed version, and the notice that a newer one exists. */
public class GetVersionUtil {
    private final Context context;

    public GetVersionUtil(Context context) {
        this.context = context;
    }

    public int getVersionCode() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public String getVersionName() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /** Tells the user that a newer version exists; it downloads nothing. */
    public void showDialogUpdate() {
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("发现新版本，请到应用市场下载更新")
                .setPositiveButton("确定", null)
                .show();
    }
}
