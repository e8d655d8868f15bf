/*
 * Shows a full-screen dialog that pages through a list of image paths, one zoomable view per page,
 * with a position indicator, a back button and an optional delete button. The constructor inflates
 * the layout and sets up the listeners. A show overload then takes the list, the start index and a
 * callback, installs a new pager adapter and displays the dialog. Paging keeps the index field in
 * step with the visible page, so delete removes the picture on screen from the caller's own list.
 * Dismissal passes that same list to the AfterDel callback when one was given.
 */
package com.solnenix.twowheeler.widget.ninepicture;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.widget.CusViewPager;
import com.solnenix.twowheeler.widget.PinchImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.altetro.moyou.widget.ninepicture.IndexView;

import java.util.List;

public class NinePictureDetailDialog extends Dialog {

    private Context context;
    private ImageView iv_down;
    private CusViewPager vp;
    private IndexView indexView;
    /**
     * Holds the very list object given to show, not a copy, so removals made here also appear in
     * the caller's list.
     */
    private List<String> mImgList;//大图列表
    /**
     * Position of the visible page; onPageSelected updates it and the delete handler clamps it.
     */
    private int index;
    private ImageView ivDel;
    private ImageView ivBack;
    private boolean canDel;
    private NinePictureWidget.AfterDel afterDel;

    public NinePictureDetailDialog(Context _context) {
        super(_context);
        init(_context);
    }


    /**
     * Runs from the constructor, before any show call, because show relies on the views looked up
     * here and the listeners set here.
     */
    private void init(Context _context) {
        this.context = _context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_nine_picture_detail_dialog);
        indexView = findViewById(R.id.indexView);
        iv_down = findViewById(R.id.iv_down);
        vp = findViewById(R.id.vp);
        ivDel = findViewById(R.id.ivDel);
        ivBack = findViewById(R.id.ivBack);

        // Removes the dim and the default background so only the layout's own views are drawn. On
        // API 21 and above it also lays content out behind a transparent status bar.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // On every version this adds FLAG_TRANSLUCENT_STATUS and stretches the window to fill the
        // screen in both directions, so the pager covers the whole display.
        Window mWindow = getWindow();
        if (mWindow != null) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            mWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(lp);
        }


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Deletes the picture on the current page. If the list becomes empty the dialog closes.
        // Otherwise index is clamped: with three pictures and index 2, removal leaves two and
        // index becomes 1. Then a fresh adapter is installed and the pager moves to that index.
        ivDel.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mImgList.remove(index);
            if (mImgList.size() == 0) {
                dismiss();
            } else {
                if (index >= mImgList.size()) {
                    index = mImgList.size() - 1;
                }
                indexView.show(index, mImgList.size());
                vp.setAdapter(new MyPageAdapter(context, mImgList));
                vp.setCurrentItem(index);
                vp.getAdapter().notifyDataSetChanged();
            }
        });

        ivBack.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeping index current is what makes the delete button act on the visible page.
                index = position;
                indexView.select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Fires on every dismissal, whether from back, a page tap or deleting the last picture, so
        // the callback receives the edited list, possibly empty.
        setOnDismissListener(dialog -> {
            if (afterDel != null) {
                afterDel.result(mImgList);
            }
        });


    }

    /**
     * Returns without showing when the list is null or empty, or when index is not below its size.
     * Otherwise it stores the arguments and points the indicator and the pager at index. The
     * delete button is shown only when canDel is true; INVISIBLE keeps its space in the layout.
     */
    public void show(List<String> pathList, int index, boolean canDel, NinePictureWidget.AfterDel afterDel) {
        if (pathList == null || pathList.size() <= 0 || index >= pathList.size()) {
            return;
        }
        this.mImgList = pathList;
        this.index = index;
        this.canDel = canDel;
        this.afterDel = afterDel;

        indexView.show(index, pathList.size());
        vp.setAdapter(new MyPageAdapter(context, pathList));
        vp.setCurrentItem(index);
        if (canDel) {
            ivDel.setVisibility(View.VISIBLE);
        } else {
            ivDel.setVisibility(View.INVISIBLE);

        }

        super.show();
        VdsAgent.showDialog((Dialog) this);
    }

    /**
     * Follows the same steps as the four-argument show. When isDown is true, iv_down is revealed;
     * otherwise it is hidden. indexView is set to GONE in both branches.
     */
    public void show(List<String> pathList, int index, boolean canDel, NinePictureWidget.AfterDel afterDel, boolean isDown) {
        if (pathList == null || pathList.size() <= 0 || index >= pathList.size()) {
            return;
        }
        this.mImgList = pathList;
        this.index = index;
        this.canDel = canDel;
        this.afterDel = afterDel;

        indexView.show(index, pathList.size());
        vp.setAdapter(new MyPageAdapter(context, pathList));
        vp.setCurrentItem(index);
        if (canDel) {
            ivDel.setVisibility(View.VISIBLE);
        } else {
            ivDel.setVisibility(View.INVISIBLE);

        }
        if (isDown) {

            indexView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(indexView, View.GONE);
            iv_down.setVisibility(View.VISIBLE);
        } else {
            indexView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(indexView, View.GONE);
            iv_down.setVisibility(View.GONE);
        }

        super.show();
        VdsAgent.showDialog((Dialog) this);
    }

    /**
     * Builds each page on demand from stringList. The page view itself is returned as the key
     * object, which is why isViewFromObject compares by identity and destroyItem removes that
     * object from the container.
     */
    public class MyPageAdapter extends PagerAdapter {
        private Context mContext;
        private List<String> stringList;

        public MyPageAdapter(Context context, List<String> stringList) {
            this.mContext = context;
            this.stringList = stringList;
        }

        @Override
        public int getCount() {
            return stringList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PinchImageView photoView = new PinchImageView(mContext);
            photoView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_black));

            // Tapping any page closes the dialog.
            photoView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                dismiss();
            });

            // Chooses a loader by prefix. A path starting with http goes to the caching network
            // loader. A string such as R.mipmap.name has R.mipmap. stripped, and name is looked up
            // as a mipmap in the app package. Anything else is loaded as a local file path.
            if (stringList.get(position).startsWith("http")) {
                GlideUtils.showImageCacheLoding(mContext, stringList.get(position), photoView);
            } else if (stringList.get(position).startsWith("R.")) {
                String resources = stringList.get(position).replace("R.mipmap.", "");
                // getIdentifier returns 0 when no mipmap of that name exists.
                int resId = context.getResources().getIdentifier(resources, "mipmap", context.getPackageName());
                GlideUtils.showImageHead(mContext, resId, photoView);
            } else {
                GlideUtils.showImageLocal(mContext, stringList.get(position), photoView);
            }


            container.addView(photoView);
            return photoView;
        }
    }

}
