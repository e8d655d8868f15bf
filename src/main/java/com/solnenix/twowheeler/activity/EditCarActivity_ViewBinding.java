/*
 * Populates an EditCarActivity's view fields from a root view and attaches click forwarders, then
 * clears those fields in unbind. The one-argument constructor uses the window's decor view as
 * root, so it must run after the activity's layout is set. Clickable views are found once, cast
 * for their field and then given a listener, while display-only views go straight through
 * findRequiredViewAsType.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

/**
 * Binds the views EditCarActivity declares and wires nine of them to EditCarActivity.OnClick. Each
 * field name, view id and message string here has to match the activity's field and layout id,
 * because findRequiredView throws when the layout lacks the id. Any view id handled in OnClick's
 * switch needs a listener here, or its case is never reached.
 */
public class EditCarActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind call is detected.
     */
    private EditCarActivity target;

    public EditCarActivity_ViewBinding(EditCarActivity target) {
        // The decor view is the root of the whole window, so the lookups below search the entire
        // inflated hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source must contain every id below; target is final so the anonymous listeners can capture
     * it.
     */
    public EditCarActivity_ViewBinding(final EditCarActivity target, View source) {
        this.target = target;
        target.llCarName = Utils.findRequiredViewAsType(source, R.id.llCarName, "field 'llCarName'", LinearLayout.class);
        target.etCarName = Utils.findRequiredViewAsType(source, R.id.etCarName, "field 'etCarName'", EditText.class);
        // The view is kept in a local so it can both be cast for the field and receive the
        // listener; the description string only feeds the exception message when the id is missing
        // or the type differs.
        View view = Utils.findRequiredView(source, R.id.llCarModel, "field 'llCarModel' and method 'OnClick'");
        target.llCarModel = Utils.castView(view, R.id.llCarModel, "field 'llCarModel'", LinearLayout.class);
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
        // edAddCarModel is cast to TextView, not EditText, so the activity's field must accept a
        // TextView.
        target.edAddCarModel = Utils.findRequiredViewAsType(source, R.id.edAddCarModel, "field 'edAddCarModel'", TextView.class);
        target.edAddCarNo = Utils.findRequiredViewAsType(source, R.id.edAddCarNo, "field 'edAddCarNo'", EditText.class);
        target.edAddCarJiaHao = Utils.findRequiredViewAsType(source, R.id.edAddCarJiaHao, "field 'edAddCarJiaHao'", EditText.class);
        View view1 = Utils.findRequiredView(source, R.id.imgLeftAddCar, "field 'imgLeftAddCar' and method 'OnClick'");
        target.imgLeftAddCar = Utils.castView(view1, R.id.imgLeftAddCar, "field 'imgLeftAddCar'", ImageView.class);
        // Butter Knife's debouncing flag is shared by all its listeners, so a tap on the back
        // image also blocks a tap on any other bound view until the posted re-enable runs on the
        // main thread.
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.relSave, "field 'relSave' and method 'OnClick'");
        target.relSave = Utils.castView(view2, R.id.relSave, "field 'relSave'", RelativeLayout.class);
        // relSave uses the same forwarder; whether a save happens is decided entirely in OnClick.
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // ivOk, like the name, plate and frame fields, gets no listener.
        target.ivOk = Utils.findRequiredViewAsType(source, R.id.ivOk, "field 'ivOk'", ImageView.class);
        // The two licence slots are wired alike: image, delete icon and reload area for slot 1
        // here, then the same three for slot 2.
        View view3 = Utils.findRequiredView(source, R.id.ivLicense1, "field 'ivLicense1' and method 'OnClick'");
        target.ivLicense1 = Utils.castView(view3, R.id.ivLicense1, "field 'ivLicense1'", ImageView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.ivLicenseDel1, "field 'ivLicenseDel1' and method 'OnClick'");
        target.ivLicenseDel1 = Utils.castView(view4, R.id.ivLicenseDel1, "field 'ivLicenseDel1'", ImageView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.rlReload1, "field 'rlReload1' and method 'OnClick'");
        target.rlReload1 = Utils.castView(view5, R.id.rlReload1, "field 'rlReload1'", RelativeLayout.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.ivLicense2, "field 'ivLicense2' and method 'OnClick'");
        target.ivLicense2 = Utils.castView(view6, R.id.ivLicense2, "field 'ivLicense2'", ImageView.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.ivLicenseDel2, "field 'ivLicenseDel2' and method 'OnClick'");
        target.ivLicenseDel2 = Utils.castView(view7, R.id.ivLicenseDel2, "field 'ivLicenseDel2'", ImageView.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.rlReload2, "field 'rlReload2' and method 'OnClick'");
        target.rlReload2 = Utils.castView(view8, R.id.rlReload2, "field 'rlReload2'", RelativeLayout.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // tvaddcar and tv_rental_hint are bound without listeners. The activity only recolours or
        // hides them.
        target.tvaddcar = Utils.findRequiredViewAsType(source, R.id.tvaddcar, "field 'tvaddcar'", TextView.class);
        // tv_rental_hint is the last required view; a layout without it fails the whole binding
        // even after the earlier listeners are attached.
        target.tv_rental_hint = Utils.findRequiredViewAsType(source, R.id.tv_rental_hint, "field 'tv_rental_hint'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field before clearing makes a repeated
        // unbind throw instead of running again.
        EditCarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only the fields are cleared; the listeners keep their captured target, so a click after
        // unbind still reaches OnClick while these fields are null.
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
