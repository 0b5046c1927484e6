/*
 * Connects WarningBannerWidget's root, title, subtitle and two icon fields to views in its layout
 * through ButterKnife. unbind() releases the same five fields.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class WarningBannerWidget_ViewBinding implements Unbinder {
  private WarningBannerWidget target;

  /**
   * Passing the widget as source makes every lookup search inside the widget itself.
   */
  public WarningBannerWidget_ViewBinding(WarningBannerWidget target) {
    this(target, target);
  }

  public WarningBannerWidget_ViewBinding(WarningBannerWidget target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type, so the layout must hold all five ids.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.widget_warning_banner_rootview, "field 'mRootView'", ViewGroup.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.widget_warning_title, "field 'mTitle'", CustomTextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.widget_warning_subtitle, "field 'mSubtitle'", CustomTextView.class);
    target.mWarningRightIcon = Utils.findRequiredViewAsType(source, R.id.warning_banner_right_icon, "field 'mWarningRightIcon'", ImageView.class);
    target.mWarningLeftIcon = Utils.findRequiredViewAsType(source, R.id.warning_banner_left_icon, "field 'mWarningLeftIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    WarningBannerWidget target = this.target;
    // A second unbind hits a null target and throws, because the first call clears it below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mWarningRightIcon = null;
    target.mWarningLeftIcon = null;
  }
}
