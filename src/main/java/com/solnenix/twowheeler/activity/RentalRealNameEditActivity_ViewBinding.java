/*
 * Binds the real-name edit screen's views to fields of RentalRealNameEditActivity and sends taps
 * on the confirm view to its onClick. unbind() clears those bindings again. The constructor looks
 * up each view by id under a root view and throws if a view is missing or has the wrong type.
 * unbind must run once, after binding; a second call throws.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.NumberEditText;

public class RentalRealNameEditActivity_ViewBinding implements Unbinder {
  private RentalRealNameEditActivity target;

  /**
   * Kept only so unbind can remove the click listener from the confirm view.
   */
  private View viewTvConfirm;

  public RentalRealNameEditActivity_ViewBinding(RentalRealNameEditActivity target) {
    // Searches the whole window, so the activity's content view must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public RentalRealNameEditActivity_ViewBinding(final RentalRealNameEditActivity target, View source) {
    this.target = target;

    View view;
    target.ivUploadIdcardPositive = Utils.findRequiredViewAsType(source, R.id.iv_upload_idcard_positive, "field 'ivUploadIdcardPositive'", ImageView.class);
    target.ivUploadIdcardReverse = Utils.findRequiredViewAsType(source, R.id.iv_upload_idcard_reverse, "field 'ivUploadIdcardReverse'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The description string appears only in the exception thrown when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // A quick double tap reaches onClick once, because the listener ignores taps until its posted
    // reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReverseReload = Utils.findRequiredViewAsType(source, R.id.tv_reverse_reload, "field 'tvReverseReload'", TextView.class);
    target.tvPositiveReload = Utils.findRequiredViewAsType(source, R.id.tv_positive_reload, "field 'tvPositiveReload'", TextView.class);
    target.netTxt = Utils.findRequiredViewAsType(source, R.id.netTxt, "field 'netTxt'", NumberEditText.class);
  }

  @Override
  public void unbind() {
    RentalRealNameEditActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUploadIdcardPositive = null;
    target.ivUploadIdcardReverse = null;
    target.et_name = null;
    target.et_idcard = null;
    target.et_phone = null;
    target.tvConfirm = null;
    target.tvReverseReload = null;
    target.tvPositiveReload = null;
    target.netTxt = null;

    // Removes the listener, which holds a reference to the activity, so the view no longer keeps
    // the activity reachable.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
