/*
 * Runs a warning-message screen where each entry of tabList becomes both a custom tab in the
 * XTabLayout and a WarmMsgFragment page in the ViewPager, kept in step by index. The shown and
 * hidden tab lists are read from SharePreferenceUtils as JSON under "tab" and "tabMore". A popup
 * with two grids lets the user move tabs between the lists and drag-reorder the shown ones;
 * finishing the edit saves both lists and rebuilds tabs and pages through reflushTab. A dot marks
 * each tab whose hasWarm flag is set, and selecting a tab by swipe, tap or an EventBus WarmTabBean
 * event clears that flag and recomputes hasWarmMsg, which setTabIcon uses to pick the more-menu
 * image.
 */
package com.solnenix.twowheeler.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.MsgWarmMenuAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.WarmTabBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.fragment.WarmMsgFragment;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.widget.CustomViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息预警主界面
 */
public class MsgWarmHomeActivity extends BaseActivity {
    /**
     * Log tag passed to GlobalKt.log.
     */
    private static final String TAG = "MsgWarmHomeActivity";
    /**
     * Filled by MsgWarmHomeActivity_ViewBinding, which is why these bound fields are public rather
     * than private.
     */
    @BindView(R.id.xtl_title)
    public XTabLayout xtl_title;
    @BindView(R.id.ll_container)
    public LinearLayout ll_container;
    @BindView(R.id.rl_more_menu)
    public RelativeLayout rl_more_menu;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.vp_container)
    public CustomViewPager vp_container;
    /**
     * Bound to R.id.iv_img; setTabIcon swaps its drawable.
     */
    @BindView(R.id.iv_img)
    public ImageView tab_more_img;
    /**
     * Popup content view, inflated once in initRecyclerView and reused by every PopupWindow that
     * showPopup creates.
     */
    private View inflate;
    /**
     * Replaced on each showPopup call and null until the popup has been opened once.
     */
    private PopupWindow popupWindow;
    private TextView tvPopMenuEdit;
    private RecyclerView rlvMyMenu, rlvMoreMenu;
    /**
     * True while the popup is in edit mode; toggled by tvPopMenuEdit and passed to both menu
     * adapters.
     */
    private boolean isEditMenu = false;
    /**
     * Created in initTouchHelper, which must run before initRecyclerView because menuAdapter
     * receives it; attached only to the upper grid.
     */
    private ItemTouchHelper mItemHelper;
    private MsgWarmMenuAdapter menuAdapter, menuMoreAdapter;
    private FragmentManager fragmentManager;
    private Gson mGson;
    /**
     * Shown tabs in display order; index i matches fragments index i and tab i. menuAdapter holds
     * this same list, so drags and add/cancel change it in place.
     */
    private List<WarmTabBean> tabList = new ArrayList<WarmTabBean>() {
    };
    /**
     * Hidden tabs listed in the popup's lower grid.
     */
    private List<WarmTabBean> tabListMore = new ArrayList<WarmTabBean>() {
    };
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Pages parallel to tabList, rebuilt by reflushTab and read directly by pagerAdapter.
     */
    List<WarmMsgFragment> fragments = new ArrayList<>();
    /**
     * True when at least one shown tab still has its warning flag; chooses between the has-message
     * and no-message icons.
     */
    private boolean hasWarmMsg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so onEvent receives WarmTabBean posts only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_msg_warm_home, false, -1);
        setPageTitle("预警消息");

        // Opening the popup refreshes both grids so they show the current lists.
        rl_more_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
                menuAdapter.notifyDataSetChanged();
                menuMoreAdapter.notifyDataSetChanged();
            }
        });

        // Must exist before getTabData, which parses the stored JSON with it.
        mGson = new Gson();
        fragmentManager = getSupportFragmentManager();
        // Reads straight from fragments, so after any change to that list notifyDataSetChanged
        // must follow.
        pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }


            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The fragment returned by super may be one the adapter already holds for this
                // position rather than the one getItem gives, so it is handed the current entry's
                // title.
                WarmMsgFragment fragment = (WarmMsgFragment) super.instantiateItem(container, position);
                fragment.updateArguments(fragments.get(position).mTitle);
                return fragment;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Empty titles; the visible labels come from the custom tab views built in
                // reflushTab.
                return "";
            }
        };

        // Order matters: getTabData loads the lists and builds tabs and pages, initTouchHelper
        // creates mItemHelper, and initRecyclerView hands both lists and the helper to the
        // adapters.
        getTabData();
        initTouchHelper();
        initRecyclerView();
        vp_container.setAdapter(pagerAdapter);
        vp_container.setScanScroll(true);
        vp_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab indicator in step when the page changes by swiping.
                xtl_title.setScrollPosition(position, 0, true);
                WarmTabBean warmTabBean = tabList.get(position);
                vp_container.setCurrentItem(position, false);


                // After clearing this tab's dot the loop stops at the first still-flagged tab;
                // only if it reaches the last index with none found does it set hasWarmMsg false
                // and refresh the icon. Example: [A warm, B not], selecting A clears A, i=1 is
                // last, so the icon switches.
                if (warmTabBean.isHasWarm()) {
                    View ivDot = xtl_title.getTabAt(position).getCustomView().findViewById(R.id.iv_dot);
                    ivDot.setVisibility(View.GONE);
                    tabList.get(position).setHasWarm(false);
                    for (int i = 0; i < tabList.size(); i++) {
                        if (tabList.get(i).isHasWarm()) {
                            hasWarmMsg = true;
                            break;
                        } else {
                            if (i == tabList.size() - 1) {
                                hasWarmMsg = false;
                                setTabIcon(false);
                            }
                        }
                    }
                    // Saves the cleared flag so the dot stays hidden after a restart.
                    String tabListStr = mGson.toJson(tabList.toArray());
                    SharePreferenceUtils.setString(mContext, "tab", tabListStr);
                }

                // Recolours every tab title so only the selected one uses the checked colour.
                for (int i = 0; i < xtl_title.getTabCount(); i++) {
                    if (i == position) {
                        View tabView = xtl_title.getTabAt(i).getCustomView();
                        TextView tvTab = tabView.findViewById(R.id.tv_title);
                        tvTab.setTextColor(getResources().getColor(R.color.warm_tab_checked));
                    } else {
                        View tabView = xtl_title.getTabAt(i).getCustomView();
                        TextView tvTab = tabView.findViewById(R.id.tv_title);
                        tvTab.setTextColor(getResources().getColor(R.color.warm_tab_unchecked));
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Replaces each list with its stored JSON when present; with nothing stored both stay empty
     * and no tabs or pages are built. Then builds tabs and pages for the first time.
     */
    private void getTabData() {
        String tabListStr = SharePreferenceUtils.getString(mContext, "tab");
        if (!TextUtils.isEmpty(tabListStr)) {
            Type type = new TypeToken<List<WarmTabBean>>() {
            }.getType();
            // Gson returns a new list; the adapters are created afterwards, so they share this
            // instance.
            tabList = mGson.fromJson(tabListStr, type);
            GlobalKt.log(TAG, "tablist=" + tabList.toString());
        }

        String tabListStrMore = SharePreferenceUtils.getString(mContext, "tabMore");
        if (!TextUtils.isEmpty(tabListStrMore)) {
            Type type = new TypeToken<List<WarmTabBean>>() {
            }.getType();
            tabListMore = mGson.fromJson(tabListStrMore, type);
            GlobalKt.log(TAG, "tablist=" + tabListMore.toString());
        }

        reflushTab(true);
    }


    /**
     * Builds the popup's content: an edit/done toggle, the shown-tab grid and the hidden-tab grid.
     */
    private void initRecyclerView() {
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.pop_msg_warm_menu_edit, null);
        tvPopMenuEdit = inflate.findViewById(R.id.tv_edit);
        rlvMyMenu = inflate.findViewById(R.id.rlv_my_menu);
        rlvMoreMenu = inflate.findViewById(R.id.rlv_more_menu);


        tvPopMenuEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing an edit saves both lists, closes the popup and rebuilds tabs and
                // pages. isEditMenu is cleared before dismiss so the dismiss listener does not
                // click this button again.
                if (isEditMenu) {
                    isEditMenu = false;
                    tvPopMenuEdit.setText("编辑");
                    String tabListStr = mGson.toJson(tabList.toArray());
                    String tabListStrMore = mGson.toJson(tabListMore.toArray());
                    SharePreferenceUtils.setString(mContext, "tab", tabListStr);
                    SharePreferenceUtils.setString(mContext, "tabMore", tabListStrMore);
                    popupWindow.dismiss();
                    // Resets the shared static flag before the pages are recreated, as onDestroy
                    // also does.
                    WarmMsgFragment.mIsFirstLoad = true;
                    reflushTab(false);
                } else {
                    isEditMenu = true;
                    tvPopMenuEdit.setText("完成");
                }
                // Both grids are redrawn and told the new edit state after either branch.
                menuAdapter.notifyDataSetChanged();
                menuAdapter.setMenuEditState(isEditMenu);
                menuMoreAdapter.notifyDataSetChanged();
                menuMoreAdapter.setMenuEditState(isEditMenu);
            }
        });

        rlvMyMenu.setLayoutManager(new GridLayoutManager(this, 4));
        // cancel moves a tab from the shown list to the end of the hidden list; add is unused for
        // this grid.
        menuAdapter = new MsgWarmMenuAdapter(this, tabList, mItemHelper, new MsgWarmMenuAdapter.CommandClick() {
            @Override
            public void cancel(WarmTabBean menu) {
                tabList.remove(menu);
                menuAdapter.notifyDataSetChanged();
                tabListMore.add(menu);
                menuMoreAdapter.notifyDataSetChanged();
            }

            @Override
            public void add(WarmTabBean menu) {

            }
        });
        rlvMyMenu.setAdapter(menuAdapter);

        rlvMoreMenu.setLayoutManager(new GridLayoutManager(this, 4));
        // No drag helper here; add moves a tab from the hidden list to the end of the shown list.
        menuMoreAdapter = new MsgWarmMenuAdapter(this, tabListMore, null, new MsgWarmMenuAdapter.CommandClick() {
            @Override
            public void cancel(WarmTabBean menu) {


            }

            @Override
            public void add(WarmTabBean menu) {
                tabList.add(menu);
                menuAdapter.notifyDataSetChanged();
                tabListMore.remove(menu);
                menuMoreAdapter.notifyDataSetChanged();
            }
        });
        rlvMoreMenu.setAdapter(menuMoreAdapter);
        // Long-press drag is disabled in the callback, so dragging in the upper grid starts only
        // through this helper, which menuAdapter received.
        mItemHelper.attachToRecyclerView(rlvMyMenu);
    }

    /**
     * Example: ll_content 1800 px tall and ll_container bottom at 200 px give a popup height of
     * 1600 px, so the popup fills the space below the tab row.
     */
    private void showPopup() {
        //弹窗高度为ll_content高度减去ll_container底部位置
        int height = ll_content.getHeight();
        int top = ll_container.getBottom();
        int height1 = height - top;

        // Focusable, so outside touches and back dismiss it and fire the listener below.
        popupWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT,
                height1, true);
        popupWindow.setContentView(inflate);//指定PopView
        popupWindow.setTouchable(true);//设置PopupWindow可触摸
        popupWindow.setOutsideTouchable(false);//设置PopupWindow外部区域是否可触摸

        // Offset 6 dp below ll_container, converted to pixels for the screen density (18 px at
        // density 3).
        popupWindow.showAsDropDown(ll_container, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing while still editing applies the edits, so tabs and pages match tabList.
                if (isEditMenu) {
                    tvPopMenuEdit.performClick();
                }
                // Restores the closed-state icon once the popup is gone.
                setTabIcon(false);
            }
        });
        // Shows the open-state icon while the popup is visible.
        setTabIcon(true);
    }


    /**
     * 初始化我的菜单列表的拖拽排序
     */
    private void initTouchHelper() {
        mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            // Grid lists may drag in four directions, others only vertically; swipe flags of 0
            // turn swiping off, so onSwiped stays empty.
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 列表类型
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // flag如果值是0，相当于这个功能被关闭
                    int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // 得到当拖拽的viewHolder的position
                int fromPosition = viewHolder.getAdapterPosition();
                // 拿到当前拖拽到的item的position
                int toPosition = target.getAdapterPosition();
                // Adjacent swaps move the dragged item and shift the rest. Example: [A,B,C] from 0
                // to 2 gives [B,A,C] then [B,C,A]. Only tabList changes now; tabs and pages follow
                // when the edit is finished.
                if (fromPosition < toPosition) {

                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(tabList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(tabList, i, i - 1);
                    }
                }
                // Animates the move without rebinding the whole grid.
                menuAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        });
    }

    /**
     * Builds one tab and one page per tabList entry; isCreate false first tears down the old tabs,
     * pages and fragments.
     */
    private void reflushTab(boolean isCreate) {
        // 非首次创建时先清除原有的tab和fragment
        if (!isCreate) {
            fragments.clear();
            xtl_title.removeAllTabs();
            // Removes every fragment in the activity's manager; commitNow applies it immediately,
            // before the adapter is refreshed and set again below.
            List<Fragment> removeFragmentList = fragmentManager.getFragments();
            boolean b = removeFragmentList != null && removeFragmentList.size() > 0;
            if (b) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (Fragment item : removeFragmentList) {
                    ft.remove(item);
                }
                ft.commitNow();
            }
            pagerAdapter.notifyDataSetChanged();
        }
        // Recomputed from scratch by the loop over the new tabs.
        hasWarmMsg = false;
        for (int i = 0; i < tabList.size(); i++) {
            fragments.add(WarmMsgFragment.newInstance(mActivity, tabList.get(i).getTitle()));
            //添加Table
            View tabItemView = LayoutInflater.from(mContext).inflate(R.layout.item_warm_tab_menu, null);
            TextView tvTab = tabItemView.findViewById(R.id.tv_title);
            View ivDot = tabItemView.findViewById(R.id.iv_dot);

            // 创建tab
            XTabLayout.Tab xTab = xtl_title.newTab();
            // Tab 0 starts selected, so its flag is cleared without a dot; any other flagged tab
            // shows a dot and sets hasWarmMsg.
            if (tabList.get(i).isHasWarm()) {
                if (i == 0) {
                    tabList.get(i).setHasWarm(false);
                    ivDot.setVisibility(View.GONE);
                } else {
                    ivDot.setVisibility(View.VISIBLE);
                    hasWarmMsg = true;
                }
            } else {
                ivDot.setVisibility(View.GONE);
            }
            // Only tab 0 gets the checked colour here; the others keep the layout's default
            // colour.
            if (i == 0) {
                tvTab.setTextColor(getResources().getColor(R.color.warm_tab_checked));
            }
            tvTab.setText(tabList.get(i).getTitle());
            xTab.setCustomView(tabItemView);
            // 添加Tab
            xtl_title.addTab(xTab);

        }
        // Set again so the pager drops its old pages and reads the rebuilt fragments list.
        vp_container.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Applies the recomputed hasWarmMsg to the icon.
        setTabIcon(false);
        xtl_title.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull XTabLayout.Tab tab) {
                // Colours the tab, passes the title to its page, switches pages and clears its dot
                // as onPageSelected does, but does not save the flags; any exception is printed.
                try {
                    GlobalKt.log(TAG, "tab切换");
                    View tabView = tab.getCustomView();
                    TextView tvTab = tabView.findViewById(R.id.tv_title);
                    tvTab.setTextColor(getResources().getColor(R.color.warm_tab_checked));
                    int position = tab.getPosition();
                    WarmTabBean currTab = tabList.get(position);
                    String tabTitle = currTab.getTitle();
                    fragments.get(position).setCurrTitle(tabTitle);
                    vp_container.setCurrentItem(position, false);
                    if (currTab.isHasWarm()) {
                        View ivDot = tabView.findViewById(R.id.iv_dot);
                        ivDot.setVisibility(View.GONE);
                        tabList.get(position).setHasWarm(false);
                        for (int i = 0; i < tabList.size(); i++) {
                            if (tabList.get(i).isHasWarm()) {
                                hasWarmMsg = true;
                                break;
                            } else {
                                if (i == tabList.size() - 1) {
                                    hasWarmMsg = false;
                                    setTabIcon(false);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(@NonNull XTabLayout.Tab tab) {
                // Returns a tab leaving selection to the unchecked colour.
                try {
                    View tabView = tab.getCustomView();
                    TextView tvTab = tabView.findViewById(R.id.tv_title);
                    tvTab.setTextColor(getResources().getColor(R.color.warm_tab_unchecked));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(@NonNull XTabLayout.Tab tab) {
                // Re-tapping the current tab recolours it and re-applies its page.
                try {
                    View tabView = tab.getCustomView();
                    TextView tvTab = tabView.findViewById(R.id.tv_title);
                    tvTab.setTextColor(getResources().getColor(R.color.warm_tab_checked));

                    int position = tab.getPosition();
                    vp_container.setCurrentItem(position, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 设置右侧图标
     *
     * @param isShowPopup 是否展开菜单
     */
    private void setTabIcon(boolean isShowPopup) {
        // Four images from two flags. Example: hasWarmMsg true with the popup open uses
        // icon_warm_hasmsg_pop.
        if (hasWarmMsg) {
            if (isShowPopup) {
                tab_more_img.setImageDrawable(getDrawable(R.mipmap.icon_warm_hasmsg_pop));
            } else {
                tab_more_img.setImageDrawable(getDrawable(R.mipmap.icon_warm_hasmsg_normal));
            }
        } else {
            if (isShowPopup) {
                tab_more_img.setImageDrawable(getDrawable(R.mipmap.icon_warm_nomsg_pop));
            } else {
                tab_more_img.setImageDrawable(getDrawable(R.mipmap.icon_warm_nomsg_normal));
            }
        }
    }


    /**
     * 接收消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WarmTabBean event) {
        // Delivered on the main thread. The first tab whose title equals the event's gets its page
        // shown and its dot cleared; with no match only the popup is dismissed.
        String eventTitle = event.getTitle();
        // If edit mode is on, the dismiss listener applies the edits first, so the loop sees the
        // rebuilt lists.
        popupWindow.dismiss();
        for (int i = 0; i < tabList.size(); i++) {
            if (TextUtils.equals(eventTitle, tabList.get(i).getTitle())) {
                WarmTabBean currTab = tabList.get(i);
                fragments.get(i).setCurrTitle(eventTitle);

                vp_container.setCurrentItem(i, false);
                if (currTab.isHasWarm()) {
                    View ivDot = xtl_title.getTabAt(i).getCustomView().findViewById(R.id.iv_dot);
                    ivDot.setVisibility(View.GONE);
                    tabList.get(i).setHasWarm(false);
                    for (int j = 0; j < tabList.size(); j++) {
                        if (tabList.get(j).isHasWarm()) {
                            hasWarmMsg = true;
                            break;
                        } else {
                            if (j == tabList.size() - 1) {
                                hasWarmMsg = false;
                                setTabIcon(false);
                            }
                        }

                    }
                    // Saves the cleared flag, as onPageSelected does.
                    String tabListStr = mGson.toJson(tabList.toArray());
                    SharePreferenceUtils.setString(mContext, "tab", tabListStr);
                }
                break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag for the next time this screen is created, then stops receiving
        // events.
        WarmMsgFragment.mIsFirstLoad = true;
        EventBus.getDefault().unregister(this);
    }
}
