/*
 * Digit-code entry where one EditText, stretched over the row of boxes and drawn with transparent
 * text, no cursor and no background, holds the real input. Its TextWatcher copies each character
 * into the box with the same index. The watcher records in onTextChanged whether the edit shrank
 * the text, and afterTextChanged uses that flag to decide which listener call to make, if any.
 * setEtNumber rebuilds the boxes and resets the length filter together, so the box count and the
 * maximum input length stay equal. The constructor calls it with 4.
 */
package com.solnenix.twowheeler.widget.VerificationCodeView;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of one box per digit over a transparent EditText that takes the input. Filling the last box
 * reports inputComplete; removing a digit reports deleteContent.
 */
public class VerificationCodeView extends FrameLayout {

    /**
     * Holds one TextView per digit; the watcher reads its child count as the expected code length.
     */
    private final LinearLayout boxes;
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxes = new LinearLayout(context);
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackground(null);
        editText.setCursorVisible(false);
        // Added second, so it is drawn above the boxes and takes the taps that open the number
        // keyboard.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Set on every change before afterTextChanged reads it: true when more characters were
            // removed than inserted, e.g. a backspace on "123" gives before 1, count 0.
            private boolean deleted;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                deleted = before > count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites every box from the current text, so box i shows character i and boxes
                // past the end are blanked; with "12" and four boxes the last two show "".
                for (int i = 0; i < boxes.getChildCount(); i++) {
                    ((TextView) boxes.getChildAt(i)).setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                // A full code takes priority over the delete flag; a shorter text reached by
                // deleting reports deleteContent, and a shorter text reached by typing reports
                // nothing.
                if (s.length() == boxes.getChildCount()) {
                    inputCompleteListener.inputComplete();
                } else if (deleted) {
                    inputCompleteListener.deleteContent();
                }
            }
        });
        setEtNumber(4);
    }

    /**
     * Sets the number of digits (boxes) and clears the input.
     */
    public void setEtNumber(int number) {
        // Old boxes are removed first, so calling this again replaces the row instead of adding to
        // it.
        boxes.removeAllViews();
        // 6 dp in pixels, applied on both sides of each box, so neighbouring boxes sit 12 dp
        // apart.
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < number; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.parseColor("#FF191919"));
            box.setBackgroundColor(Color.parseColor("#FFF6F7FC"));
            // Width 0 with weight 1 shares the row width equally among the boxes; the height is 48
            // dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * getResources().getDisplayMetrics().density), 1);
            lp.setMargins(margin, 0, margin, 0);
            boxes.addView(box, lp);
        }
        // The filter caps input at the box count, so the watcher never indexes past the last box.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        // The length filter does not trim existing text, so the input is reset to keep an older,
        // longer code from outliving the new length.
        editText.setText("");
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public void clearInputContent() {
        // Goes through the watcher like any edit: from "12" the change has before 2 and count 0,
        // so the boxes are blanked and deleteContent is reported when a listener is set.
        editText.setText("");
    }

    /**
     * Empties the clipboard, so a wrong code is not pasted again.
     */
    public void clearClipBoard() {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", ""));
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        // Null is allowed; the watcher then only updates the boxes.
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Both calls come from the watcher, after the boxes already show the new text.
     */
    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
