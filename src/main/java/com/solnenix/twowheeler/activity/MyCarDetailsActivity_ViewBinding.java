/*
 * Fills a MyCarDetailsActivity's view fields from a root view and forwards clicks on seven views
 * to its Onclick method; unbind later clears the fields. Views needed both as a field and a click
 * target are found once, cast for the field and then given a listener. The single-argument
 * constructor takes the window's decor view as root, so the layout must already be set when it
 * runs.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

/**
 * Binds the activity's view fields and routes clicks to Onclick. The fields are package-private so
 * this class, in the same package, can assign them.
 */
public class MyCarDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled on unbind; a null value marks the bindings as already
     * cleared.
     */
    private MyCarDetailsActivity target;

    public MyCarDetailsActivity_ViewBinding(MyCarDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can capture it, and they keep it after
     * unbind.
     */
    public MyCarDetailsActivity_ViewBinding(final MyCarDetailsActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the inflated layout lacks the id, so every id used here must
        // exist in it.
        target.tvMyCarxi = Utils.findRequiredViewAsType(source, R.id.tvMyCarxi, "field 'tvMyCarxi'", TextView.class);
        // Field names and ids differ here. tvMyCarNick is bound to R.id.tvMyCarNO, and tvChejiahao
        // below to R.id.tv_chassis_number.
        target.tvMyCarNick = Utils.findRequiredViewAsType(source, R.id.tvMyCarNO, "field 'tvMyCarNick'", TextView.class);
        target.tvChejiahao = Utils.findRequiredViewAsType(source, R.id.tv_chassis_number, "field 'tvChejiahao'", TextView.class);
        target.tv_plate_number = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tv_plate_number'", TextView.class);
        // One local is reused for every clickable view, since each listener receives the clicked
        // view rather than reading this variable.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_remove_binding, "field 'tv_remove_binding' and method 'Onclick'");
        target.tv_remove_binding = Utils.castView(view, R.id.tv_remove_binding, "field 'tv_remove_binding'", TextView.class);
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run Onclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The view passed on is the bound view itself, so Onclick has to switch on its id to
            // tell the seven sources apart.
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        // These five layouts are bound without listeners; a click on them is not routed to
        // Onclick.
        target.ll_normal_car = Utils.findRequiredViewAsType(source, R.id.ll_normal_car, "field 'll_normal_car'", LinearLayout.class);
        target.ll_common_car_equipment = Utils.findRequiredViewAsType(source, R.id.ll_common_car_equipment, "field 'll_common_car_equipment'", LinearLayout.class);
        target.ll_car_device_list = Utils.findRequiredViewAsType(source, R.id.ll_car_device_list, "field 'll_car_device_list'", LinearLayout.class);
        target.ll_rental_info = Utils.findRequiredViewAsType(source, R.id.ll_rental_info, "field 'll_rental_info'", LinearLayout.class);
        target.ll_rental_list = Utils.findRequiredViewAsType(source, R.id.ll_rental_list, "field 'll_rental_list'", LinearLayout.class);
        // imgCarIcon is display-only here and has no listener.
        target.imgCarIcon = Utils.findRequiredViewAsType(source, R.id.imgCarIcon, "field 'imgCarIcon'", ImageView.class);
        // The licence frames carry the listeners while the images inside them, ivLicense1 and
        // ivLicense2, are bound as plain fields, so Onclick receives the frame's id, not the
        // image's.
        view = Utils.findRequiredView(source, R.id.rlLicense1, "field 'rlLicense1' and method 'Onclick'");
        target.rlLicense1 = Utils.castView(view, R.id.rlLicense1, "field 'rlLicense1'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        target.ivLicense1 = Utils.findRequiredViewAsType(source, R.id.ivLicense1, "field 'ivLicense1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlLicense2, "field 'rlLicense2' and method 'Onclick'");
        target.rlLicense2 = Utils.castView(view, R.id.rlLicense2, "field 'rlLicense2'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        target.ivLicense2 = Utils.findRequiredViewAsType(source, R.id.ivLicense2, "field 'ivLicense2'", ImageView.class);
        target.tvNoImg = Utils.findRequiredViewAsType(source, R.id.tvNoImg, "field 'tvNoImg'", TextView.class);
        // These views get no field and only forward clicks. Onclick must have a case for each id
        // wired here or the click does nothing.
        view = Utils.findRequiredView(source, R.id.imgedLeft, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set_common_car, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remove_binding_normal, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        // imageUpdate is the last lookup, so a layout lacking it fails only after every other
        // listener is attached.
        view = Utils.findRequiredView(source, R.id.imageUpdate, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
    }

    /**
     * Only clears the fields; the click listeners stay on the views.
     */
    @Override public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind throw rather
        // than run again.
        MyCarDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Every field set in the constructor is cleared here, sixteen in all; a newly bound field
        // needs a matching line or it keeps its view after unbind.
        target.tvMyCarxi = null;
        target.tvMyCarNick = null;
        target.tvChejiahao = null;
        target.tv_plate_number = null;
        target.tv_remove_binding = null;
        target.ll_normal_car = null;
        target.ll_common_car_equipment = null;
        target.ll_car_device_list = null;
        target.ll_rental_info = null;
        target.ll_rental_list = null;
        target.imgCarIcon = null;
        target.rlLicense1 = null;
        target.ivLicense1 = null;
        target.rlLicense2 = null;
        target.ivLicense2 = null;
        target.tvNoImg = null;
    }
}
