package com.solnenix.twowheeler.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnenix.twowheeler.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.ed_Loginname = finder.castView((View) finder.findRequiredView(source, R.id.ed_Loginname, "field 'ed_Loginname'"), R.id.ed_Loginname, "field 'ed_Loginname'");
    target.ed_Loginpwd = finder.castView((View) finder.findRequiredView(source, R.id.ed_Loginpwd, "field 'ed_Loginpwd'"), R.id.ed_Loginpwd, "field 'ed_Loginpwd'");
    View view;
    view = finder.findRequiredView(source, R.id.tvForget, "field 'tvForget' and method 'OnClick'");
    target.tvForget = finder.castView(view, R.id.tvForget, "field 'tvForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.ivOk = finder.castView((View) finder.findRequiredView(source, R.id.ivOk, "field 'ivOk'"), R.id.ivOk, "field 'ivOk'");
    view = finder.findRequiredView(source, R.id.btn_LoginCommit, "field 'btn_LoginCommit' and method 'OnClick'");
    target.btn_LoginCommit = finder.castView(view, R.id.btn_LoginCommit, "field 'btn_LoginCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.loginRl = finder.castView((View) finder.findRequiredView(source, R.id.login_rl, "field 'loginRl'"), R.id.login_rl, "field 'loginRl'");
    view = finder.findRequiredView(source, R.id.tvFuwu, "field 'tvFuwu' and method 'OnClick'");
    target.tvFuwu = finder.castView(view, R.id.tvFuwu, "field 'tvFuwu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.cb_agree = finder.castView((View) finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'"), R.id.cb_agree, "field 'cb_agree'");
    view = finder.findRequiredView(source, R.id.tvNowRegister, "field 'tvNowRegister' and method 'OnClick'");
    target.tvNowRegister = finder.castView(view, R.id.tvNowRegister, "field 'tvNowRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.tvLogin = finder.castView((View) finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'"), R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'OnClick'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRegistOrLogin, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override public void reset(T target) {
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
