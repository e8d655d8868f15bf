/*
 * Fills the nine view fields of CarModelActivity by id, from the window's decor view or from a
 * given root, and each view must exist and have the stated type. unbind clears those fields and
 * drops the target, and a second unbind throws IllegalStateException.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class CarModelActivity_ViewBinding implements Unbinder {
  private CarModelActivity target;

  public CarModelActivity_ViewBinding(CarModelActivity target) {
    // Uses the activity's whole window decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public CarModelActivity_ViewBinding(CarModelActivity target, View source) {
    this.target = target;

    target.imgLeftCarModel = Utils.findRequiredViewAsType(source, R.id.imgLeftCarModel, "field 'imgLeftCarModel'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mLvFirst, "field 'mListView'", ListView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_layout_catalog, "field 'mTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imgPinpai = Utils.findRequiredViewAsType(source, R.id.ivPinpai, "field 'imgPinpai'", ImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", TextView.class);
    target.imgPinpai2 = Utils.findRequiredViewAsType(source, R.id.ivPinpai2, "field 'imgPinpai2'", ImageView.class);
    target.tvThreeCarName = Utils.findRequiredViewAsType(source, R.id.tvThreeCarName, "field 'tvThreeCarName'", TextView.class);
  }

  @Override
  public void unbind() {
    CarModelActivity target = this.target;
    // A non-null target means the bindings are live; it is nulled before the fields are cleared,
    // so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftCarModel = null;
    target.mListView = null;
    target.mTitleLayout = null;
    target.mTitle = null;
    target.tvName = null;
    target.imgPinpai = null;
    target.tvName2 = null;
    target.imgPinpai2 = null;
    target.tvThreeCarName = null;
  }
}
