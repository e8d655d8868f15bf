/*
 * Binds VehicleSettingsActivity's annotated fields and click handler. The constructor finds each
 * required view by id under a source view, casts it and stores it in the activity's field.
 * rl_pen_set and ivBack are wired to the activity's onClick through debouncing listeners. unbind
 * clears every field and both listeners and may run only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

/**
 * VehicleSettingsActivity 的 ButterKnife 绑定类，用于绑定 XML 布局中的控件和点击事件。
 */
public class VehicleSettingsActivity_ViewBinding implements Unbinder {
  /**
   * 绑定的 Activity 实例。
   */
  private VehicleSettingsActivity target;

  // 控件和点击事件的视图引用
  private View penSetClickView;
  private View backClickView;

  /**
   * 构造方法，简化调用形式。
   * @param target 需要绑定的 VehicleSettingsActivity 实例。
   */
  public VehicleSettingsActivity_ViewBinding(VehicleSettingsActivity target) {
    // Defaults the search root to the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * 构造方法，执行实际的绑定操作。
   * @param target 需要绑定的 VehicleSettingsActivity 实例。
   * @param source 用于查找子视图的根视图（通常是 Activity 的 DecorView）。
   */
  public VehicleSettingsActivity_ViewBinding(VehicleSettingsActivity target, View source) {
    // Kept so unbind can clear the same activity's fields later.
    this.target = target;

    // 绑定 TextView 控件（如标题）
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);

    // 绑定 RadioGroup 控件（灵敏度选择组）
    target.rg_equipment_sensitivity = Utils.findRequiredViewAsType(source, R.id.rg_equipment_sensitivity, "field 'rg_equipment_sensitivity'", RadioGroup.class);

    // 绑定 RadioButton 控件（四个灵敏度选项）
    target.rb_low = Utils.findRequiredViewAsType(source, R.id.rb_low, "field 'rb_low'", RadioButton.class); // 最低灵敏度
    target.rb_lower = Utils.findRequiredViewAsType(source, R.id.rb_lower, "field 'rb_lower'", RadioButton.class); // 较低灵敏度
    target.rb_higher = Utils.findRequiredViewAsType(source, R.id.rb_higher, "field 'rb_higher'", RadioButton.class); // 较高灵敏度
    target.rb_high = Utils.findRequiredViewAsType(source, R.id.rb_high, "field 'rb_high'", RadioButton.class); // 最高灵敏度

    // 绑定布局容器（灵敏度设置区域）
    target.rl_equipment_sensitivity_setting = Utils.findRequiredViewAsType(source, R.id.rl_equipment_sensitivity_setting, "field 'rl_equipment_sensitivity_setting'", LinearLayout.class);

    // 绑定无网络提示布局
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.llNoNet, "field 'llNoNet'", LinearLayout.class);

    // 绑定 rl_pen_set 设置入口区域（可点击）
    View view;
    // rl_pen_set is looked up once and serves as both the bound field and the click source. The
    // description names both uses in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_pen_set, "field 'rl_pen_set' and method 'onClick'");
    target.rl_pen_set = Utils.castView(view, R.id.rl_pen_set, "field 'rl_pen_set'", RelativeLayout.class);
    penSetClickView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // opens the web view only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // 绑定返回按钮的点击事件
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * 解绑视图引用，防止内存泄漏。
   */
  @Override
  public void unbind() {
    VehicleSettingsActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // 置空控件引用
    target.tvTitle = null;
    target.rg_equipment_sensitivity = null;
    target.rb_low = null;
    target.rb_lower = null;
    target.rb_higher = null;
    target.rb_high = null;
    target.rl_equipment_sensitivity_setting = null;
    target.llNoNet = null;
    target.rl_pen_set = null;

    // 解绑点击事件
    penSetClickView.setOnClickListener(null);
    penSetClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
