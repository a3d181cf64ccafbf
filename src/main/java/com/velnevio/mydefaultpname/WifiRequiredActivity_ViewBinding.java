/*
 * Assigns WifiRequiredActivity's four bound views from the given root by id, and clears them on
 * unbind.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.tsmb17.R;

public class WifiRequiredActivity_ViewBinding implements Unbinder {
  private WifiRequiredActivity target;

  /**
   * Each lookup is required: a missing view, or one of the wrong type, makes the constructor throw
   * with a message naming the field.
   */
  public WifiRequiredActivity_ViewBinding(WifiRequiredActivity target, View source) {
    this.target = target;

    target.normalButton = Utils.findRequiredViewAsType(source, R.id.normal_btn, "field 'normalButton'", TextView.class);
    target.highButton = Utils.findRequiredViewAsType(source, R.id.high_btn, "field 'highButton'", TextView.class);
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.wifiRequestImage = Utils.findRequiredViewAsType(source, R.id.wifi_request_iv, "field 'wifiRequestImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WifiRequiredActivity target = this.target;
    // unbind works only once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalButton = null;
    target.highButton = null;
    target.buttonHolder = null;
    target.wifiRequestImage = null;
  }
}
