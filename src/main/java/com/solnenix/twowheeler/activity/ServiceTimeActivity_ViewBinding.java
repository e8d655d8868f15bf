/*
 * Binds ServiceTimeActivity's calendar, month label, arrow images, list and empty view by ID under
 * a root view. It routes taps on the two arrows and the finish view to the activity's OnClick
 * through debouncing listeners. The finish view gets a listener but no field, so it is held only
 * in finishView. unbind clears every bound field and detaches all three listeners, and can run
 * only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.necer.calendar.Miui9Calendar;

public class ServiceTimeActivity_ViewBinding implements Unbinder {
  private ServiceTimeActivity target;

  private View ivNextView;

  private View ivBeforeView;

  private View finishView;

  public ServiceTimeActivity_ViewBinding(ServiceTimeActivity target) {
    // Searches from the window's decor view, so the activity's content must already contain every
    // required view or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceTimeActivity_ViewBinding(final ServiceTimeActivity target, View source) {
    this.target = target;

    View view;
    target.miui9Calendar = Utils.findRequiredViewAsType(source, R.id.miui9Calendar, "field 'miui9Calendar'", Miui9Calendar.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    // The same view is looked up once and serves as both ivNext and the click source, with
    // ivNextView kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'OnClick'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_before, "field 'ivBefore' and method 'OnClick'");
    target.ivBefore = Utils.castView(view, R.id.iv_before, "field 'ivBefore'", ImageView.class);
    ivBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // The description names only the method because no field is bound to this view.
    view = Utils.findRequiredView(source, R.id.finish, "method 'OnClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceTimeActivity target = this.target;
    // Calling unbind twice throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miui9Calendar = null;
    target.tvMonth = null;
    target.ivNext = null;
    target.ivBefore = null;
    target.recyclerView = null;
    target.ll_empty = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    ivBeforeView.setOnClickListener(null);
    ivBeforeView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
