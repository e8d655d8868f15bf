/*
 * Adapts Glide to PictureSelector's ImageEngine, so the picker's previews, folder covers and grid
 * thumbnails all load through Glide. createGlideEngine builds one instance on first use and
 * returns it afterwards.
 */
package com.solnenix.twowheeler.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loader, done by Glide.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        if (instance == null) instance = new GlideEngine();
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The preview shows the picture in imageView; the long-image view is left unused.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Hides the picker's loading state right away, because no listener on the Glide request
        // reports when it finishes.
        if (callback != null) callback.onHideLoading();
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers decode as a bitmap, centre-cropped and resized so only a 180x180 pixel
        // image is held.
        Glide.with(context).asBitmap().load(url).centerCrop().override(180, 180).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells use a 200x200 pixel centre crop.
        Glide.with(context).load(url).centerCrop().override(200, 200).into(imageView);
    }
}
