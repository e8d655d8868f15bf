/*
 * Shows option pickers as PopupWindows over the calling Activity and reports the choice through a
 * callback. The two wheel methods each keep their PopupWindow in a local variable, so only their
 * own buttons, wheel and touch listener can close it. The list method instead records its window
 * in the static field, which dismissPopup reads, and clears that field when the same window is
 * dismissed. Every method casts the Context to Activity to find an anchor view, so each must be
 * called with an Activity.
 */
package com.solnenix.twowheeler.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.BaseRecyclerAdapter;
import com.solnenix.twowheeler.adapter.BottomOptionNotWheelItemAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class DataPickerPopupWindow {

    /**
     * Holds the window most recently opened by alertBottomOptionNotWheel, or null; the wheel
     * methods declare a local of the same name and never set it.
     */
    private static PopupWindow popupWindow;

    /**
     * @Description:弹出一个带滑轮的选项框
     */
    public static void alertBottomWheelOption(Context context, ArrayList<String> options, OnWheelViewClick dataPickerInterface) {
        // This local shadows the static field, so dismissPopup cannot close a window shown here.
        PopupWindow popupWindow = new PopupWindow();
        //构建布局
        View bottom_wheel_option = LayoutInflater.from(context).inflate(R.layout.layout_bottom_wheel_option, null);
        TextView btnSubmit = (TextView) bottom_wheel_option.findViewById(R.id.btnSubmit);
        WheelView wv_option = (WheelView) bottom_wheel_option.findViewById(R.id.wv_option);
        wv_option.setAdapter(new ArrayWheelAdapter(options));
        wv_option.setCyclic(false);
        wv_option.setTextSize(16);
        //设置确定按钮监听
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The popup closes before the callback runs, and the index is read from the wheel
                // at the moment Submit is pressed rather than tracked on each scroll.
                popupWindow.dismiss();
                //将点击的内容返回给dataPickerInterface
                dataPickerInterface.onClick(view, wv_option.getCurrentItem());
            }
        });
        //设置取消按钮
        bottom_wheel_option.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupWindow.dismiss();
            }
        });
        //监听popupwindow外面区域点击关闭
        bottom_wheel_option.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The content view fills the window, so a finger lifted above the top of
                // ll_container counts as a tap on the background: with ll_container at 1200 px, a
                // lift at y = 500 closes the popup, while a lift at y = 1300 leaves it open.
                int height = v.findViewById(R.id.ll_container).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int y = (int) event.getY();
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch on the background, so none reach the
                // Activity beneath.
                return true;
            }
        });
        popupWindow.setContentView(bottom_wheel_option);
        popupWindow.setOutsideTouchable(true); //设置外部可点击
        popupWindow.setFocusable(true);//设置可获得焦点
        // PopupWindow needs a background set before outside touches and the back key will dismiss
        // it on older platform versions; an empty BitmapDrawable draws nothing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的高
        // The cast throws ClassCastException unless context is an Activity; the first child of its
        // content frame is the anchor, and with MATCH_PARENT on both sides and CENTER gravity the
        // popup covers the whole window.
        View rootView = ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(popupWindow, rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * @Description:底部带取消按钮，选中即关闭
     */
    public static void alertBottomOption(Context context, ArrayList<String> options, OnWheelViewClick dataPickerInterface) {
        PopupWindow popupWindow = new PopupWindow();
        //构建布局
        View checkupgrade = LayoutInflater.from(context).inflate(R.layout.layout_bottom_option, null);
        WheelView wv_option = (WheelView) checkupgrade.findViewById(R.id.wv_option);
        wv_option.setAdapter(new ArrayWheelAdapter(options));
        wv_option.setCyclic(false);
        wv_option.setTextSize(18);

        // Settling the wheel on an item closes the popup and reports it at once, with no Submit
        // step; the index comes from getCurrentItem rather than the listener's argument, and the
        // inflated root is passed in place of a clicked view.
        wv_option.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                popupWindow.dismiss();
                dataPickerInterface.onClick(checkupgrade, wv_option.getCurrentItem());
            }
        });

        //设置取消按钮
        checkupgrade.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupWindow.dismiss();
            }
        });

        //监听popupwindow外面区域点击关闭
        checkupgrade.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = v.findViewById(R.id.ll_container).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int y = (int) event.getY();
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        popupWindow.setContentView(checkupgrade);
        popupWindow.setOutsideTouchable(true); //设置外部可点击
        popupWindow.setFocusable(true);//设置可获得焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的高
        View rootView = ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(popupWindow, rootView, Gravity.CENTER, 0, 0);
    }


    //底部列表  没有滑轮
    public static void alertBottomOptionNotWheel(Context context, List<String> datas, BaseRecyclerAdapter.OnClickListener onClickListener, boolean isEnd) {
        final PopupWindow window = new PopupWindow();
        // The window is recorded before anything else, so dismissPopup can reach it for as long as
        // it is showing.
        DataPickerPopupWindow.popupWindow = window;
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The identity check stops a late dismissal of an older window from clearing the
                // field after a newer one has replaced it: open A, then B, then dismiss A, and the
                // field still holds B.
                if (DataPickerPopupWindow.popupWindow == window) {
                    DataPickerPopupWindow.popupWindow = null;
                }
            }
        });


        View optionView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_option_not_wheel, null);
        RecyclerView rcvOptionList = (RecyclerView) optionView.findViewById(R.id.rcv_option);
        rcvOptionList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // isEnd is handed to the item adapter as is, and row clicks go straight to the caller's
        // listener; this method adds no dismissal on a row click, so closing after a choice is
        // left to the listener or dismissPopup.
        BottomOptionNotWheelItemAdapter itemAdapter = new BottomOptionNotWheelItemAdapter(context, R.layout.layout_bottom_option_not_wheel_item,isEnd);
        itemAdapter.setOnClickListener(onClickListener);
        rcvOptionList.setAdapter(itemAdapter);
        itemAdapter.setDatas(datas);


        optionView.findViewById(R.id.tv_option_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // This closes the window built by this call, even if another list popup was
                // opened since.
                window.dismiss();
            }
        });


        // The window is configured from here on through the static field, which at this point
        // still holds window as assigned above.
        popupWindow.setContentView(optionView);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        popupWindow.setAnimationStyle(R.style.PopupWindowStyle);
        //设置点击空白处菜单消失，需要设置
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置菜单宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike the wheel popups, this one is only as tall as its content, sits at the bottom of
        // the anchor's window and enters with the PopupWindowStyle animation.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高

        View rootView = ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(popupWindow, rootView, Gravity.BOTTOM, 0, 0);
    }


    // 消失
    public static void dismissPopup() {
        // The field is null until alertBottomOptionNotWheel has run, and again once that popup is dismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }


    /**
     * 滑轮选择回调
     */
    public interface OnWheelViewClick {
        /**
         * checkPostion is the wheel's current index into the options list that was passed to the
         * method showing the popup.
         */
        void onClick(View view, int checkPostion);
    }


    /**
     * 时间选择回调
     */
    public interface TimerPickerCallBack {
        void onTimeSelect(String time);
    }


}
