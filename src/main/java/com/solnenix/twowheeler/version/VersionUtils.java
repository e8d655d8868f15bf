package com.solnenix.twowheeler.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.solnenix.twowheeler.utils.ToastUtils;

import java.io.File;

public class VersionUtils {

    /**
     * Where VersionUpdateService saves the package apkName.
     */
    public static File getApkFile(Context context, String apkName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "apk/" + apkName);
    }

    /**
     * Opens the system installer on the downloaded package apkName, or says it is not there yet.
     * The file: link is allowed by the VM policy AppContext sets.
     */
    public static void gotoInstall(Context context, String apkName) {
        File apk = getApkFile(context, apkName);
        if (!apk.exists()) {
            ToastUtils.showToasts("安装包尚未下载完成");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
