/*
 * Inflates dialog_map_select and docks the window at the bottom at full screen width. Each map row
 * calls select, which dismisses the dialog and then passes the enum to the listener stored by
 * show(OnSelectListener); cancel only dismisses.
 */
package com.solnenix.twowheeler.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solnenix.twowheeler.R;

/**
 * Bottom sheet listing Baidu, Gaode and Tencent maps. A pick closes it and is reported; whether the
 * app is installed is the caller's check.
 */
public class MapSelectDialog extends Dialog {

    private OnSelectListener lsn;

    public MapSelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_map_select);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is set from the display size in pixels, so the window spans the whole screen
        // rather than the default dialog width.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        findViewById(R.id.tv_map_baidu).setOnClickListener(v -> select(MapType.BaiDu));
        findViewById(R.id.tv_map_gaode).setOnClickListener(v -> select(MapType.GaoDe));
        findViewById(R.id.tv_map_tencent).setOnClickListener(v -> select(MapType.Tencent));
        findViewById(R.id.tv_map_cancel).setOnClickListener(v -> dismiss());
    }

    private void select(MapType type) {
        // Dismissing first means the dialog is already closing when the listener runs.
        dismiss();
        lsn.onSelect(type);
    }

    /**
     * Stores the listener that select reports to; each call replaces the previous one.
     */
    public void show(OnSelectListener lsn) {
        this.lsn = lsn;
        super.show();
    }

    public enum MapType {
        BaiDu, GaoDe, Tencent
    }

    public interface OnSelectListener {
        void onSelect(MapType type);
    }
}
