/*
 * Caches each row's child views by id in a SparseArray, so rebinding a recycled row skips
 * findViewById. The bind methods return the holder, so calls can be chained.
 */
package com.solnenix.twowheeler.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.utils.ImageLoaderUtils;

/**
 * Row holder that looks each child view up once and keeps it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // If the id is missing, null is cached, so the search repeats on every call and keeps
        // returning null.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The cast throws if the id does not name a TextView.
     */
    public BaseViewHolder bindTextView(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder bindImageView(int id, String url, int placeholderId, int errorId) {
        // Loading is handed to ImageLoaderUtils along with the placeholder and error resources.
        ImageLoaderUtils.showImage((ImageView) getView(id), url, placeholderId, errorId);
        return this;
    }
}
