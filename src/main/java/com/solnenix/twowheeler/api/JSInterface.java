package com.solnenix.twowheeler.api;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.solnenix.twowheeler.bean.JsInterfaceEvent;
import com.solnenix.twowheeler.bean.StatusBarSuspensionEvent;
import com.solnenix.twowheeler.utils.GlideEngine;
import com.solnenix.twowheeler.widget.hwscan.HwScanActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import org.greenrobot.eventbus.EventBus;

/**
 * The "NativeInterface" object the H5 pages call. Results come back to the hosting activity's
 * onActivityResult: 666 for picked images, 667 for a scanned store code.
 */
public class JSInterface {
    /**
     * Set by the page before it opens a file input: true picks a file, false an image.
     */
    public static boolean notImage;

    private final Activity activity;

    public JSInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setNotImage(boolean notImage) {
        JSInterface.notImage = notImage;
    }

    @JavascriptInterface
    public void selectImage(int maxNum) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxNum)
                .forResult(666);
    }

    @JavascriptInterface
    public void scanCode() {
        activity.startActivityForResult(new Intent(activity, HwScanActivity.class), 667);
    }

    @JavascriptInterface
    public void dismissProgressDialog() {
        // The page calls on a binder thread; the dialog belongs to the main thread.
        activity.runOnUiThread(() -> EventBus.getDefault().post(new JsInterfaceEvent("dismissProgressDialog")));
    }

    @JavascriptInterface
    public void setStatusBarSuspension(boolean suspension) {
        EventBus.getDefault().post(new StatusBarSuspensionEvent(suspension));
    }

    @JavascriptInterface
    public void goBack() {
        activity.finish();
    }
}
