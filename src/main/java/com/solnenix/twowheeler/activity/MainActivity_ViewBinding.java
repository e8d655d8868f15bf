/*
 * Fills MainActivity's tab containers, tab icons, tab labels and the vPointMine view from the
 * layout, and clears them again in unbind. Every lookup is required, so a layout missing any of
 * the thirteen ids makes construction throw, naming the quoted field. No listeners are set here,
 * so unbind only nulls fields. A second unbind call throws because the first one clears target.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mTabtab1 = Utils.findRequiredViewAsType(source, R.id.id_tab_tab1, "field 'mTabtab1'", RelativeLayout.class);
    target.mTabtab2 = Utils.findRequiredViewAsType(source, R.id.id_tab_tab2, "field 'mTabtab2'", RelativeLayout.class);
    target.mTabtab3 = Utils.findRequiredViewAsType(source, R.id.id_tab_tab3, "field 'mTabtab3'", RelativeLayout.class);
    target.mTabtab4 = Utils.findRequiredViewAsType(source, R.id.id_tab_tab4, "field 'mTabtab4'", RelativeLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'img4'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tvThree, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tvFour, "field 'tvFour'", TextView.class);
    // Bound with findRequiredView and no cast, so any View subclass in the layout fits this field.
    target.vPointMine = Utils.findRequiredView(source, R.id.vPointMine, "field 'vPointMine'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before resetting the fields is what turns a repeated unbind into the
    // exception above.
    this.target = null;

    target.mTabtab1 = null;
    target.mTabtab2 = null;
    target.mTabtab3 = null;
    target.mTabtab4 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.vPointMine = null;
  }
}
