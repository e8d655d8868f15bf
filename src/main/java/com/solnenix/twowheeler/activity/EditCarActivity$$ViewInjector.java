package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnenix.twowheeler.R;

/**
 * Binds the views EditCarActivity declares and wires nine of them to EditCarActivity.OnClick. Each
 * field name, view id and message string here has to match the activity's field and layout id,
 * because findRequiredView throws when the layout lacks the id. Any view id handled in OnClick's
 * switch needs a listener here, or its case is never reached.
 */
public class EditCarActivity$$ViewInjector<T extends EditCarActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.llCarName = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llCarName, "field 'llCarName'"), R.id.llCarName, "field 'llCarName'");
        target.etCarName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etCarName, "field 'etCarName'"), R.id.etCarName, "field 'etCarName'");
        View view = (View) finder.findRequiredView(source, R.id.llCarModel, "field 'llCarModel' and method 'OnClick'");
        target.llCarModel = (LinearLayout) finder.castView(view, R.id.llCarModel, "field 'llCarModel'");
        // DebouncingOnClickListener drops a second click that arrives before the first one is
        // handled. This keeps a double tap from, for example, opening the camera twice or sending
        // two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view itself, so OnClick has to switch on
                // v.getId() to tell them apart.
                target.OnClick(v);
            }
        });
        target.edAddCarModel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.edAddCarModel, "field 'edAddCarModel'"), R.id.edAddCarModel, "field 'edAddCarModel'");
        target.edAddCarNo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edAddCarNo, "field 'edAddCarNo'"), R.id.edAddCarNo, "field 'edAddCarNo'");
        target.edAddCarJiaHao = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edAddCarJiaHao, "field 'edAddCarJiaHao'"), R.id.edAddCarJiaHao, "field 'edAddCarJiaHao'");
        View view1 = (View) finder.findRequiredView(source, R.id.imgLeftAddCar, "field 'imgLeftAddCar' and method 'OnClick'");
        target.imgLeftAddCar = (ImageView) finder.castView(view1, R.id.imgLeftAddCar, "field 'imgLeftAddCar'");
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.relSave, "field 'relSave' and method 'OnClick'");
        target.relSave = (RelativeLayout) finder.castView(view2, R.id.relSave, "field 'relSave'");
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.ivOk = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivOk, "field 'ivOk'"), R.id.ivOk, "field 'ivOk'");
        View view3 = (View) finder.findRequiredView(source, R.id.ivLicense1, "field 'ivLicense1' and method 'OnClick'");
        target.ivLicense1 = (ImageView) finder.castView(view3, R.id.ivLicense1, "field 'ivLicense1'");
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.ivLicenseDel1, "field 'ivLicenseDel1' and method 'OnClick'");
        target.ivLicenseDel1 = (ImageView) finder.castView(view4, R.id.ivLicenseDel1, "field 'ivLicenseDel1'");
        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.rlReload1, "field 'rlReload1' and method 'OnClick'");
        target.rlReload1 = (RelativeLayout) finder.castView(view5, R.id.rlReload1, "field 'rlReload1'");
        view5.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view6 = (View) finder.findRequiredView(source, R.id.ivLicense2, "field 'ivLicense2' and method 'OnClick'");
        target.ivLicense2 = (ImageView) finder.castView(view6, R.id.ivLicense2, "field 'ivLicense2'");
        view6.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view7 = (View) finder.findRequiredView(source, R.id.ivLicenseDel2, "field 'ivLicenseDel2' and method 'OnClick'");
        target.ivLicenseDel2 = (ImageView) finder.castView(view7, R.id.ivLicenseDel2, "field 'ivLicenseDel2'");
        view7.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view8 = (View) finder.findRequiredView(source, R.id.rlReload2, "field 'rlReload2' and method 'OnClick'");
        target.rlReload2 = (RelativeLayout) finder.castView(view8, R.id.rlReload2, "field 'rlReload2'");
        view8.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // tvaddcar and tv_rental_hint are bound without listeners. The activity only recolours or
        // hides them.
        target.tvaddcar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvaddcar, "field 'tvaddcar'"), R.id.tvaddcar, "field 'tvaddcar'");
        target.tv_rental_hint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rental_hint, "field 'tv_rental_hint'"), R.id.tv_rental_hint, "field 'tv_rental_hint'");
    }

    @Override
    public void reset(T target) {
        target.llCarName = null;
        target.etCarName = null;
        target.llCarModel = null;
        target.edAddCarModel = null;
        target.edAddCarNo = null;
        target.edAddCarJiaHao = null;
        target.imgLeftAddCar = null;
        target.relSave = null;
        target.ivOk = null;
        target.ivLicense1 = null;
        target.ivLicenseDel1 = null;
        target.rlReload1 = null;
        target.ivLicense2 = null;
        target.ivLicenseDel2 = null;
        target.rlReload2 = null;
        target.tvaddcar = null;
        target.tv_rental_hint = null;
    }

}
