/*
 * Runs a three-level vehicle picker. The first level is a brand list sorted by pinyin initial,
 * with a sticky letter header and a side letter bar. The second is a slide-in panel of series
 * grouped under headings, and the third is a slide-in panel of models. Tapping a brand fetches its
 * series and slides the series panel in, and tapping a series fetches its models. Tapping a model
 * returns brand, series and model ids and names through setResult and finishes. The isClose2 and
 * isClose3 flags record which panels are open, and the back arrow, the back key and swipe gestures
 * read them to decide what to close next.
 */
package com.solnenix.twowheeler.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.CarAdapter;
import com.solnenix.twowheeler.adapter.SelectBrandSecExpandAdapter;
import com.solnenix.twowheeler.adapter.SelectBrandThirdAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.base.BaseOnGestureListener;
import com.solnenix.twowheeler.bean.CarBrandSecChild;
import com.solnenix.twowheeler.bean.CarInfoBean;
import com.solnenix.twowheeler.bean.ChildCarBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.DisplayUtil;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.view.CharacterParser;
import com.solnenix.twowheeler.view.PinyinComparator;
import com.solnenix.twowheeler.view.SideBar;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车型
 */
public class CarModelActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, SectionIndexer, SideBar.OnTouchingLetterChangedListener {


    /**
     * Used as the log tag and as the prefix of each request label.
     */
    private final String TAG = CarModelActivity.class.getSimpleName();
    @BindView(R.id.imgLeftCarModel)
    ImageView imgLeftCarModel;//返回按钮

    @BindView(R.id.ivPinpai)
    ImageView imgPinpai;
    @BindView(R.id.ivPinpai2)
    ImageView imgPinpai2;
    @BindView(R.id.tvName2)
    TextView tvName2;
    private ListView mLvThird;
    @BindView(R.id.tvThreeCarName)
    TextView tvThreeCarName;//车系的名称
    private ViewGroup layoutSec;
    private ViewGroup layoutThird;
    private GestureDetector detector;
    private ExpandableListView mlvSecond;
    public SelectBrandSecExpandAdapter mSecAdapter;
    /**
     * Starts at -1 so the first onScroll call always differs from it and resets the sticky header.
     */
    private int mLastFirstVisibleItem = -1;

    /**
     * Shared by all three touch listeners, each of which sets its panel id on it.
     */
    private MyOnGestureListener listener;//左右滑动监听
    private String oneId;//一级车品牌标签的ID
    private String oneName;//一级车品牌名称
    private String firstImgCarIcon;//车Icon
    private String seriesId;
    private String seriesName;
    /**
     * Read from the "zero" intent extra; the shown code only logs it.
     */
    private String zero;

    @BindView(R.id.mLvFirst)//首页ListView
    ListView mListView;

    @BindView(R.id.title_layout_catalog)//头部展示的标签标题
            TextView mTitle;
    @BindView(R.id.title_layout)//头部展示的标签根布局
            LinearLayout mTitleLayout;

    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * Replaced with a fresh list on each series tap; parseModels fills it.
     */
    public List<ChildCarBean> mListThird;
    private List<CarInfoBean> mListFirst;

    public List<CarBrandSecChild> mListSec;
    private CharacterParser mCharacterParser;
    private PinyinComparator mPinyinComparator;
    private CarAdapter mAdaptetFirst;

