/*
 * Binds the login screen's inputs, agreement box and controls to eleven LoginActivity fields. Taps
 * on six views go to the activity's one OnClick: forgot, commit, service text, register now, back
 * icon and register-or-login. Each lookup throws if its id is missing or its type differs. unbind
 * nulls the eleven fields; the listeners set here stay on their views.
 */
package com.solnenix.twowheeler.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.ed_Loginname = Utils.findRequiredViewAsType(source, R.id.ed_Loginname, "field 'ed_Loginname'", EditText.class);
    target.ed_Loginpwd = Utils.findRequiredViewAsType(source, R.id.ed_Loginpwd, "field 'ed_Loginpwd'", EditText.class);
    View view;
    // The one local variable is reused for each clickable view: it is found first, then cast into
    // its field.
    view = Utils.findRequiredView(source, R.id.tvForget, "field 'tvForget' and method 'OnClick'");
    target.tvForget = Utils.castView(view, R.id.tvForget, "field 'tvForget'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.ivOk = Utils.findRequiredViewAsType(source, R.id.ivOk, "field 'ivOk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_LoginCommit, "field 'btn_LoginCommit' and method 'OnClick'");
    // The commit control is a RelativeLayout, so a tap anywhere inside that layout reaches
    // OnClick.
    target.btn_LoginCommit = Utils.castView(view, R.id.btn_LoginCommit, "field 'btn_LoginCommit'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // The description names the field loginRl rather than the id login_rl, so error messages point
    // at the field.
    target.loginRl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'loginRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvFuwu, "field 'tvFuwu' and method 'OnClick'");
    target.tvFuwu = Utils.castView(view, R.id.tvFuwu, "field 'tvFuwu'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // The agreement box is bound as a field only; taps on it are not sent to OnClick here.
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvNowRegister, "field 'tvNowRegister' and method 'OnClick'");
    target.tvNowRegister = Utils.castView(view, R.id.tvNowRegister, "field 'tvNowRegister'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    // img_left is stored as imgLeft, and its taps go to the same OnClick as the other controls.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'OnClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // This view only gets a click listener and is not stored anywhere, so unbind has nothing to
    // clear for it.
    view = Utils.findRequiredView(source, R.id.tvRegistOrLogin, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override public void unbind() {
    LoginActivity target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_Loginname = null;
    target.ed_Loginpwd = null;
    target.tvForget = null;
    target.ivOk = null;
    target.btn_LoginCommit = null;
    target.loginRl = null;
    target.tvFuwu = null;
    target.cb_agree = null;
    target.tvNowRegister = null;
    target.tvLogin = null;
    target.imgLeft = null;
  }
}
