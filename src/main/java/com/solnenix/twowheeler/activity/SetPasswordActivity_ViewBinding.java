/*
 * Binds six views of a SetPasswordActivity layout into the activity's fields and later releases
 * them. A constructor finds each view by id under a root view and stores it in the target's field.
 * unbind clears those fields and forgets the target.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
    private SetPasswordActivity target;

    /**
     * With no root given, the lookups run under the window's decor view, which holds the whole
     * activity content.
     */
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type raises an error naming
        // the quoted field, so binding stops at the first bad view.
        target.tvUpdatePhone = Utils.findRequiredViewAsType(source, R.id.tvUpdatePhone, "field 'tvUpdatePhone'", TextView.class);
        target.btnBandSecondYzm = Utils.findRequiredViewAsType(source, R.id.btnBandSecondYzm, "field 'btnBandSecondYzm'", Button.class);
        target.edBandSecondYzm = Utils.findRequiredViewAsType(source, R.id.edBandSecondYzm, "field 'edBandSecondYzm'", EditText.class);
        target.relTrue = Utils.findRequiredViewAsType(source, R.id.relTrue, "field 'relTrue'", RelativeLayout.class);
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
        target.tvPwdOrSetting = Utils.findRequiredViewAsType(source, R.id.tvPwdOrSetting, "field 'tvPwdOrSetting'", TextView.class);
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        // A second call finds target already null and throws, so a binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUpdatePhone = null;
        target.btnBandSecondYzm = null;
        target.edBandSecondYzm = null;
        target.relTrue = null;
        target.imgLeft = null;
        target.tvPwdOrSetting = null;
    }
}
