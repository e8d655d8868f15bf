package com.solnenix.twowheeler.utils.webviewutils;

import android.content.Context;

import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.FileUtils;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Offline H5 packages shipped in the app's assets as "<name>.zip". A package is unpacked
 * into files/web/<key>/, where the web screens look for index.html; the unpacked version is
 * kept in the preference "WebPkgVersion".
 */
public class MultWebOfflinePkgUtil {
    private static final String TAG = "MultWebOfflinePkgUtil";

    /**
     * The directory of package key, ending with "/".
     */
    public static String getWebPkgPath(Context context, String key) {
        return context.getFilesDir().getAbsolutePath() + "/web/" + key + "/";
    }

    /**
     * Unpacks asset name + ".zip" for key unless that version is already in place. callback (may
     * be null) hears the outcome on the main thread.
     */
    public static void initWebOfflinePath(Context context, String key, String name, AssetUtil.FileOperateCallback callback, int version) {
        String dir = getWebPkgPath(context, key);
        String versionText = String.valueOf(version);
        if (versionText.equals(SharePreferenceUtils.getString(context, "WebPkgVersion")) && new File(dir, "index.html").exists()) {
            if (callback != null) callback.onSuccess();
            return;
        }
        String zipName = name + ".zip";
        AssetUtil.getInstance(context.getApplicationContext()).copyAssetsToFilePath(zipName).setFileOperateCallback(new AssetUtil.FileOperateCallback() {
            @Override
            public void onSuccess() {
                File zip = new File(context.getFilesDir(), zipName);
                try {
                    FileUtils.deleteDirWihtFile(new File(dir));
                    unzip(zip, new File(dir));
                    SharePreferenceUtils.setString(context, "WebPkgVersion", versionText);
                    if (callback != null) callback.onSuccess();
                } catch (Exception e) {
                    GlobalKt.log(TAG, "unzip " + zipName + " " + e);
                    if (callback != null) callback.onFailed(String.valueOf(e.getMessage()));
                } finally {
                    zip.delete();
                }
            }

            @Override
            public void onFailed(String error) {
                GlobalKt.log(TAG, "copy " + zipName + " " + error);
                if (callback != null) callback.onFailed(error);
            }
        });
    }

    private static void unzip(File zip, File dir) throws Exception {
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                // Entries may not leave the package directory.
                if (!file.getCanonicalPath().startsWith(root)) throw new SecurityException(entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
        }
    }
}
