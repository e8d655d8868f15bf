/*
 * Connects the bound view fields of UpdatePasswordActivity to views in its layout and clears them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument form searches any given view. Each field is looked up by its id and cast to its
 * type, with the quoted field name used in the error when a view is missing or has the wrong type.
 * unbind nulls every field it set and may run only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.view.ClearEditText;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private UpdatePasswordActivity target;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    target.updatepassImgLeft = Utils.findRequiredViewAsType(source, R.id.updatepass_imgLeft, "field 'updatepassImgLeft'", ImageView.class);
    target.updatepassUpdatePhone = Utils.findRequiredViewAsType(source, R.id.updatepass_updatePhone, "field 'updatepassUpdatePhone'", TextView.class);
    target.updatepassUpdatePwd = Utils.findRequiredViewAsType(source, R.id.updatepass_updatePwd, "field 'updatepassUpdatePwd'", EditText.class);
    target.updatepassRelTrue = Utils.findRequiredViewAsType(source, R.id.updatepass_relTrue, "field 'updatepassRelTrue'", RelativeLayout.class);
    // These two fields are plain View, so they are looked up without a type cast.
    target.updatepwdStatustopview = Utils.findRequiredView(source, R.id.updatepwd_statustopview, "field 'updatepwdStatustopview'");
    target.updatepwdBandphoneRL = Utils.findRequiredViewAsType(source, R.id.updatepwd_bandphoneRL, "field 'updatepwdBandphoneRL'", RelativeLayout.class);
    target.updatepwdEdPhone = Utils.findRequiredViewAsType(source, R.id.updatepwd_edPhone, "field 'updatepwdEdPhone'", ClearEditText.class);
    target.updatepwdPhoneLL = Utils.findRequiredViewAsType(source, R.id.updatepwd_phoneLL, "field 'updatepwdPhoneLL'", LinearLayout.class);
    target.updatepwd_viewline = Utils.findRequiredView(source, R.id.updatepwd_viewline, "field 'updatepwd_viewline'");
    target.updatepwdYzm = Utils.findRequiredViewAsType(source, R.id.updatepwd_yzm, "field 'updatepwdYzm'", EditText.class);
    target.relCode = Utils.findRequiredViewAsType(source, R.id.updatepwd_relCode, "field 'relCode'", TextView.class);
    target.updatepassTitle = Utils.findRequiredViewAsType(source, R.id.updatepass_title, "field 'updatepassTitle'", TextView.class);
    target.relCodeLL = Utils.findRequiredViewAsType(source, R.id.updatepwd_relCodeLL, "field 'relCodeLL'", LinearLayout.class);
    target.updatepwdYanzhengmaLL = Utils.findRequiredViewAsType(source, R.id.updatepwd_yanzhengmaLL, "field 'updatepwdYanzhengmaLL'", LinearLayout.class);
    target.tvyzmConfirm = Utils.findRequiredViewAsType(source, R.id.tvyzmConfirm, "field 'tvyzmConfirm'", TextView.class);
    target.updatepassIvOk = Utils.findRequiredViewAsType(source, R.id.updatepass_ivOk, "field 'updatepassIvOk'", ImageView.class);
    target.updatepwdPassSign = Utils.findRequiredViewAsType(source, R.id.updatepwd_passSign, "field 'updatepwdPassSign'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.updatepassImgLeft = null;
    target.updatepassUpdatePhone = null;
    target.updatepassUpdatePwd = null;
    target.updatepassRelTrue = null;
    target.updatepwdStatustopview = null;
    target.updatepwdBandphoneRL = null;
    target.updatepwdEdPhone = null;
    target.updatepwdPhoneLL = null;
    target.updatepwd_viewline = null;
    target.updatepwdYzm = null;
    target.relCode = null;
    target.updatepassTitle = null;
    target.relCodeLL = null;
    target.updatepwdYanzhengmaLL = null;
    target.tvyzmConfirm = null;
    target.updatepassIvOk = null;
    target.updatepwdPassSign = null;
  }
}
