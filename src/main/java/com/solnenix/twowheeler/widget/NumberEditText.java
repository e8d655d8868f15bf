/*
 * Stacks an EditText above a counter TextView. The five-argument setText stores the limit and both
 * callbacks, installs a length filter, then loads the text. The TextWatcher then refreshes the
 * counter and notifies the callbacks on each edit, including that first load.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Multi-line input with a "count/max" counter under it. Every change reports whether the trimmed
 * text is empty and passes on the text.
 */
public class NumberEditText extends LinearLayout {

    private final EditText editText;
    private final TextView tvCount;
    /**
     * Shown in the counter only; the input itself is capped by the LengthFilter set alongside it.
     */
    private int maxLength;
    private CallBack callBack;
    private CallBackContent callBackContent;

    public NumberEditText(Context context) {
        this(context, null);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(3);
        editText.setBackground(null);
        editText.setTextSize(14);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvCount = new TextView(context);
        tvCount.setGravity(Gravity.END);
        tvCount.setTextColor(Color.parseColor("#FF858C99"));
        tvCount.setTextSize(12);
        addView(tvCount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters: "hello" with a limit of 50 shows 5/50.
                tvCount.setText(s.length() + "/" + maxLength);
                if (callBack != null) {
                    // The text is trimmed first, so whitespace-only input such as "  " still
                    // reports true.
                    callBack.isEmpty(s.toString().trim().isEmpty());
                }
                if (callBackContent != null) {
                    // Passes the raw, untrimmed text.
                    callBackContent.callInput(s.toString());
                }
            }
        });
    }

    public void setText(String text, String hint, int maxLength, CallBack callBack, CallBackContent callBackContent) {
        // The fields are set before setText(text), so the watcher it triggers already uses the new
        // limit and callbacks.
        this.maxLength = maxLength;
        this.callBack = callBack;
        this.callBackContent = callBackContent;
        editText.setHint(hint);
        // Replaces any filters the EditText had with this single length cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setText(text);
    }

    public void setText(String text) {
        // Null is shown as empty text.
        editText.setText(text == null ? "" : text);
        tvCount.setText(editText.length() + "/" + maxLength);
    }

    /**
     * Returns the untrimmed text.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public interface CallBack {
        void isEmpty(boolean isEmpty);
    }

    public interface CallBackContent {
        void callInput(String text);
    }
}
