/*
 * Wires the views of FinishCycleActivity's layout into the activity's fields and sends clicks on
 * two of them to its OnClick method, then undoes all of it in unbind. The constructor looks up
 * each required view by id under the given root and casts it where the field has a concrete type.
 * It keeps the two clickable views in private fields so unbind can later detach their listeners.
 * unbind may run once; a second call throws.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.solnenix.twowheeler.R;

public class FinishCycleActivity_ViewBinding implements Unbinder {
  private FinishCycleActivity target;

  private View rlCycleSaveClickView;

  private View ivFinishCycleBackClickView;

  public FinishCycleActivity_ViewBinding(FinishCycleActivity target) {
    // Uses the window's decor view as the search root, so this constructor only finds the views
    // after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public FinishCycleActivity_ViewBinding(FinishCycleActivity target, View source) {
    this.target = target;

    View view;
    target.ttmvTrackDetail = Utils.findRequiredViewAsType(source, R.id.ttmv_track_detail, "field 'ttmvTrackDetail'", TextureMapView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvPispeed = Utils.findRequiredViewAsType(source, R.id.tv_pispeed, "field 'tvPispeed'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    // Looked up once as a plain View because it serves both the rlCycleSave field and the click
    // listener; the description text only feeds the error thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.rl_cycle_save, "field 'rlCycleSave' and method 'OnClick'");
    target.rlCycleSave = Utils.castView(view, R.id.rl_cycle_save, "field 'rlCycleSave'", RelativeLayout.class);
    rlCycleSaveClickView = view;
    // The debouncing listener drops further clicks until the main thread has re-enabled it, so a
    // quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    // The back view has no activity field; it is kept only in ivFinishCycleBackClickView so unbind
    // can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_finish_cycle_back, "method 'OnClick'");
    ivFinishCycleBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FinishCycleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call hit the check above and
    // throw instead of nulling fields twice.
    this.target = null;

    target.ttmvTrackDetail = null;
    target.tvNickName = null;
    target.tvStartTime = null;
    target.ivHead = null;
    target.tvDistance = null;
    target.tvPispeed = null;
    target.tvDuration = null;
    target.rlCycleSave = null;
    target.pbLoading = null;

    rlCycleSaveClickView.setOnClickListener(null);
    rlCycleSaveClickView = null;
    ivFinishCycleBackClickView.setOnClickListener(null);
    ivFinishCycleBackClickView = null;
  }
}