    /**
     * The back arrow closes the innermost open panel. If the model panel is open, it closes it and
     * slides the series panel back in; otherwise it closes an open series panel; with both closed
     * it finishes the activity.
     */
    @Override
    protected void setContentView() {
        setView(R.layout.activity_carmodel, false, -1);
        imgLeftCarModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isClose3) {
                    closeView3();
                    openView2();
                } else {
                    if (!isClose2) {
                        closeView2();
                    } else {
                        finish();
                    }
                }
            }
        });
        zero = getIntent().getStringExtra("zero");
        GlobalKt.log(TAG, "zero:" + zero);
        //实例化汉字转拼音类
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();
        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView((TextView) findViewById(R.id.dialog));

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(this);

        //ListView的点击事件
        mListView.setOnItemClickListener(new MyOnItemClickListener(1));

        // Touch ids 0, 1 and 2 stand for the brand list, series panel and model panel;
        // MyOnGestureListener.onScroll branches on them.
        mListView.setOnTouchListener(new MyOnTouchListener(0));

        mListView.setOnScrollListener(new LvScrollerListener());

        getFirstLv();

        listener = new MyOnGestureListener();
        // The touch listeners read detector and listener when a touch arrives, so they use
        // whichever instances the fields hold at that moment.
        detector = new GestureDetector(getActivity(), listener);


        mlvSecond = findViewById(R.id.mLvSecond);
        layoutSec = findViewById(R.id.slidView);
        layoutSec.setOnTouchListener(new MyOnTouchListener(1));
        mlvSecond.setOnChildClickListener(this);
        // No expand arrow is drawn; getSecList expands every group, so series show as a flat list
        // under headings.
        mlvSecond.setGroupIndicator(null);

        mLvThird = findViewById(R.id.mLvThird);
        mLvThird.setOnItemClickListener(new MyOnItemClickListener(3));
        layoutThird = findViewById(R.id.slidView2);


        layoutThird.setOnTouchListener(new MyOnTouchListener(2));
        listener = new MyOnGestureListener();
        detector = new GestureDetector(getActivity(), listener);
    }

    /**
     * Requests the brand list inside a progress dialog. On response it parses the "Data" array,
     * gives each brand its sort letter, sorts with PinyinComparator, then sets the adapter.
     * Letters are assigned before the adapter and header are set because getPositionForSection,
     * getSectionForPosition and the header all read them.
     */
    private void getFirstLv() {
        String url = "https://api.vehicle.example/api/vehicle/Brand/TopBrandList?&type=3";

        Http.httpGet(url, null, TAG + " 车型一级菜单", this, new HttpCallback() {
            @Override
            public void onBefore(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int requestId) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int requestId) {
                mListFirst = JsonUtil.getJsonList(response, CarInfoBean.class, "Data");
                filledData(mListFirst);
                Collections.sort(mListFirst, mPinyinComparator);

                mAdaptetFirst = new CarAdapter(CarModelActivity.this, mListFirst);
                mListView.setAdapter(mAdaptetFirst);
                mListView.setTextFilterEnabled(true);
                // Starts the sticky header on the first brand's letter before any scroll event.
                mTitle.setText((mListFirst.get(0).getSortLetters()));
            }
        });
    }

    /**
     * True means the panel is slid off screen; both panels start closed.
     */
    private boolean isClose2 = true;
    private boolean isClose3 = true;

    //获取第二级
    private void getSecList(String response, String id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            mListSec = new ArrayList<>();

            // getJSONArray throws when the key is missing, while optString yields an empty string
            // for a missing field.
            JSONArray arr = jsonObject.getJSONArray("Data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject1 = arr.getJSONObject(i);
                CarBrandSecChild child = new CarBrandSecChild();

                child.setHeadName(jsonObject1.optString("Name"));
                JSONArray carListAttr = jsonObject1.getJSONArray("Vehicle_Series");
                List<ChildCarBean> list = new ArrayList<>();
                for (int j = 0; j < carListAttr.length(); j++) {
                    JSONObject object = carListAttr.getJSONObject(j);
                    ChildCarBean bean = new ChildCarBean();
                    bean.setId(object.optString("Id"));
                    bean.setName(object.optString("Name"));
                    list.add(bean);
                }
                child.setChildCarList(list);
                mListSec.add(child);
            }

            mSecAdapter = new SelectBrandSecExpandAdapter(mListSec, CarModelActivity.this);
            mlvSecond.setAdapter(mSecAdapter);
            for (int i = 0; i < mListSec.size(); i++) {
                mlvSecond.expandGroup(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为ListView的数据设置排序字母
     *
     * @param date
     */
    private void filledData(List<CarInfoBean> date) {
        // Gives each brand an upper-case letter from the first character of its pinyin, or "#"
        // when that character is not A–Z. For example, a pinyin starting with "b" gives "B", and
        // one starting with a digit gives "#".
        for (int i = 0; i < date.size(); i++) {
            //汉字转换成拼音
            CarInfoBean sortModel = date.get(i);
            String pinyin = mCharacterParser.getSelling(sortModel.getName());

            String sortString = pinyin.substring(0, 1).toUpperCase();


            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }
    }


    /**
     * No section objects are offered; letter lookups go through getPositionForSection with a
     * character code instead.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, final long id) {
        VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
        // mListThird is replaced before the request, and parseModels appends into this new list.
        openView3();
        mListThird = new ArrayList<>();
        ChildCarBean bean = (ChildCarBean) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        tvThreeCarName.setText(bean.getName());

        seriesId = bean.getId();
        seriesName = bean.getName();


        String url = "https://api.vehicle.example/api/vehicle/Info/YearInfoListBySeriesID?&seriesid=" + bean.getId() + "&type=3";

        Http.httpGet(url, null, TAG + " 车型三级页面", this, new HttpCallback() {

            @Override
            public void onBefore(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int requestId) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int requestId) {
                // Skips parsing once the activity is destroyed, so the adapter is not set on dead
                // views.
                if (!isDestroyed()) {
                    parseModels(response);
                }
            }
        });
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }


    /**
     * Flattens every "infolist" entry of every "Data" item into mListThird, taking the display
     * name from "DoubleWheelName" and the brand and series fields from each entry. A null response
     * does nothing. A JSONException leaves the items already added but sets no adapter.
     */
    private void parseModels(String response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray arr = jsonObject.getJSONArray("Data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    JSONArray arrSec = obj.getJSONArray("infolist");
                    for (int j = 0; j < arrSec.length(); j++) {
                        ChildCarBean bean = new ChildCarBean();
                        JSONObject jsonItem = arrSec.getJSONObject(j);
                        bean.setId(jsonItem.optString("Id"));
                        bean.setName(jsonItem.optString("DoubleWheelName"));
                        bean.setDisplacement(jsonItem.optString("Displacement"));
                        bean.setYear(jsonItem.optString("Year"));
                        bean.setBrandId(jsonItem.optString("BrandId"));
                        bean.setBrandName(jsonItem.optString("BrandName"));
                        bean.setSeriesId(jsonItem.optString("SeriesId"));
                        bean.setSeriesName(jsonItem.optString("SeriesName"));
                        mListThird.add(bean);
                    }
                }
                SelectBrandThirdAdapter mThirdAdapter = new SelectBrandThirdAdapter(CarModelActivity.this, mListThird);
                mLvThird.setAdapter(mThirdAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeView2() {
        // Shifts the panel so its left edge lands on the screen's right edge; with a 1080 px
        // screen and left 0, it moves 1080 px. The flag is set at once, not when the 500 ms
        // animation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutSec, "translationX", DisplayUtil.getScreenWidth(getActivity()) - layoutSec.getLeft());
        animator.setDuration(500);
        animator.start();
        isClose2 = true;
    }

    private void openView2() {
        // isShown is false when the panel or an ancestor is hidden, so it is made visible before
        // it slides in.
        if (!layoutSec.isShown()) {
            layoutSec.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutSec, View.VISIBLE);
        }
        // Rests the panel at a fixed 230 raw pixels (not converted from dp) right of its layout
        // position, so part of the brand list stays visible.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutSec, "translationX", 230);
        animator.setDuration(500);
        animator.start();
        isClose2 = false;


    }

    private void closeView3() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutThird, "translationX", DisplayUtil.getScreenWidth(getActivity()) - layoutThird.getLeft());
        animator.setDuration(500);
        animator.start();
        isClose3 = true;
    }

    private void openView3() {
        if (!layoutThird.isShown()) {
            layoutThird.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutThird, View.VISIBLE);
        }
        // Translation 0 puts the model panel at its layout position, over the series panel.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutThird, "translationX", 0);
        animator.setDuration(500);
        animator.start();
        isClose3 = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回
            if (!isClose3) {
                closeView3();
                return true;
            }
            if (!isClose2) {
                closeView2();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        if (mAdaptetFirst == null) {
            return;
        }
        // The letter's character code is the section index; -1 means no brand has that letter, and
        // the list is then left where it is.
        int position = mAdaptetFirst.getPositionForSection(s.charAt(0));
        if (position != -1) {
            mListView.setSelection(position);
        }
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mListFirst == null) {
            return 0;
        }
        for (int i = 0; i < mListFirst.size(); i++) {
            char firstChar = mListFirst.get(i).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        int ret = 0;
        if (mListFirst != null && mListFirst.size() == 1) {
            ret = mListFirst.get(0).getSortLetters().toUpperCase().charAt(0);
        } else if (mListFirst != null && mListFirst.size() > 1) {
            ret = mListFirst.get(position).getSortLetters().toUpperCase().charAt(0);
        } else if (mListFirst != null) {
            ret = 0;
        }
        return ret;
    }

    /**
     * Type 1 handles brand taps and type 3 handles model taps.
     */
    class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private int type;

        public MyOnItemClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            switch (type) {
                case 1:
                    CarInfoBean bean = (CarInfoBean) parent.getAdapter().getItem(position);
                    final String nextPageId = bean.getId();
                    // Kept for the result intent, which has no other source for the brand icon.
                    firstImgCarIcon = bean.getImageUrl();
                    oneName = bean.getName();
                    oneId = bean.getId();

                    tvName.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvName, View.VISIBLE);
                    tvName.setText(oneName);
                    //以圆形展示品牌图片
                    GlideUtils.showImageCircle2Holder(CarModelActivity.this,
                            "http:" + bean.getImageUrl(), imgPinpai, R.mipmap.logo_my_car, R.mipmap.logo_my_car);

                    tvName2.setText(oneName);
                    GlideUtils.showImageCircle2Holder(CarModelActivity.this,
                            "http:" + bean.getImageUrl(), imgPinpai2, R.mipmap.logo_my_car, R.mipmap.logo_my_car);

                    openView2();

                    //获取二级车列表
                    if (mSecAdapter != null) {
                        mListSec.clear();
                        mSecAdapter.notifyDataSetChanged();
                        mlvSecond.setAdapter(mSecAdapter);
                    }
                    String urlRealGet = "https://api.vehicle.example/api/vehicle/Brand/GetChildListByParentId?&parentId=" + bean.getId() + "&type=3";

                    Http.httpGet(urlRealGet, null, TAG + " 车型二级页面", getActivity(), new HttpCallback() {
                        @Override
                        public void onBefore(int requestId) {
                            showProgressDialog();
                        }

                        @Override
                        public void onAfter(int requestId) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(final String response, int requestId) {
                            getSecList(response, nextPageId);
                        }
                    });
                    break;
                // Brand and series in the result come from the model bean's own fields, not from
                // oneId or seriesId; only the icon comes from the stored brand.
                case 3:
                    ChildCarBean bean3 = (ChildCarBean) parent.getAdapter().getItem(position);
                    final String threeName = bean3.getName();
                    final String threeId = bean3.getId();
                    Intent intent = new Intent();
                    intent.putExtra("carList", bean3);
                    //第一级数据
                    intent.putExtra("oneId", bean3.getBrandId());
                    intent.putExtra("oneName", bean3.getBrandName());
                    intent.putExtra("carfirstIcon", firstImgCarIcon);

                    //第二级数据
                    intent.putExtra("seriesId", bean3.getSeriesId());
                    intent.putExtra("seriesName", bean3.getSeriesName());

                    //第三级数据
                    intent.putExtra("thirdId", threeId);
                    intent.putExtra("thirdName", threeName);
                    GlobalKt.log(TAG, "----------oneId--->" + bean3.getBrandId());
                    GlobalKt.log(TAG, "----------oneName--->" + bean3.getBrandName());
                    GlobalKt.log(TAG, "----------oneImg--->" + firstImgCarIcon);
                    GlobalKt.log(TAG, "----------twoId--->" + bean3.getSeriesId());
                    GlobalKt.log(TAG, "----------twoName--->" + bean3.getSeriesName());
                    GlobalKt.log(TAG, "----------threeId--->" + threeId);
                    GlobalKt.log(TAG, "----------threeName--->" + threeName);
                    // The caller receives RESULT_OK with these extras, and the activity closes.
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * Returns true while the series panel is open, which consumes the touch so the touched view
     * does its own touch handling only while that panel is closed.
     */
    class MyOnTouchListener implements View.OnTouchListener {
        private int mWhich;

        public MyOnTouchListener(int which) {
            this.mWhich = which;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector runs before setWhich, so the new panel id applies from the next event
            // rather than this one.
            detector.onTouchEvent(event);
            listener.setWhich(mWhich);
            return !isClose2;
        }
    }

    /**
     * distanceX is previous minus current x, so a negative value means the finger moves right. A
     * move counts as a swipe when it is mostly horizontal and rightward; for example, distanceX
     * -12 with distanceY 3 is a swipe. For ids 0 and 1 a swipe closes the series panel only when
     * it is open and the model panel is closed. For id 2 a swipe closes the model panel. Every
     * scroll is reported as handled.
     */
    class MyOnGestureListener extends BaseOnGestureListener {
        private int mWhich = 0;

        public void setWhich(int which) {
            this.mWhich = which;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean isSwipe = Math.abs(distanceX) > Math.abs(distanceY) && distanceX < 0;
            switch (mWhich) {
                case 0:
                case 1:
                    if (!isClose3) {
                        return true;
                    }
                    if (isClose2) {
                        return true;
                    }
                    if (isSwipe) {
                        closeView2();
                    }
                    return true;
                case 2:
                    if (isSwipe) {
                        closeView3();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }

    /**
     * Keeps the letter header pinned above the brand list and has the next section push it up as
     * that section arrives.
     */
    class LvScrollerListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //头部分组条目的布局参数
            int section = getSectionForPosition(firstVisibleItem);
            int nextSection = getSectionForPosition(firstVisibleItem + 1);
            int nextSecPosition = getPositionForSection(nextSection);
            // When the top item changes, the header margin is reset and its text is set to the top
            // item's section letter.
            if (firstVisibleItem != mLastFirstVisibleItem) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                        mTitleLayout.getLayoutParams();
                params.topMargin = 0;
                mTitleLayout.setLayoutParams(params);
                //判断不为空
                if (mListFirst != null && !mListFirst.isEmpty()) {
                    // getPositionForSection(section) finds the first brand with the same letter as
                    // the top item, so this reads that letter.
                    GlobalKt.log(TAG, "-------->>>" + (mListFirst.get(getPositionForSection(section)).getSortLetters()));
                    mTitle.setText(mListFirst.get(getPositionForSection(section)).getSortLetters());
                }
            }
            // When the next item starts a new section, the header moves up by the overlap. With a
            // 40 px header and a first-child bottom of 25, topMargin becomes -15.
            if (nextSecPosition == firstVisibleItem + 1) {
                View childView = view.getChildAt(0);
                if (childView != null) {
                    int titleHeight = mTitleLayout.getHeight();
                    int bottom = childView.getBottom();
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleLayout.getLayoutParams();
                    if (bottom < titleHeight) {
                        float pushedDistance = bottom - titleHeight;
                        layoutParams.topMargin = (int) pushedDistance;
                        mTitleLayout.setLayoutParams(layoutParams);
                    } else {
                        if (layoutParams.topMargin != 0) {
                            layoutParams.topMargin = 0;
                            mTitleLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
            // Remembered so the header text is only rewritten when the top item changes.
            mLastFirstVisibleItem = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    }
}
