/*
 * Binds the call tracker screen's views into the fragment: the welcome panel, the root layout, the
 * action button, the banner title and subtitle, the warning banner widget and its layout, and the
 * main title and text. Each view is looked up by id and cast, so a missing id or a wrong type
 * throws at construction. No click handlers are attached here. unbind only nulls these nine
 * fields, and a second call throws.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.WarningBannerWidget;

public final class CallTrackerFragment_ViewBinding implements Unbinder {
  private CallTrackerFragment target;

  /**
   * The source is the fragment's inflated root, and every id below must exist in it, or
   * construction fails.
   */
  public CallTrackerFragment_ViewBinding(CallTrackerFragment target, View source) {
    this.target = target;

    target.welcomeView = Utils.findRequiredViewAsType(source, R.id.welcomeView, "field 'welcomeView'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.call_tracker_root_view, "field 'rootView'", RelativeLayout.class);
    target.btnCallTracker = Utils.findRequiredViewAsType(source, R.id.btn_call_tracker, "field 'btnCallTracker'", CustomButton.class);
    target.tvBannerTitle = Utils.findRequiredViewAsType(source, R.id.call_tracker_banner_title, "field 'tvBannerTitle'", CustomTextView.class);
    target.tvBannerSubtitle = Utils.findRequiredViewAsType(source, R.id.call_tracker_banner_subtitle, "field 'tvBannerSubtitle'", CustomTextView.class);
    target.warningBannerWidget = Utils.findRequiredViewAsType(source, R.id.warning_banner_widget, "field 'warningBannerWidget'", WarningBannerWidget.class);
    target.warningBanner = Utils.findRequiredViewAsType(source, R.id.warningBanner, "field 'warningBanner'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.call_tracker_title, "field 'mTitle'", CustomTextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.call_tracker_text, "field 'mText'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    CallTrackerFragment target = this.target;
    // Clearing target before the fields means a repeat unbind throws at the check instead of
    // running on a cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's hold on the views. Code that reads them after
    // unbind finds null.
    target.welcomeView = null;
    target.rootView = null;
    target.btnCallTracker = null;
    target.tvBannerTitle = null;
    target.tvBannerSubtitle = null;
    target.warningBannerWidget = null;
    target.warningBanner = null;
    target.mTitle = null;
    target.mText = null;
  }
}
