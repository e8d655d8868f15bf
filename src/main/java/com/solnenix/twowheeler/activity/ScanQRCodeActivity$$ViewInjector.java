package com.solnenix.twowheeler.activity;

import android.view.View;

import com.solnenix.twowheeler.R;

public class ScanQRCodeActivity$$ViewInjector<T extends com.solnenix.twowheeler.activity.ScanQRCodeActivity> implements butterknife.ButterKnife.Injector<T> {

    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view_mLeftIV = (View) finder.findRequiredView(source, 2131296636, "field 'mLeftIV' and method 'OnClick'");
        target.mLeftIV = (android.widget.ImageView) finder.castView(view_mLeftIV, 2131296636, "field 'mLeftIV'");
        view_mLeftIV.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                  View clickedView
                ) {
                    target.OnClick(clickedView);
                }
            });
        target.bvBarcode = (com.journeyapps.barcodescanner.DecoratedBarcodeView) finder.castView((View) finder.findRequiredView(source, R.id.bv_barcode, "field 'bvBarcode'"), R.id.bv_barcode, "field 'bvBarcode'");
        target.reltyop = (android.widget.RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.reltyop, "field 'reltyop'"), R.id.reltyop, "field 'reltyop'");
    }

    @Override public void reset(T target) {
        target.mLeftIV = null;
        target.bvBarcode = null;
        target.reltyop = null;
    }
}
