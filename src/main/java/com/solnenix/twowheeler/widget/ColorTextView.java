package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.solnenix.twowheeler.bean.ColorTextViewDataBean;

import java.util.List;

/**
 * TextView that shows a text with every occurrence of each bean's text in the bean's colour; a tap
 * on such a part runs the bean's listener, a tap elsewhere the view's listener.
 */
public class ColorTextView extends AppCompatTextView {

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param txtList showTxt split into pieces (KotlinMethodKt.getTxtList); the coloured parts are
     *                found in showTxt itself, so it is not read here
     */
    public void setData(List<ColorTextViewDataBean> dataList, List<?> txtList, View.OnClickListener txtLsn, String showTxt) {
        SpannableString span = new SpannableString(showTxt);
        for (ColorTextViewDataBean bean : dataList) {
            String part = bean.getText();
            int color = Color.parseColor(bean.getColor());
            for (int i = part.isEmpty() ? -1 : showTxt.indexOf(part); i >= 0; i = showTxt.indexOf(part, i + part.length())) {
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (bean.getListener() != null) {
                            bean.getListener().onClick(widget);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(color);
                    }
                }, i, i + part.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(span);
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnClickListener(txtLsn);
    }
}
