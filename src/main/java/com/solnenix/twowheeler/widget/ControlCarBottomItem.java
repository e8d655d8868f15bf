/*
 * A bottom-bar control button that inflates an icon, a rotating background image and a title into
 * itself, configured from styled attributes. The background spins from creation. start() picks a
 * busy background by the bgColor mode and restarts the spin, and stop() or setIsOpen() then shows
 * the open or closed result. powerIsOpen carries state between calls for mode 2, so the next
 * start() shows the opposite power background. setClickable() dims the item while it is not
 * clickable.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ControlCarBottomItem extends LinearLayout {

    private Context context;
    private ImageView ivImg;
    private ImageView ivImgBg;
    private TextView tvTitle;
    private View topView;
    private RotateAnimation rotate;
    /**
     * Mode read from attribute index 0: 1, 2 and 3 select background sets in start() and
     * setIsOpen(), and any other value leaves the background untouched in start().
     */
    private int bgColor;
    private Drawable iconDraw;//颜色图标
    /**
     * Icon for the open state; setIsOpen() replaces a null value with iconDraw, so the colored
     * icon is shown instead.
     */
    private Drawable iconDrawWrite;//白色图标
    /**
     * Changed only in mode 2: set true by setIsOpen(true) and false by setIsOpen(false), and read
     * by start() to pick the power background.
     */
    private boolean powerIsOpen;

    public ControlCarBottomItem(Context context) {
        // Passes a null AttributeSet and skips initView, so every child view field stays null and
        // the null-guarded methods skip their view updates.
        super(context, null);
    }

    public ControlCarBottomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public ControlCarBottomItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);

    }
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflated without a parent, so the root's layout attributes are dropped and the addView
        // call at the end of initView gives it default params as the only child.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_control_car_bottom, null,false);
        ivImg = inflate.findViewById(R.id.iv_img);
        ivImgBg =inflate.findViewById(R.id.iv_img_bg);
        tvTitle = inflate.findViewById(R.id.tv_title);
        topView = inflate.findViewById(R.id.view_top);

        // Values are read by position in the ControlCarBottomItem styleable array, so reordering
        // that declaration changes what each index returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ControlCarBottomItem);
        bgColor = typedArray.getInt(0, 0);
        iconDraw = typedArray.getDrawable(1);
        iconDrawWrite = typedArray.getDrawable(2);

        String title = typedArray.getString(5);
        boolean isSpace = typedArray.getBoolean(3, false);
        typedArray.recycle();
        // A full turn about the image center at constant speed; a repeat count of -1 is
        // Animation.INFINITE, so it never ends on its own.
        RotateAnimation rotate = new RotateAnimation(0,360,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        LinearInterpolator lin =new LinearInterpolator();
        rotate.setInterpolator(lin);
        //设置动画执行时间
        rotate.setDuration(2000);

        rotate.setRepeatCount(-1);

        rotate.setFillAfter(true);
        //设置开始时间，单位毫秒
        rotate.setStartOffset(10);
        // Started at once, so the background spins from inflation until stop() clears it; the same
        // instance is kept in the field for start() to reuse.
        ivImgBg.setAnimation(rotate);
        ivImgBg.startAnimation(rotate);
        this.rotate = rotate;
        tvTitle.setText(title);
        // The colored icon is the first image; the white one appears only after setIsOpen(true) in
        // modes 1 and 2.
        ivImg.setImageDrawable(iconDraw);
        addView(inflate);
    }

    public void setTvTitle(String tvTitleStr){
        if (tvTitle !=null) {
            tvTitle.setText(tvTitleStr);
        }
    }

    public void setIcon(Drawable icon){
        this.iconDraw = icon;
        if (ivImg != null) {
            ivImg.setImageDrawable(iconDraw);
        }
    }

    public void setWhiteIcon(Drawable icon){
        // Stored only; it takes effect on the next setIsOpen(true).
        this.iconDrawWrite = icon;
    }

    public String getTvTitle(){
        if (tvTitle !=null) {
            return tvTitle.getText().toString();
        }
        return "";
    }

    public void setBgColor(int color){
        // Stored only; nothing is redrawn until start() or setIsOpen() reads the mode.
        this.bgColor = color;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // From API 23 every View has setForeground, so a disabled item gets a 0x99-alpha white
        // overlay on icon and title while topView is shown transparent, and enabling swaps in
        // fully transparent overlays and hides topView. Older versions tint topView itself. Each
        // visibility change is also reported to the GrowingIO VdsAgent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (topView != null && ! clickable) {
                ColorDrawable colorDrawable1 = new ColorDrawable(Color.parseColor("#99ffffff"));
                ColorDrawable colorDrawable2 = new ColorDrawable(Color.parseColor("#99ffffff"));
                ivImg.setForeground(colorDrawable1);
                tvTitle.setForeground(colorDrawable2);
                topView.setBackgroundColor(Color.parseColor("#00ffffff"));
                topView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(topView, View.VISIBLE);
            } else if(topView != null && clickable){
                ColorDrawable colorDrawable1 = new ColorDrawable(Color.parseColor("#00ffffff"));
                ColorDrawable colorDrawable2 = new ColorDrawable(Color.parseColor("#00ffffff"));
                ivImg.setForeground(colorDrawable1);
                tvTitle.setForeground(colorDrawable2);
                topView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(topView, View.GONE);
            }
        } else {
            if (topView != null && ! clickable) {
                topView.setBackgroundColor(Color.parseColor("#99ffffff"));
                topView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(topView, View.VISIBLE);
            } else if(topView != null && clickable){
                topView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(topView, View.GONE);
            }
        }
    }

    public void start(){
        if ( null !=ivImgBg ){
            // Mode 1 restores the colored icon on the green background. Mode 2 shows power_open
            // while power is off and power_close while on, so after setIsOpen(true) in mode 2 this
            // shows power_close. Mode 3 shows the search background.
            if(bgColor == 1){
                if (iconDraw != null) {
                    ivImg.setImageDrawable(iconDraw);
                }
                ivImgBg.setBackground(getResources().getDrawable(R.drawable.bg_control_bottom_item_green));
            }else if (bgColor == 2){
                if (!powerIsOpen) {
                    ivImgBg.setBackground(getResources().getDrawable(R.drawable.bg_control_bottom_item_power_open));
                } else {
                    ivImgBg.setBackground(getResources().getDrawable(R.drawable.bg_control_bottom_item_power_close));
                }
            }else if (bgColor == 3){
                ivImgBg.setBackground(getResources().getDrawable(R.drawable.bg_control_bottom_item_search));
            }
            // Restarts the shared rotation that stop() cleared.
            ivImgBg.startAnimation(rotate);
        }
        if ( null != tvTitle){
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public ImageView getIvImgBg() {
        return ivImgBg;
    }

    public void stop(boolean isOpen){
        if (ivImgBg != null) {
            ivImgBg.clearAnimation();

            // The animation is cleared first, so the result background stays still.
            setIsOpen(isOpen);
        }
    }

    public void setIsOpen(boolean isOpen){
        if ( null !=ivImgBg ){
            // The fallback is written to the field, so it lasts until setWhiteIcon() stores
            // another icon.
            if (iconDrawWrite == null) {
                iconDrawWrite = iconDraw;
            }
            // Open: modes 1 and 2 switch to the white icon and their success background, and other
            // modes only bold the title.
            if(isOpen){
                if(bgColor == 1){
                    ivImg.setImageDrawable(iconDrawWrite);
                    ivImgBg.setBackground(getResources().getDrawable(R.drawable.bg_control_bottom_item_green_success));
                }else if (bgColor == 2){

                    ivImg.setImageDrawable(iconDrawWrite);
                    ivImgBg.setBackground(getResources().getDrawable(R.drawable.bg_control_bottom_item_purple_success));
                    powerIsOpen = true;

                }
                if (tvTitle != null) {
                    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                }

            }else {
                // Closed: every mode returns to the colored icon and the normal background.
                ivImg.setImageDrawable(iconDraw);
                ivImgBg.setBackground(getResources().getDrawable(R.drawable.bg_control_bottom_item_normal));
                if (tvTitle != null) {
                    tvTitle.setTypeface(Typeface.DEFAULT);
                }
                if (bgColor == 2) {
                    powerIsOpen = false;
                }
            }
        }
    }


}
