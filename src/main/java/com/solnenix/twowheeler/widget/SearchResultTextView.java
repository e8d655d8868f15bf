/*
 * Shows search-result text in at most two estimated lines, with the keyword drawn in colour and
 * clickable, and trims the rest with ellipses around the keyword. setText strips line breaks,
 * skips a repeat of the same content and keyword, and builds the single coloured span description.
 * It then defers the trimming until the view has a width. The chosen string and span list go to
 * the inherited setData.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solnenix.twowheeler.bean.ColorTextViewDataBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.common.KotlinMethodKt;
import com.solnenix.twowheeler.utils.Judge;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果界面文本显示
 */
public class SearchResultTextView extends ColorTextView {

    private final String tag = "SearchResultTextView";
    /*显示行数*/
    private final int lineNum = 2;
    /**
     * Stored after line-break removal, so repeat detection compares the cleaned strings.
     */
    private String mContent;
    private List<ColorTextViewDataBean> mDataList;
    private String mSpecialTxt;
    private int wordNum;
    private View.OnClickListener mTxtLsn;

    public SearchResultTextView(Context context) {
        super(context);
    }

    public SearchResultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String contentStr, String specialTxt, View.OnClickListener txtLsn) {
        if (Judge.n(contentStr)) {
            return;
        }

        String content = contentStr.replace("\n", "").replace("\r", "");
        // specialTxt must not be null, because it is dereferenced here.
        String text = specialTxt.replace("\n", "").replace("\r", "");

        // On a repeat the method returns before storing txtLsn, so the earlier listener stays
        // attached.
        boolean init = content.equals(mContent) && text.equals(mSpecialTxt);
        if (init) {
            GlobalKt.log(tag, "相同数据，不刷新");
            return;
        }

        mContent = content;
        mSpecialTxt = text;
        mTxtLsn = txtLsn;
        mDataList = new ArrayList<>();
        mDataList.add(new ColorTextViewDataBean(mSpecialTxt, "#23ED7D", mTxtLsn));

        // Deferred through post so the width is read later, once the view has been laid out.
        this.post(() -> {
            // 按控件宽度估算每行可显示的字数
            wordNum = (int) Math.floor(getWidth() / getTextSize());
            GlobalKt.log(tag, "wordNum=" + wordNum);

            // With width 600 and text size 30, wordNum is 20 and the limit is 40 characters. A
            // keyword that is missing (-1) or ends within the first 37 characters shows the first
            // 37 characters plus "...".
            if (mContent.length() > wordNum * lineNum) {
                int start = mContent.indexOf(mSpecialTxt);
                if (start < 0 || start + mSpecialTxt.length() <= wordNum * lineNum - 3) {
                    String showTxt = mContent.substring(0, wordNum * lineNum - 3) + "...";
                    setData(mDataList, KotlinMethodKt.getTxtList(showTxt, mDataList), mTxtLsn, showTxt);
                } else {
                    String showTxt;
                    // Otherwise the window starts 5 characters before the keyword (later if the
                    // keyword would not fit). For example, start 50 takes characters 45 to 82
                    // (37 characters) between two ellipses.
                    int from = Math.max(start - 5, start + mSpecialTxt.length() - (wordNum * lineNum - 3));
                    // Continuing the example with content length 100 and from 45, 55 characters
                    // remain, more than 40, so both ellipses apply; with length 70, only 25 remain
                    // and the tail follows a leading "...".
                    if (mContent.length() - from > wordNum * lineNum) {
                        showTxt = "..." + mContent.substring(from, wordNum * lineNum + from - 3) + "...";
                    } else {
                        showTxt = "..." + mContent.substring(from);
                    }
                    setData(mDataList, KotlinMethodKt.getTxtList(showTxt, mDataList), mTxtLsn, showTxt);
                }

            } else {
                // Content within the limit is shown whole, without an ellipsis.
                setData(mDataList, KotlinMethodKt.getTxtList(mContent, mDataList), mTxtLsn, mContent);
            }

        });


    }
}
