/*
 * Shows the user's rental orders split across six status tabs, each tab a RentalListFragment, in a
 * pager linked to a sliding tab strip. setContentView fills the tab titles and builds the adapter.
 * It then fills the fragment list and attaches the adapter, which reads that list lazily.
 * Selecting a page asks that page's fragment to refresh with its position as the status index.
 * Tapping a tab scrolls the pager. An optional int extra "type" picks the page shown first.
 */
package com.solnenix.twowheeler.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.fragment.RentalListFragment;
import com.solnenix.twowheeler.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class RentalOrderListActivity extends BaseActivity {

    private static final String TAG = RentalOrderListActivity.class.getSimpleName();
    @BindView(R.id.sTab_rental_order_title)
    public SlidingTabLayout sTab_title;
    @BindView(R.id.vp_container)
    public CustomViewPager vp_container;

    /**
     * Six titles; each index is also the status index given to the fragment at that position.
     */
    private String[] tabs = new String[6];
    private FragmentManager fragmentManager;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Indexed by page position; the adapter serves pages from here, and the page listener calls
     * refreshData on entries taken from it.
     */
    List<RentalListFragment> fragments = new ArrayList<>();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_order_list, false, -1);
        setPageTitle("租赁订单");
        tabs[0] = "全部";
        tabs[1] = "待确认";
        tabs[2] = "待取车";
        tabs[3] = "租赁中";
        tabs[4] = "已完成";
        tabs[5] = "已取消";
        initView();
        // Must run before setAdapter, because getCount returns the list size and an empty list
        // would give a pager with no pages.
        getTabData();
        vp_container.setAdapter(pagerAdapter);
        sTab_title.setViewPager(vp_container);
        vp_container.setScanScroll(true);
        vp_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GlobalKt.log(TAG, "tab=onPageSelected=" + position);
                sTab_title.setCurrentTab(position);
                // Passing position lets the fragment reload data for that status, for example
                // position 3 is the fourth tab.
                fragments.get(position).refreshData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        sTab_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_container.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // -1 is the "no extra" marker, so the default of 0 on the next line is never used; for
        // example, type 2 opens the third tab.
        if (getIntent() != null && getIntent().getIntExtra("type", -1) != -1) {
            int tab = getIntent().getIntExtra("type", 0);
            vp_container.setCurrentItem(tab);
        }
    }
    private void initView() {
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The state adapter may hand back a fragment it restored from saved state instead
                // of the list's instance. If that happens, the restored one is swapped out so the
                // page shows the same object that refreshData reaches.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                String fragmentTag = fragment.getTag();
                if (fragment != getItem(position)) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(fragment);
                    fragments.remove(fragment);
                    fragment = getItem(position);
                    int id = container.getId();
                    // The add and attach calls run as arguments to these analytics hooks, so the
                    // transaction still gets both operations, with the container id and the old
                    // tag kept.
                    VdsAgent.onFragmentTransactionAdd(ft, id, fragment, fragmentTag, ft.add(id, fragment, fragmentTag));
                    VdsAgent.onFragmentAttach(ft, fragment, ft.attach(fragment));
                    if (fragment instanceof RentalListFragment) {
                        fragments.set(position, (RentalListFragment) fragment);
                    }
                    // Allows the commit even after state was saved, since this can run while the
                    // pager is being restored.
                    ft.commitAllowingStateLoss();
                }
                return fragment;
            }
        };
    }

    private void getTabData() {
        // One fragment per tab, created with its index as the status it lists.
        for (int i = 0; i < tabs.length; i++) {
            fragments.add(RentalListFragment.newInstance(i));
        }
    }

}
