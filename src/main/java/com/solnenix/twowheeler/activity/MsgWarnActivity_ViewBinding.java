/*
 * Binds MsgWarnActivity's title, list, empty-state and refresh-layout fields to views found under
 * a root view, and sends back-button clicks to the activity's OnClick through a debouncing
 * listener. The one-argument constructor uses the activity window's decor view as that root.
 * unbind nulls every bound field, detaches the click listener, and throws IllegalStateException if
 * it is called a second time.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gamerole.orcameralib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgWarnActivity_ViewBinding implements Unbinder
{
  private MsgWarnActivity target;
  
  /**
   * Keeps the back-button view so that unbind can remove the click listener it was given.
   */
  private View view7f0901b6;
  
  public MsgWarnActivity_ViewBinding(MsgWarnActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }
  
  public MsgWarnActivity_ViewBinding(final MsgWarnActivity target, View view)
  {
    this.target = target;
    target.tvTitle = (TextView)Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rv = (RecyclerView)Utils.findRequiredViewAsType(view, 2131297324, "field 'rv'", RecyclerView.class);
    target.llEmpty = (LinearLayout)Utils.findRequiredViewAsType(view, com.solnenix.twowheeler.R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.srl = (SmartRefreshLayout)Utils.findRequiredViewAsType(view, com.solnenix.twowheeler.R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // The parameter view is reused from here on to hold the back button, so every lookup that
    // needs the root view has to come before this line.
    view = Utils.findRequiredView(view, com.solnenix.twowheeler.R.id.ivBack, "method 'OnClick'");
    this.view7f0901b6 = view;
    // DebouncingOnClickListener passes clicks to doClick, which forwards them to the activity's
    // OnClick with the clicked view.
    view.setOnClickListener((View.OnClickListener)new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.OnClick(v);
      }
    });
  }
  
  @Override
  public void unbind()
  {
    MsgWarnActivity msgWarnActivity = this.target;
    if (msgWarnActivity != null)
    {
      // Clearing target first means a repeated unbind finds null and reaches the exception below.
      this.target = null;
      msgWarnActivity.tvTitle = null;
      msgWarnActivity.rv = null;
      msgWarnActivity.llEmpty = null;
      msgWarnActivity.srl = null;
      this.view7f0901b6.setOnClickListener(null);
      this.view7f0901b6 = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
