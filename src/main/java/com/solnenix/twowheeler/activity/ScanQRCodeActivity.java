/*
 * Hosts a full-screen QR code scanner. onCreate binds the views, hands the DecoratedBarcodeView to
 * a zxing CaptureManager and starts decoding, then styles the status bar and places the 45dp title
 * bar below it. Later lifecycle, state-saving, permission and key events are forwarded to the
 * CaptureManager or the barcode view, so capture must be built in onCreate before any of them run.
 * The back icon closes the screen.
 */
package com.solnenix.twowheeler.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.gyf.immersionbar.ImmersionBar;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;

public class ScanQRCodeActivity extends AppCompatActivity {

    @BindView(R.id.mLeftIV)
    ImageView mLeftIV;
    @BindView(R.id.bv_barcode)
    DecoratedBarcodeView bvBarcode;
    @BindView(R.id.reltyop)
    RelativeLayout reltyop;


    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        // Must run before the CaptureManager is built, because it injects bvBarcode; without it
        // the manager would get null.
        ButterKnife.bind(this);
        capture = new CaptureManager(this, bvBarcode);
        // Reads scan options from the launching Intent and restores any state saved in
        // savedInstanceState.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

        ImmersionBar.with(this)
                .statusBarDarkFont(false, 1f)
                        .statusBarColor(R.color.bg_black)
                        .init();
//标题栏高度45dp，顶部留出状态栏高度
        RelativeLayout.LayoutParams params_top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()));
        // The top margin is the status bar's height in pixels, so the bar sits just under it, and
        // it becomes -1 if that lookup fails; the 45dp height converts to 135px at density 3.
        params_top.topMargin = getStatusBarHeight();
        reltyop.setLayoutParams(params_top);


    }
    @OnClick(R.id.mLeftIV)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftIV:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback from here on is forwarded so CaptureManager follows the
        // Activity's state.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go straight to CaptureManager, which handles the camera permission
        // request.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the barcode view consumes stop here, and all others get the default handling.
        return bvBarcode.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度，获取失败时为-1
     */
    protected int getStatusBarHeight() {
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A positive id means the platform exposes the dimension, and zero means it was not found.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            try {
                // Fallback that reads the resource id from the internal dimen class by reflection;
                // any exception leaves the result at -1.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
