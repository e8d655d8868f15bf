/*
 * Binds the QR scanner screen's back icon, barcode view and top layout to ScanQRCodeActivity's
 * fields. It sends back-icon taps to the activity's OnClick method. unbind nulls the three fields
 * and fails if it is called a second time.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
    private com.solnenix.twowheeler.activity.ScanQRCodeActivity target;

    public ScanQRCodeActivity_ViewBinding(com.solnenix.twowheeler.activity.ScanQRCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanQRCodeActivity_ViewBinding(final com.solnenix.twowheeler.activity.ScanQRCodeActivity target, View source) {
        this.target = target;
        // The same literal id is used both to find the view and to cast it, so both steps refer to
        // one view. The lookup throws if the layout has no view with this id.
        View view_mLeftIV = Utils.findRequiredView(source, 2131296636, "field 'mLeftIV' and method 'OnClick'");
        target.mLeftIV = Utils.castView(view_mLeftIV, 2131296636, "field 'mLeftIV'", android.widget.ImageView.class);
        // Debounced, so a fast double tap on the back icon reaches OnClick once.
        view_mLeftIV.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                  View clickedView
                ) {
                    target.OnClick(clickedView);
                }
            });
        // The barcode view and the layout are bound as fields only, with no click handling.
        target.bvBarcode = Utils.findRequiredViewAsType(source, R.id.bv_barcode, "field 'bvBarcode'", com.journeyapps.barcodescanner.DecoratedBarcodeView.class);
        target.reltyop = Utils.findRequiredViewAsType(source, R.id.reltyop, "field 'reltyop'", android.widget.RelativeLayout.class);
    }

    @Override public void unbind() {
        com.solnenix.twowheeler.activity.ScanQRCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call stop at the guard above.
        this.target = null;
        target.mLeftIV = null;
        target.bvBarcode = null;
        target.reltyop = null;
    }
}
