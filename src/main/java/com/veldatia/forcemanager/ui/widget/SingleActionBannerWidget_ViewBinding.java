/*
 * Looks up the banner's button and text views by id under a source view and stores both as
 * CustomTextView in the target's mButon and mText fields. unbind clears both fields and the
 * target, and binding with one argument searches the target itself.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class SingleActionBannerWidget_ViewBinding implements Unbinder {
  private SingleActionBannerWidget target;

  public SingleActionBannerWidget_ViewBinding(SingleActionBannerWidget target) {
    this(target, target);
  }

  public SingleActionBannerWidget_ViewBinding(SingleActionBannerWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either id is missing from the source, so both views must
    // exist in the inflated layout.
    target.mButon = Utils.findRequiredViewAsType(source, R.id.widget_sigle_action_banner_button, "field 'mButon'", CustomTextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.widget_sigle_action_banner_text, "field 'mText'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SingleActionBannerWidget target = this.target;
    // target is cleared before the fields, so a second unbind throws rather than touching the
    // widget again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButon = null;
    target.mText = null;
  }
}
