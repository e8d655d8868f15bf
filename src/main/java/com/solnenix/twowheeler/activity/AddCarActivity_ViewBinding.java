/*
 * Looks up the views of AddCarActivity's add-car form, stores them in its fields, and routes
 * clicks on nine of them to its single OnClick method. unbind clears every field and listener. The
 * view fields keep the clickable views so their listeners can be removed later.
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

public class AddCarActivity_ViewBinding implements Unbinder {
  private AddCarActivity target;

  /**
   * These fields hold each view given a click listener, so unbind can remove the listener even
   * after the target's fields are cleared.
   */
  private View view2131296868;

  private View view2131296660;

  private View view2131297199;

  private View view2131296718;

  private View view2131296720;

  private View view2131297245;

  private View view2131296719;

  private View view2131296721;

  private View view2131297246;

  public AddCarActivity_ViewBinding(AddCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups are made under source. Any missing id, or any view of the wrong type, throws at
   * once, so a layout change that drops one of these ids fails here.
   */
  public AddCarActivity_ViewBinding(final AddCarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. It is used for fields with no click
    // method.
    target.llCarName = Utils.findRequiredViewAsType(source, R.id.llCarName, "field 'llCarName'", LinearLayout.class);
    target.etCarName = Utils.findRequiredViewAsType(source, R.id.etCarName, "field 'etCarName'", EditText.class);
    // For clickable views, the raw view is kept first so the same object can get the listener and
    // be stored for unbind.
    view = Utils.findRequiredView(source, R.id.llCarModel, "field 'llCarModel' and method 'OnClick'");
    target.llCarModel = Utils.castView(view, R.id.llCarModel, "field 'llCarModel'", LinearLayout.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The model field shows text only; taps on the model row reach OnClick through llCarModel.
    target.edAddCarModel = Utils.findRequiredViewAsType(source, R.id.edAddCarModel, "field 'edAddCarModel'", TextView.class);
    target.edAddCarNo = Utils.findRequiredViewAsType(source, R.id.edAddCarNo, "field 'edAddCarNo'", EditText.class);
    target.edAddCarJiaHao = Utils.findRequiredViewAsType(source, R.id.edAddCarJiaHao, "field 'edAddCarJiaHao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgLeftAddCar, "field 'imgLeftAddCar' and method 'OnClick'");
    target.imgLeftAddCar = Utils.castView(view, R.id.imgLeftAddCar, "field 'imgLeftAddCar'", ImageView.class);
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Every listener calls the same target.OnClick, so that method has to tell the views apart by
    // their ids.
    view = Utils.findRequiredView(source, R.id.relSave, "field 'relSave' and method 'OnClick'");
    target.relSave = Utils.castView(view, R.id.relSave, "field 'relSave'", RelativeLayout.class);
    view2131297199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivOk = Utils.findRequiredViewAsType(source, R.id.ivOk, "field 'ivOk'", ImageView.class);
    // The first licence image, its delete icon and its reload area each go to OnClick.
    view = Utils.findRequiredView(source, R.id.ivLicense1, "field 'ivLicense1' and method 'OnClick'");
    target.ivLicense1 = Utils.castView(view, R.id.ivLicense1, "field 'ivLicense1'", ImageView.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLicenseDel1, "field 'ivLicenseDel1' and method 'OnClick'");
    target.ivLicenseDel1 = Utils.castView(view, R.id.ivLicenseDel1, "field 'ivLicenseDel1'", ImageView.class);
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReload1, "field 'rlReload1' and method 'OnClick'");
    target.rlReload1 = Utils.castView(view, R.id.rlReload1, "field 'rlReload1'", RelativeLayout.class);
    view2131297245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The second licence image group repeats the first, with its own ids.
    view = Utils.findRequiredView(source, R.id.ivLicense2, "field 'ivLicense2' and method 'OnClick'");
    target.ivLicense2 = Utils.castView(view, R.id.ivLicense2, "field 'ivLicense2'", ImageView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLicenseDel2, "field 'ivLicenseDel2' and method 'OnClick'");
    target.ivLicenseDel2 = Utils.castView(view, R.id.ivLicenseDel2, "field 'ivLicenseDel2'", ImageView.class);
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReload2, "field 'rlReload2' and method 'OnClick'");
    target.rlReload2 = Utils.castView(view, R.id.rlReload2, "field 'rlReload2'", RelativeLayout.class);
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The last field has no click method, so it has no stored view.
    target.tvaddcar = Utils.findRequiredViewAsType(source, R.id.tvaddcar, "field 'tvaddcar'", TextView.class);
  }

  @Override
  public void unbind() {
    AddCarActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the form's views be collected even if this binding object is still
    // referenced.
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

    // The listeners capture target, so they are removed to drop that reference from each view.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131297245.setOnClickListener(null);
    view2131297245 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
  }
}
