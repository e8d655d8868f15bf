/*
 * Shows the user's appointments in four tabs, each backed by an AppointmentFragment built with its
 * tab index. The tabs sit in a swipeable pager linked to a sliding tab strip. The titles must be
 * filled, the adapter created and the fragment list filled before the adapter is set, since the
 * adapter reads both. Changing pages keeps the strip in step and asks that page's fragment to
 * reload for its index.
 */
package com.solnenix.twowheeler.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.fragment.AppointmentFragment;
import com.solnenix.twowheeler.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class AppointmentActivity extends BaseActivity {
    @BindView(R.id.sTab_appointment_title)
    public SlidingTabLayout sTab_title;

    @BindView(R.id.ll_content)
    public LinearLayout ll_content;

    @BindView(R.id.vp_container)
    public CustomViewPager vp_container;

    /**
     * Its length, 4, sets how many fragments are created. Each index is both a page position and a
     * title.
     */
    private String[] tabs = new String[4];
    private FragmentManager fragmentManager;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Shared with the pager adapter. The entry at position i is the fragment for tabs[i].
     */
    List<AppointmentFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_appointment);
        setPageTitle("我的预约");
        tabs[0] = "全部";
        tabs[1] = "预约成功";
        tabs[2] = "已完成";
        tabs[3] = "取消/过期/未到店";

        initView();

        getTabData();

        // By now getTabData has filled fragments, so getCount returns 4 when the adapter is
        // attached.
        vp_container.setAdapter(pagerAdapter);
        sTab_title.setViewPager(vp_container);
        vp_container.setCurrentItem(0);
        vp_container.setScanScroll(true);
        // This listener is added after setCurrentItem(0), so it makes no refreshData call for the
        // first page.
        vp_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe moves the strip. A tab tap sets the page, which comes back through here
                // and sets the same tab again.
                sTab_title.setCurrentTab(i);
                // The fragment reloads with the same index it was built with.
                fragments.get(i).refreshData(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        sTab_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                vp_container.setCurrentItem(i,true);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    private void initView(){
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

            // After the activity is recreated, the state adapter can hand back a restored fragment
            // rather than the instance in fragments. In that case the restored one is removed and
            // the list instance is added under the same tag.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment f = (Fragment) super.instantiateItem(container, position);
                String tag = f.getTag();
                // 恢复的实例与列表中的不一致时，替换为列表中的实例
                if (f != this.getItem(position)) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(f);
                    fragments.remove(f);
                    f = this.getItem(position);
                    int id = container.getId();
                    // The add and attach calls are made as arguments, so they take effect whatever
                    // the VdsAgent calls do.
                    VdsAgent.onFragmentTransactionAdd(ft, id, f, tag, ft.add(id, f, tag));
                    VdsAgent.onFragmentAttach(ft, f, ft.attach(f));
                    if (f instanceof AppointmentFragment) {
                        fragments.set(position, (AppointmentFragment) f);
                    }
                    // commitAllowingStateLoss does not throw if the activity state has already
                    // been saved, but such a change may be lost on restore.
                    ft.commitAllowingStateLoss();
                }
                return f;
            }
        };
    }

    private void getTabData(){
        for (int i = 0;i<tabs.length;i++){
            // Runs once per title, giving indexes 0 to 3.
            fragments.add(new AppointmentFragment(i));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
