/*
 * Pairs a text and a color string with a click listener, all set once in the constructor; the
 * color is a string, so turning it into a usable color value is left to callers.
 */
package com.solnenix.twowheeler.bean;

import android.view.View;

public class ColorTextViewDataBean {

    private String text;
    private String color;
    private View.OnClickListener listener;

    public ColorTextViewDataBean(String text, String color, View.OnClickListener listener) {
        this.text = text;
        this.color = color;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
