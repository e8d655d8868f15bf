/*
 * Turns a view or a bitmap into an image file and announces each written file to the media
 * scanner. saveView sizes the view to the screen width, draws it through viewConversionBitmap onto
 * a white bitmap and writes a PNG to the given path. saveImageToGallery writes a given bitmap as a
 * timestamped JPEG into the folder chosen by getSDPath. Both send ACTION_MEDIA_SCANNER_SCAN_FILE
 * after writing so gallery apps can list the file.
 */
package com.solnenix.twowheeler.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.solnenix.twowheeler.common.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewUtils {
    private static final String TAG = "ViewUtils";

    /**
     * Write failures propagate to the caller; the drawing cache cleanup and the scan broadcast
     * come after the try/finally, so both are skipped in that case.
     */
    public static void saveView(Activity activity, View view, String path) throws Exception {
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // The measure fixes the width to the screen width and caps the height at the screen
        // height, and the second layout adopts the measured size, e.g. on a 1080x2340 screen,
        // content 1500 tall yields a 1080x1500 bitmap.
        view.layout(0, 0, w, h);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = viewConversionBitmap(view);
        File f = new File(path);
        FileOutputStream fos = new FileOutputStream(f);
        try {
            // PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        view.destroyDrawingCache();
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(f);
        intent.setData(uri);
        activity.sendBroadcast(intent);
    }

    /**
     * Takes the size from the view's current layout; a zero width or height makes
     * Bitmap.createBitmap throw.
     */
    private static Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Log.e(TAG, "width: " + w + " height: " + h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    /**
     * 将bitmap存至SD卡
     *
     * @return 保存的文件路径，失败时为 null
     */
    public String saveImageToGallery(Context context, Bitmap bitmap) {
        String path = getSDPath(context);
        //在这里执行图片保存方法
        OutputStream fos = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            long dataTake = System.currentTimeMillis();
            // Names the file by local time to the second. Two saves in the same second share a
            // name, and because the file then already exists and isFile still holds, the earlier
            // image is overwritten.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
            String date = sdf.format(new Date(dataTake));
            String name = date + ".jpg";
            File file = new File(dir.getAbsolutePath(), name);
            file.createNewFile();

            if (file.isFile()) {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                return file.getPath();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * 获取SD卡路径
     */
    public static String getSDPath(Context context) {
        // Returns Constant.ExternalStorageDirPath only when external storage reports
        // MEDIA_MOUNTED; otherwise it returns a twowheeler folder inside the app's private files
        // directory.
        String sdDir;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Constant.ExternalStorageDirPath;
        } else {
            sdDir = context.getFilesDir().getAbsolutePath() + "/twowheeler/";
        }
        return sdDir;
    }
}
