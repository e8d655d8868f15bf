package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnenix.twowheeler.R;

/**
 * Binds the activity's view fields and routes clicks to Onclick. The fields are package-private so
 * this class, in the same package, can assign them.
 */
public class MyCarDetailsActivity$$ViewInjector<T extends MyCarDetailsActivity> implements ButterKnife.Injector<T>{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the inflated layout lacks the id, so every id used here must
        // exist in it.
        target.tvMyCarxi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMyCarxi, "field 'tvMyCarxi'"), R.id.tvMyCarxi, "field 'tvMyCarxi'");
        // Field names and ids differ here. tvMyCarNick is bound to R.id.tvMyCarNO, and tvChejiahao
        // below to R.id.tv_chassis_number.
        target.tvMyCarNick = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMyCarNO, "field 'tvMyCarNick'"), R.id.tvMyCarNO, "field 'tvMyCarNick'");
        target.tvChejiahao = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_chassis_number, "field 'tvChejiahao'"), R.id.tv_chassis_number, "field 'tvChejiahao'");
        target.tv_plate_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_plate_number, "field 'tv_plate_number'"), R.id.tv_plate_number, "field 'tv_plate_number'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_remove_binding, "field 'tv_remove_binding' and method 'Onclick'");
        target.tv_remove_binding = (TextView) finder.castView(view, R.id.tv_remove_binding, "field 'tv_remove_binding'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run Onclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        target.ll_normal_car = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_normal_car, "field 'll_normal_car'"), R.id.ll_normal_car, "field 'll_normal_car'");
        target.ll_common_car_equipment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_common_car_equipment, "field 'll_common_car_equipment'"), R.id.ll_common_car_equipment, "field 'll_common_car_equipment'");
        target.ll_car_device_list = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_car_device_list, "field 'll_car_device_list'"), R.id.ll_car_device_list, "field 'll_car_device_list'");
        target.ll_rental_info = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_rental_info, "field 'll_rental_info'"), R.id.ll_rental_info, "field 'll_rental_info'");
        target.ll_rental_list = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_rental_list, "field 'll_rental_list'"), R.id.ll_rental_list, "field 'll_rental_list'");
        target.imgCarIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgCarIcon, "field 'imgCarIcon'"), R.id.imgCarIcon, "field 'imgCarIcon'");
        view = (View) finder.findRequiredView(source, R.id.rlLicense1, "field 'rlLicense1' and method 'Onclick'");
        target.rlLicense1 = (RelativeLayout) finder.castView(view, R.id.rlLicense1, "field 'rlLicense1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        target.ivLicense1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLicense1, "field 'ivLicense1'"), R.id.ivLicense1, "field 'ivLicense1'");
        view = (View) finder.findRequiredView(source, R.id.rlLicense2, "field 'rlLicense2' and method 'Onclick'");
        target.rlLicense2 = (RelativeLayout) finder.castView(view, R.id.rlLicense2, "field 'rlLicense2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        target.ivLicense2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLicense2, "field 'ivLicense2'"), R.id.ivLicense2, "field 'ivLicense2'");
        target.tvNoImg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvNoImg, "field 'tvNoImg'"), R.id.tvNoImg, "field 'tvNoImg'");
        // These views get no field and only forward clicks. Onclick must have a case for each id
        // wired here or the click does nothing.
        view = (View) finder.findRequiredView(source, R.id.imgedLeft, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_set_common_car, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_remove_binding_normal, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.imageUpdate, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.Onclick(clicked);
            }
        });
    }

    /**
     * Only clears the fields; the click listeners stay on the views.
     */
    @Override public void reset(T target) {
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
