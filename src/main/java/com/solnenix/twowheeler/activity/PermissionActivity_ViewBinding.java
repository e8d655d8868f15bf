/*
 * Binds PermissionActivity's four permission-status TextViews to the views with their ids under a
 * root view, which is the window's decor view when the one-argument constructor is used. unbind
 * nulls the four fields and the target, and a second call throws IllegalStateException.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class PermissionActivity_ViewBinding implements Unbinder
{
  private PermissionActivity target;
  
  public PermissionActivity_ViewBinding(PermissionActivity activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }
  
  public PermissionActivity_ViewBinding(PermissionActivity target, View view)
  {
    // The activity uses these fields as map keys in setContentView, so binding must finish before
    // that runs.
    this.target = target;
    target.tvAddressPermission = (TextView)Utils.findRequiredViewAsType(view, R.id.tv_address_permission, "field 'tvAddressPermission'", TextView.class);
    target.tvCallPermission = (TextView)Utils.findRequiredViewAsType(view, R.id.tv_call_permission, "field 'tvCallPermission'", TextView.class);
    target.tvFilePermission = (TextView)Utils.findRequiredViewAsType(view, R.id.tv_file_permission, "field 'tvFilePermission'", TextView.class);
    target.tvCameraPermission = (TextView)Utils.findRequiredViewAsType(view, R.id.tv_camera_permission, "field 'tvCameraPermission'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    PermissionActivity permissionActivity = this.target;
    if (permissionActivity != null)
    {
      // Clearing target first is what makes a repeated unbind reach the exception below.
      this.target = null;
      permissionActivity.tvAddressPermission = null;
      permissionActivity.tvCallPermission = null;
      permissionActivity.tvFilePermission = null;
      permissionActivity.tvCameraPermission = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
