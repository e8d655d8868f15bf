/*
 * Wraps common Glide request chains: plain, disk-cached, circle-cropped and rounded-corner loads
 * from URLs, resource ids or file paths. The rounded variants share one options builder that turns
 * a dp radius into pixels.
 */
package com.solnenix.twowheeler.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide loads. "Circle" means a round crop, "Circle2" and "Corners" rounded corners, "Cache"
 * keeping the original and resized images on disk, "Local" a file path. A placeholder or error
 * id of 0 shows none.
 */
public class GlideUtils {

    private static RequestOptions corners(Context context, int dp) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image. The
        // radius is raised to at least 1 pixel because RoundedCorners rejects 0; for example, 4 dp
        // at density 2.0 gives 8, while 0 dp gives 0 and becomes 1.
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, CommonUtil.dip2px(context, dp))));
    }

    public static void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void showImageCache(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed result, so a
        // later load of the same URL at another size can skip the network.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void showImageCacheLoding(Context context, String url, ImageView imageView) {
        // fitCenter scales the whole image to fit inside the view without cropping.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imageView);
    }

    public static void showImageCircle(Context context, ImageView imageView, String url, int placeholder, int error) {
        // circleCrop trims the image to a circle that fits the view's shorter side.
        Glide.with(context).load(url).circleCrop().placeholder(placeholder).error(error).into(imageView);
    }

    public static void showImageCircle2Cache(Context context, String url, ImageView imageView) {
        // Fixed 4 dp corners; the Circle2 methods differ from one another only in their cache and
        // placeholder options.
        Glide.with(context).load(url).apply(corners(context, 4)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void showImageCircle2CacheHolder(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(corners(context, 4)).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(error).into(imageView);
    }

    public static void showImageCircle2Holder(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(corners(context, 4)).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * radius in dp.
     */
    public static void showImageCorners(Context context, ImageView imageView, String url, int radius, int placeholder, int error) {
        Glide.with(context).load(url).apply(corners(context, radius)).placeholder(placeholder).error(error).into(imageView);
    }

    public static void showImageHead(Context context, int resId, ImageView imageView) {
        // Loads a drawable resource id instead of a URL.
        Glide.with(context).load(resId).into(imageView);
    }

    public static void showImageLocal(Context context, String path, ImageView imageView) {
        // new File(path) throws NullPointerException for a null path before Glide is reached.
        Glide.with(context).load(new File(path)).into(imageView);
    }

    public static void showImageLocalCircle2(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).apply(corners(context, 4)).into(imageView);
    }
}
