/*
 * Binds the activity's annotated view fields: the constructor looks up five views by id in the
 * given root, or in the window's decor view by default, and assigns them to the activity's
 * package-visible fields. unbind sets those fields and its own target reference to null, so it can
 * run only once per binding.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class MobileVerificationCodeLoginActivity_ViewBinding implements Unbinder {
    private MobileVerificationCodeLoginActivity target;

    public MobileVerificationCodeLoginActivity_ViewBinding(MobileVerificationCodeLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MobileVerificationCodeLoginActivity_ViewBinding(MobileVerificationCodeLoginActivity target, View source) {
        this.target = target;

        // Each lookup fails, naming the quoted field, when the id is absent or the view is of a
        // different type.
        target.registRl = Utils.findRequiredViewAsType(source, R.id.regist_rl, "field 'registRl'", RelativeLayout.class);
        target.relCode = Utils.findRequiredViewAsType(source, R.id.relCode, "field 'relCode'", TextView.class);
        target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvPwd'", TextView.class);
        target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
        target.tvNowRegister = Utils.findRequiredViewAsType(source, R.id.tvNowRegister, "field 'tvNowRegister'", TextView.class);
    }

    @Override
    public void unbind() {
        MobileVerificationCodeLoginActivity target = this.target;
        // Because target is cleared below, a second unbind call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.registRl = null;
        target.relCode = null;
        target.tvPwd = null;
        target.cb_agree = null;
        target.tvNowRegister = null;
    }
}
