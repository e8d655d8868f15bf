/* Stand-in for Android-PickerView's OptionsPickerView (not served): show() puts up nothing but keeps
 * the showing state, items and selection. returnData() stands for the submit button (the selection
 * reaches the select listener) and cancel() for the cancel button (tag 1 to the button listener).
 * latest is the picker shown last, so a test can play the user on it. */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnBtnClickListener {
        void onBtnClick(int tag);
    }

    public static OptionsPickerView<?> latest;

    private final OnOptionsSelectListener mSelectListener;
    private OnBtnClickListener mBtnClickListener;
    private String mTitleText;
    private List<T> mOptions;
    private int mSelected;
    private boolean mKeyBackCancelable = true;
    private boolean mShowing;

    public OptionsPickerView(OnOptionsSelectListener listener) {
        mSelectListener = listener;
    }

    public void setTitleText(String text) {
        mTitleText = text;
    }

    public void setPicker(List<T> options) {
        mOptions = options;
    }

    public void setSelectOptions(int option1) {
        mSelected = option1;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        mKeyBackCancelable = cancelable;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mBtnClickListener = listener;
    }

    public void show() {
        mShowing = true;
        latest = this;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void dismiss() {
        mShowing = false;
    }

    public void returnData() {
        if (mBtnClickListener != null) {
            mBtnClickListener.onBtnClick(0);
        }
        if (mSelectListener != null) {
            mSelectListener.onOptionsSelect(mSelected, 0, 0, null);
        }
        dismiss();
    }

    public void cancel() {
        if (mBtnClickListener != null) {
            mBtnClickListener.onBtnClick(1);
        }
        dismiss();
    }
}
