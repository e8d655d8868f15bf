package com.solnenix.twowheeler.widget.ninepicture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;

import java.util.List;

/**
 * Grid adapter of a nine-picture widget: one NinePictureHolder per entry of the list it shares
 * with the widget (pictures, possibly followed by the add placeholder).
 */
public class NinePictureAdapter extends RecyclerView.Adapter<NinePictureHolder> {

    private final List<String> list;
    private final Context context;
    private final NinePictureHolder.OperateListener listener;
    private boolean onlyDisplay;

    public NinePictureAdapter(List<String> list, Context context, NinePictureHolder.OperateListener listener) {
        this(false, list, context, listener);
    }

    public NinePictureAdapter(boolean onlyDisplay, List<String> list, Context context, NinePictureHolder.OperateListener listener) {
        this.onlyDisplay = onlyDisplay;
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Applies to holders created afterwards; callers follow it with notifyDataSetChanged.
     */
    public void setOnlyDisplay(boolean onlyDisplay) {
        this.onlyDisplay = onlyDisplay;
    }

    @Override
    public int getItemViewType(int position) {
        // Holders fix the display mode when created, so each mode gets its own view type.
        return onlyDisplay ? 1 : 0;
    }

    @NonNull
    @Override
    public NinePictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NinePictureHolder(LayoutInflater.from(context).inflate(R.layout.item_nine_picture, parent, false),
                context, viewType == 1, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull NinePictureHolder holder, int position) {
        holder.bind(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
