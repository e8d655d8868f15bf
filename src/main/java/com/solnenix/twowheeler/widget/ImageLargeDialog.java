/*
 * Wraps a PinchImageView in a full-screen dialog. show(String) starts a Glide load into that view
 * and then shows the dialog, so the picture appears once the load finishes.
 */
package com.solnenix.twowheeler.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Full-screen black dialog showing one picture (URL or local path) that can be pinched; a tap
 * closes it.
 */
public class ImageLargeDialog extends Dialog {

    private final PinchImageView imageView;

    public ImageLargeDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageView = new PinchImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        // Only a confirmed single tap reaches this, through PinchImageView's performClick, so
        // zooming and panning don't close the dialog.
        imageView.setOnClickListener(v -> dismiss());
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show(String path) {
        Glide.with(getContext()).load(path).into(imageView);
        super.show();
    }
}
