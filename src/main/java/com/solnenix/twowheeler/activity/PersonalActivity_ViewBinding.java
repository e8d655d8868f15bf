/*
 * Connects PersonalActivity's layout to its fields and its click handling. The constructor looks
 * up each view by id under a root view, which is the window's decor view by default. It stores
 * each view in the activity's matching field and gives seven views a debouncing listener that
 * forwards to target.OnClick(View), so that one method must tell the views apart by id. unbind
 * reverses the work by nulling the fields and removing the listeners, and it may run only once per
 * binding.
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

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private PersonalActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind can remove their
   * listeners even from views the activity keeps no field for.
   */
  private View viewImageHeade;

  private View viewTvPersonsex;

  private View viewImageRightHead;

  private View viewTvPersonAddress;

  private View viewImageRightPlcae;

  private View viewIvBack;

  private View viewRelPersonSave;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Searches the whole window, so the activity's content view must already be set, or the
    // required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the given text,
    // when the id is absent from the layout or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.edPersonNicheng = Utils.findRequiredViewAsType(source, R.id.edPersonNicheng, "field 'edPersonNicheng'", EditText.class);
    target.edPersonjianjie = Utils.findRequiredViewAsType(source, R.id.edPersonjianjie, "field 'edPersonjianjie'", EditText.class);
    View view;
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.imageHeade, "field 'imageHeade' and method 'OnClick'");
    target.imageHeade = Utils.castView(view, R.id.imageHeade, "field 'imageHeade'", ImageView.class);
    viewImageHeade = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // been posted back, so a quick double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPersonsex, "field 'tvPersonsex' and method 'OnClick'");
    target.tvPersonsex = Utils.castView(view, R.id.tvPersonsex, "field 'tvPersonsex'", TextView.class);
    viewTvPersonsex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageRightHead, "field 'imageRightHead' and method 'OnClick'");
    target.imageRightHead = Utils.castView(view, R.id.imageRightHead, "field 'imageRightHead'", ImageView.class);
    viewImageRightHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPersonAddress, "field 'tvPersonAddress' and method 'OnClick'");
    target.tvPersonAddress = Utils.castView(view, R.id.tvPersonAddress, "field 'tvPersonAddress'", TextView.class);
    viewTvPersonAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // imageRightPlcae, ivBack and relPersonSave are click targets only, with no activity field,
    // yet the lookup still throws if any of these ids is missing.
    view = Utils.findRequiredView(source, R.id.imageRightPlcae, "method 'OnClick'");
    viewImageRightPlcae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relPersonSave, "method 'OnClick'");
    viewRelPersonSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // Calling unbind twice throws rather than passing silently, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they can be collected
    // while the activity object still lives.
    target.tvTitle = null;
    target.imageHeade = null;
    target.tvPersonsex = null;
    target.edPersonNicheng = null;
    target.tvPersonAddress = null;
    target.edPersonjianjie = null;
    target.imageRightHead = null;

    // The anonymous listeners capture target, so each must be removed, or the views would keep the
    // activity reachable.
    viewImageHeade.setOnClickListener(null);
    viewImageHeade = null;
    viewTvPersonsex.setOnClickListener(null);
    viewTvPersonsex = null;
    viewImageRightHead.setOnClickListener(null);
    viewImageRightHead = null;
    viewTvPersonAddress.setOnClickListener(null);
    viewTvPersonAddress = null;
    viewImageRightPlcae.setOnClickListener(null);
    viewImageRightPlcae = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRelPersonSave.setOnClickListener(null);
    viewRelPersonSave = null;
  }
}
