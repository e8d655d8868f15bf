package com.solnenix.twowheeler.utils.fileUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.WebView;

import com.solnenix.twowheeler.bean.JsInterfaceEvent;
import com.solnenix.twowheeler.common.GlobalKt;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Hands pictures the user picked to the H5 page.
 */
public class FileUpdateUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * Off the main thread each picture is scaled to at most 1280 px and made a JPEG data URL; the
     * page's receiveImgList then gets a JSON array text of {"path", "data"} (unreadable files are
     * left out). When the page has taken it, a JsInterfaceEvent("dismissProgressDialog") closes
     * the activity's progress dialog.
     */
    public static void processImgList(Activity activity, List<String> paths, WebView webView) {
        new Thread(() -> {
            JSONArray images = new JSONArray();
            for (String path : paths) {
                String data = path == null ? null : toDataUrl(path);
                if (data == null) continue;
                try {
                    images.put(new JSONObject().put("path", path).put("data", data));
                } catch (Exception e) {
                    GlobalKt.log("FileUpdateUtils", e.toString());
                }
            }
            activity.runOnUiThread(() -> webView.evaluateJavascript("receiveImgList(" + JSONObject.quote(images.toString()) + ")",
                    value -> EventBus.getDefault().post(new JsInterfaceEvent("dismissProgressDialog"))));
        }).start();
    }

    private static String toDataUrl(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
