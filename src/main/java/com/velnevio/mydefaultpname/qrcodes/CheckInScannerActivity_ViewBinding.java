/*
 * Binds three secondary-menu views from a layout into a CheckInScannerActivity's fields, and later
 * clears them. The constructor looks up each view by id in the given source view and fails if one
 * is missing or has the wrong type. unbind is meant to run once; a second call throws because the
 * target has already been released.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.tsmb17.R;

public final class CheckInScannerActivity_ViewBinding implements Unbinder {
  private CheckInScannerActivity target;

  public CheckInScannerActivity_ViewBinding(CheckInScannerActivity target, View source) {
    this.target = target;

    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckInScannerActivity target = this.target;
    // A null target means unbind has already run, so clearing twice is reported as an illegal
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondaryMenuLayout = null;
    target.secondaryMenuBackground = null;
    target.secondaryMenuIconLayout = null;
  }
}
