/*
 * Wires each @BindView field of ChoiceCarActivity to its view, looked up by id under a root view,
 * and clears them again. The one-argument constructor uses the window's decor view as that root.
 * Each lookup is required and type-checked, so a missing id or wrong view class fails at bind time
 * rather than later. unbind may be called only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ChoiceCarActivity_ViewBinding implements Unbinder {
  private ChoiceCarActivity target;

  public ChoiceCarActivity_ViewBinding(ChoiceCarActivity target) {
    // The decor view is the window's top-level view, so lookups cover the whole content set by the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceCarActivity_ViewBinding(ChoiceCarActivity target, View source) {
    this.target = target;

    target.relcarvisable = Utils.findRequiredViewAsType(source, R.id.relcarvisable, "field 'relcarvisable'", RelativeLayout.class);
    target.mycarHeader = Utils.findRequiredViewAsType(source, R.id.mycar_Header, "field 'mycarHeader'", ClassicsHeader.class);
    target.mycarSmrefresh = Utils.findRequiredViewAsType(source, R.id.mycar_smrefresh, "field 'mycarSmrefresh'", SmartRefreshLayout.class);
    target.relqueding = Utils.findRequiredViewAsType(source, R.id.relqueding, "field 'relqueding'", RelativeLayout.class);
    target.tvAddCar = Utils.findRequiredViewAsType(source, R.id.tvAddCar, "field 'tvAddCar'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.llNoNet, "field 'llNoNet'", LinearLayout.class);
    target.ll_flush = Utils.findRequiredViewAsType(source, R.id.ll_flush, "field 'll_flush'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceCarActivity target = this.target;
    // target doubles as the bound flag: it is nulled on the first unbind, so a second call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relcarvisable = null;
    target.mycarHeader = null;
    target.mycarSmrefresh = null;
    target.relqueding = null;
    target.tvAddCar = null;
    target.mListView = null;
    target.llNoNet = null;
    target.ll_flush = null;
  }
}
