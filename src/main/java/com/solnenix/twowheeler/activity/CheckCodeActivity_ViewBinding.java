/*
 * Wires CheckCodeActivity's four view fields to views found under a root view, and nulls them
 * again on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType looks up each id and casts the result to the field's type.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class CheckCodeActivity_ViewBinding implements Unbinder {
	private CheckCodeActivity target;

	public CheckCodeActivity_ViewBinding(CheckCodeActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public CheckCodeActivity_ViewBinding(CheckCodeActivity target, View source) {
		this.target = target;

		target.registerCodeRL = Utils.findRequiredViewAsType(source, R.id.register_codeRL, "field 'registerCodeRL'", RelativeLayout.class);
		target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
		target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
	}

	@Override
	public void unbind() {
		CheckCodeActivity target = this.target;
		// Unbinding is allowed once; a second call throws because target was set to null the first
		// time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.registerCodeRL = null;
		target.tvSum = null;
		target.tvHint = null;
		target.tvPhone = null;
	}
}
