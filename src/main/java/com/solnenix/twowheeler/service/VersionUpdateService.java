/*
 * Downloads the package named by a sticky event and installs it. The service subscribes in
 * onCreate, so a sticky event posted earlier is delivered as soon as it registers. The handler
 * runs off the main thread and writes to a ".part" file first. The apk path therefore receives
 * only a complete download, through a rename. On success it opens the installer, and on any
 * failure it deletes the partial file and shows a toast. Either way the service stops itself.
 */
package com.solnenix.twowheeler.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solnenix.twowheeler.bean.VersionUpdateEvent;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.version.VersionUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new app version. Started before the sticky VersionUpdateEvent (url and file name)
 * is posted; saves the package where VersionUtils finds it, opens the installer and stops.
 */
public class VersionUpdateService extends Service {
    private static final String TAG = "VersionUpdateService";

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is done with the intent; the work is driven by the event, and the service is not
        // recreated after being killed.
        return START_NOT_STICKY;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEvent(VersionUpdateEvent event) {
        // Removed first, so a later registration does not download again.
        EventBus.getDefault().removeStickyEvent(event);
        File apk = VersionUtils.getApkFile(this, event.getVersionName());
        File part = new File(apk.getPath() + ".part");
        apk.getParentFile().mkdirs();
        Request request = new Request.Builder().url(event.getVersionUrl()).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            // A non-2xx answer goes to the catch block, which deletes the partial file.
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            // A failed rename also goes to the catch block, so the partial file is deleted.
            if (!part.renameTo(apk)) throw new IllegalStateException("rename " + apk);
            GlobalKt.log(TAG, "downloaded " + apk);
            VersionUtils.gotoInstall(this, event.getVersionName());
        } catch (Exception e) {
            part.delete();
            GlobalKt.log(TAG, "download failed " + e);
            ToastUtils.showToasts("新版本下载失败，请稍后重试");
        }
        // Reached after both success and failure.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
