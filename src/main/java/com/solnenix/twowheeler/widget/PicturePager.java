/*
 * Displays a list of image URLs as swipeable pages with a "current/total" counter, and hides
 * itself when there is nothing to show. setUrlList copies the URLs, builds a fresh adapter,
 * restores the previously selected page and installs a single page listener that keeps index and
 * the counter in step. The adapter creates one ImageView per page, loads it through GlideUtils,
 * and removes it when the pager destroys that page.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图显示器
 */
public class PicturePager extends LinearLayout {

    private Context context;
    private ViewPager vp;
    /**
     * Zero-based selected page, kept across setUrlList calls so a refreshed list reopens on the
     * same page.
     */
    private int index = 0;
    private TextView tvIndex;
    /**
     * The adapter holds this same list, so getCount and the counter read the same contents.
     */
    private List<String> mList = new ArrayList<>();
    private final String tag = "PicturePager";

    public PicturePager(Context context) {
        super(context);
        init(context);
    }

    public PicturePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PicturePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_picture_pager, null, false);
        vp = view.findViewById(R.id.vp);
        tvIndex = view.findViewById(R.id.tvIndex);
        addView(view);
        // Stays hidden until setUrlList receives a non-empty list.
        this.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
    }

    public void setUrlList(List<String> list) {
        // A null or empty list hides the view and leaves the previous pages and index untouched.
        if (list == null || list.isEmpty()) {
            this.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this, GONE);
            return;
        }

        this.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        mList.clear();
        mList.addAll(list);

        // Clamps a stale index: if index 4 was selected and the new list has 3 URLs, index becomes
        // 2 and the counter reads "3/3".
        if (index >= mList.size()) {
            index = mList.size() - 1;
        }
        tvIndex.setText((index + 1) + "/" + mList.size());
        MyPageAdapter adapter = new MyPageAdapter(context, mList);
        vp.setAdapter(adapter);
        vp.setCurrentItem(index);

        // Removing the old listeners first keeps a new listener from being stacked on each
        // setUrlList call.
        vp.clearOnPageChangeListeners();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                tvIndex.setText((position + 1) + "/" + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public class MyPageAdapter extends PagerAdapter {
        private Context mContext;
        private List<String> stringList;

        public MyPageAdapter(Context context, List<String> list) {
            this.mContext = context;
            this.stringList = list;
        }

        @Override
        public int getCount() {
            return stringList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the ImageViews themselves, so the object passed in is the view to remove.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideUtils.showImageCache(mContext, stringList.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the ImageView it added.
            return view == object;
        }

    }
}
