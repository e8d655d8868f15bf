package com.solnenix.twowheeler.utils.fileUtils;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.solnenix.twowheeler.bean.FileUploadAllResultBean;
import com.solnenix.twowheeler.bean.FileUploadResultBean;
import com.solnenix.twowheeler.bean.JsInterfaceEvent;
import com.solnenix.twowheeler.utils.OSSUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.List;
import java.util.function.Consumer;

/**
 * Hands pictures the user picked to the H5 page.
 */
public class FileUpdateUtils {

    /**
     * Off the main thread each picture is put to OSS (OSSUtils); on the main thread done gets the
     * results and the page's receiveImgList a JSON array text of {"path", "url"} (pictures that
     * did not upload are left out). When the page has taken it, a
     * JsInterfaceEvent("dismissProgressDialog") closes the activity's progress dialog.
     */
    public static void processImgList(Activity activity, List<String> paths, WebView webView, OSSUtils oss,
                                      Consumer<FileUploadAllResultBean> done) {
        new Thread(() -> {
            FileUploadAllResultBean uploaded = new FileUploadAllResultBean();
            for (String path : paths) {
                FileUploadResultBean result = path == null ? null : oss.upload(path);
                if (result != null) uploaded.list.add(result);
            }
            String images = new Gson().toJson(uploaded.list);
            activity.runOnUiThread(() -> {
                done.accept(uploaded);
                webView.evaluateJavascript("receiveImgList(" + JSONObject.quote(images) + ")",
                        value -> EventBus.getDefault().post(new JsInterfaceEvent("dismissProgressDialog")));
            });
        }).start();
    }
}
