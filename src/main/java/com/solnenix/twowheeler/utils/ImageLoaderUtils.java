package com.solnenix.twowheeler.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

/**
 * Image loading for lists, done by Glide.
 */
public class ImageLoaderUtils {

    /**
     * Sets Glide up once for the application.
     */
    public static void initImageLoader(Context context) {
        Glide.get(context);
    }

    public static void showImage(ImageView imageView, String url, int loading, int error) {
        Glide.with(imageView).load(url).placeholder(loading).error(error).into(imageView);
    }

    /**
     * The media store entry of an image file: {"id": its row id, "uri": its content uri}; null
     * when the file is not in the media store.
     */
    public static JSONObject getImageUriFromPath(Context context, String path) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor == null || !cursor.moveToFirst()) return null;
            long id = cursor.getLong(0);
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("uri", ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString());
            return object;
        } catch (Exception e) {
            return null;
        }
    }
}
