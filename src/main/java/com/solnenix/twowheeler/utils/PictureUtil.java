package com.solnenix.twowheeler.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.common.GlobalKt;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Photos the user uploads (avatar, identity card) are scaled down and marked with the app name
 * before they leave the phone.
 */
public class PictureUtil {
    private static final int MAX_SIDE = 1280;

    private static File picDir() {
        return new File(GlobalKt.getAppCtx().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "watermark");
    }

    public static void createPicDir() {
        picDir().mkdirs();
    }

    /**
     * Writes a JPEG copy of the picture at path, at most 1280 px on its longer side, with the app
     * name in its lower right corner, and returns the copy's path; null when the picture cannot
     * be read or written.
     */
    public static String saveWatermarkImages(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(160);
        paint.setTextSize(Math.max(16, bitmap.getWidth() / 20f));
        paint.setTextAlign(Paint.Align.RIGHT);
        new Canvas(bitmap).drawText(context.getString(R.string.app_name), bitmap.getWidth() - paint.getTextSize() / 2, bitmap.getHeight() - paint.getTextSize() / 2, paint);
        createPicDir();
        File out = new File(picDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
