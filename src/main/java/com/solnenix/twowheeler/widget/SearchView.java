/*
 * Search box that wraps an inflated EditText and clear button, reports every text change to an
 * optional listener and shows the clear button only while text is present. The inflated layout is
 * added to this view 300 ms after construction through a Handler, so the box is empty on screen
 * during that delay although getText already works.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnenix.twowheeler.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 搜索框
 */
public class SearchView extends LinearLayout {

    /**
     * Inflated in init and held here until the Handler adds it to this layout.
     */
    private View view;
    private ImageView ivDel;
    private EditText et;
    private OnTextChangeLsn lsn;

    public SearchView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_search_view, null, false);

        et = view.findViewById(R.id.et);
        ivDel = view.findViewById(R.id.ivDel);
        // Clearing the text also runs afterTextChanged, so the listener receives an empty string
        // and the clear button hides.
        ivDel.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            et.setText("");
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener gets the whole current text after each edit, not only the changed
                // range.
                if (lsn != null) {
                    lsn.onTextChange(et.getText().toString());
                }
                ivDel.setVisibility(et.getText().toString().length() > 0 ? VISIBLE : GONE);
            }
        });
        // 延迟添加布局
        handler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Field initialisers run before the constructor body, so this Handler already exists when init
     * schedules its message. Any message adds the view, and init sends exactly one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            addView(view);
        }
    };

    public void setLsn(OnTextChangeLsn lsn) {
        this.lsn = lsn;
    }

    public String getText(){
        return et.getText().toString();
    }

    public interface OnTextChangeLsn {
        void onTextChange(String value);
    }
}
