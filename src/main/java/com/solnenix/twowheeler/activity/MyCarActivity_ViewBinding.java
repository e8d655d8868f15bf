/*
 * Binds each of MyCarActivity's nine annotated view fields to the view with the matching id under
 * a root view. Each required lookup fails at bind time if the view is missing or has the wrong
 * type. The one-argument constructor uses the window's decor view as that root. No click listeners
 * are set here, because the activity wires them itself in setContentView. unbind nulls every
 * field, and it throws IllegalStateException on a second call because target has already been
 * cleared.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MyCarActivity_ViewBinding implements Unbinder
{
  /**
   * Non-null only between construction and the first unbind, and that null check is how a repeated
   * unbind is detected.
   */
  private MyCarActivity target;
  
  public MyCarActivity_ViewBinding(MyCarActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }
  
  public MyCarActivity_ViewBinding(MyCarActivity target, View view)
  {
    this.target = target;
    // The activity's setContentView sets listeners on these fields, so these lookups must have run
    // before it does.
    target.imgLeftCar = (ImageView)Utils.findRequiredViewAsType(view, R.id.imgLeftCar, "field 'imgLeftCar'", ImageView.class);
    target.relcarvisable = (RelativeLayout)Utils.findRequiredViewAsType(view, R.id.relcarvisable, "field 'relcarvisable'", RelativeLayout.class);
    target.mycarHeader = (ClassicsHeader)Utils.findRequiredViewAsType(view, R.id.mycar_Header, "field 'mycarHeader'", ClassicsHeader.class);
    target.mycarSmrefresh = (SmartRefreshLayout)Utils.findRequiredViewAsType(view, R.id.mycar_smrefresh, "field 'mycarSmrefresh'", SmartRefreshLayout.class);
    target.relqueding = (RelativeLayout)Utils.findRequiredViewAsType(view, R.id.relqueding, "field 'relqueding'", RelativeLayout.class);
    target.tvAddCar = (TextView)Utils.findRequiredViewAsType(view, R.id.tvAddCar, "field 'tvAddCar'", TextView.class);
    target.mListView = (ListView)Utils.findRequiredViewAsType(view, R.id.listview, "field 'mListView'", ListView.class);
    target.llNoNet = (LinearLayout)Utils.findRequiredViewAsType(view, R.id.llNoNet, "field 'llNoNet'", LinearLayout.class);
    target.ll_flush = (LinearLayout)Utils.findRequiredViewAsType(view, R.id.ll_flush, "field 'll_flush'", LinearLayout.class);
  }
  
  @Override
  public void unbind()
  {
    MyCarActivity myCarActivity = this.target;
    if (myCarActivity != null)
    {
      // Clearing target before the fields means a second call goes straight to the exception.
      this.target = null;
      myCarActivity.imgLeftCar = null;
      myCarActivity.relcarvisable = null;
      myCarActivity.mycarHeader = null;
      myCarActivity.mycarSmrefresh = null;
      myCarActivity.relqueding = null;
      myCarActivity.tvAddCar = null;
      myCarActivity.mListView = null;
      myCarActivity.llNoNet = null;
      myCarActivity.ll_flush = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
