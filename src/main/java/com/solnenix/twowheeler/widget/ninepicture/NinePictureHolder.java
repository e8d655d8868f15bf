/*
 * Acts as the RecyclerView cell for the picture grid, showing either a picture thumbnail with a
 * delete badge or an add tile. Which one is decided per item by comparing the string with the add
 * marker. The constructor sizes the views for three columns from the screen width. bind installs
 * the click, long-press and delete listeners, which forward to OperateListener together with the
 * item and its position.
 */
package com.solnenix.twowheeler.widget.ninepicture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class NinePictureHolder extends RecyclerView.ViewHolder {

    private ImageView ivAdd;
    private ImageView ivDel;
    private ImageView ivImg;
    private RelativeLayout frameLayoutImgs;

    /**
     * When true, the add and delete actions do nothing; taps still reach the listener.
     */
    private boolean onlyDisplay = false;
    private int mPosition;
    private Context mContext;
    private OperateListener listener;

    public NinePictureHolder(@NonNull View itemView, Context context, boolean onlyDisplay, OperateListener listener) {
        super(itemView);
        this.mContext = context;
        this.onlyDisplay = onlyDisplay;
        this.listener = listener;

        ivAdd = itemView.findViewById(R.id.ivAdd);
        ivDel = itemView.findViewById(R.id.ivDel);
        ivImg = itemView.findViewById(R.id.ivImg);
        frameLayoutImgs = itemView.findViewById(R.id.frameLayoutImgs);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Tile side is the screen width minus 34dp, split in three, minus 8dp. At 1080px wide and
        // density 3: 1080 − 102 = 978, 978 / 3 = 326, and 326 − 24 = 302px.
        int size = displayMetrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, displayMetrics);
        size = size / 3 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, displayMetrics);

        // One params object is shared by ivAdd and ivImg, giving both the same square size and an
        // 8dp top margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, displayMetrics);
        ivAdd.setLayoutParams(layoutParams);
        ivImg.setLayoutParams(layoutParams);

        // The delete badge is a 26dp box whose left edge sits 18dp inside the tile's right edge
        // (248px in the example above). Its 10dp left and bottom padding pushes the icon toward
        // the top-right corner while keeping the larger touch area.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, displayMetrics), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, displayMetrics));
        ivDel.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics), 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics));
        layoutParams2.leftMargin = size - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
        ivDel.setLayoutParams(layoutParams2);


        // showPicture later resets ivAdd's visibility for every bound item; the listeners in bind
        // check onlyDisplay themselves.
        if (onlyDisplay) {
            ivAdd.setVisibility(View.INVISIBLE);
            ivDel.setVisibility(View.INVISIBLE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
            ivDel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Listeners are set anew on each call, so a recycled holder never keeps handlers tied to an
     * earlier item. mPosition is refreshed here for the delete handler.
     */
    public void bind(String picture, int position) {
        showPicture(picture);
        this.mPosition = position;

        ivDel.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (!onlyDisplay && listener != null) {
                listener.delPicture(picture, mPosition);
            }
        });
        ivAdd.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (!onlyDisplay && listener != null) {
                listener.addPicture();
            }
        });

        // Starts a drag only in edit mode. It returns false, so the long click is not reported as
        // consumed.
        frameLayoutImgs.setOnLongClickListener(v -> {
            if (!onlyDisplay && listener != null) {
                listener.longPress(this);
            }
            return false;
        });

        // Forwards taps whatever the mode, so display-only grids can still open the preview.
        frameLayoutImgs.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (listener != null) {
                listener.click(position);
            }
        });


    }

    private void showPicture(String picture) {
        String speDescImg = StringUtil.ifEmp(picture);
        // Compares against the same add marker the widget appends to its list; a match turns the
        // cell into the add tile.
        if ("添加".equals(speDescImg)) {
            ivImg.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
            frameLayoutImgs.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(frameLayoutImgs, View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.GONE);
            frameLayoutImgs.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(frameLayoutImgs, View.VISIBLE);

            // Clearing to transparent before loading stops a recycled holder from showing its
            // previous picture while the new one loads.
            ivImg.setImageResource(android.R.color.transparent);

            if (speDescImg.startsWith("http")) {
                GlideUtils.showImageCircle2Cache(mContext, speDescImg, ivImg);
            } else {
                GlideUtils.showImageLocalCircle2(mContext, speDescImg, ivImg);
            }
        }
    }

    /**
     * delPicture, addPicture and longPress are called only outside display mode; click is always
     * called.
     */
    public interface OperateListener {

        void longPress(NinePictureHolder ninePictureHolder);

        void addPicture();

        void delPicture(String picture, int position);

        void click(int position);
    }
}
