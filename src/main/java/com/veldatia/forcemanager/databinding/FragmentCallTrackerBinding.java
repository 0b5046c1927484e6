/*
 * Maps the fragment_call_tracker layout onto twelve typed fields under a ConstraintLayout root.
 * Inflation goes through inflate, which always ends in bind. bind fetches the twelve children by
 * id, one after another, before any object is built. Because each field is final and checked
 * non-null first, callers can use any of them directly without lookups or null checks.
 * callTrackerRootView is a RelativeLayout child found by its own id, not the object getRoot
 * returns.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.WarningBannerWidget;

public final class FragmentCallTrackerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView bannerAlertIcon;

  @NonNull
  public final LinearLayout bannerBody;

  @NonNull
  public final CustomButton btnCallTracker;

  @NonNull
  public final CustomTextView callTrackerBannerSubtitle;

  @NonNull
  public final CustomTextView callTrackerBannerTitle;

  /**
   * This is a child view distinct from rootView; getRoot returns the ConstraintLayout instead.
   */
  @NonNull
  public final RelativeLayout callTrackerRootView;

  @NonNull
  public final CustomTextView callTrackerText;

  @NonNull
  public final CustomTextView callTrackerTitle;

  @NonNull
  public final RelativeLayout rlBtnCallTracker;

  /**
   * warningBanner and warningBannerWidget are separate views with separate ids, and both must
   * exist for bind to succeed.
   */
  @NonNull
  public final RelativeLayout warningBanner;

  @NonNull
  public final WarningBannerWidget warningBannerWidget;

  @NonNull
  public final LinearLayout welcomeView;

  /**
   * Takes twelve child views plus the root, all already found by bind, which is the only caller of
   * this private constructor.
   */
  private FragmentCallTrackerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomImageView bannerAlertIcon, @NonNull LinearLayout bannerBody,
      @NonNull CustomButton btnCallTracker, @NonNull CustomTextView callTrackerBannerSubtitle,
      @NonNull CustomTextView callTrackerBannerTitle, @NonNull RelativeLayout callTrackerRootView,
      @NonNull CustomTextView callTrackerText, @NonNull CustomTextView callTrackerTitle,
      @NonNull RelativeLayout rlBtnCallTracker, @NonNull RelativeLayout warningBanner,
      @NonNull WarningBannerWidget warningBannerWidget, @NonNull LinearLayout welcomeView) {
    this.rootView = rootView;
    this.bannerAlertIcon = bannerAlertIcon;
    this.bannerBody = bannerBody;
    this.btnCallTracker = btnCallTracker;
    this.callTrackerBannerSubtitle = callTrackerBannerSubtitle;
    this.callTrackerBannerTitle = callTrackerBannerTitle;
    this.callTrackerRootView = callTrackerRootView;
    this.callTrackerText = callTrackerText;
    this.callTrackerTitle = callTrackerTitle;
    this.rlBtnCallTracker = rlBtnCallTracker;
    this.warningBanner = warningBanner;
    this.warningBannerWidget = warningBannerWidget;
    this.welcomeView = welcomeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the ConstraintLayout root, not parent, which
    // bind needs to cast; parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_call_tracker, parent, false);
    if (attachToParent) {
      // Attaching before bind means a layout missing a view still leaves its root in parent when
      // the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallTrackerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error below.
    int id;
    missingId: {
      // Ids are checked in field order, so if bannerBody and welcomeView were both absent, the
      // error would name bannerBody, the earlier one.
      id = R.id.bannerAlertIcon;
      CustomImageView bannerAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerAlertIcon == null) {
        break missingId;
      }

      id = R.id.bannerBody;
      LinearLayout bannerBody = ViewBindings.findChildViewById(rootView, id);
      if (bannerBody == null) {
        break missingId;
      }

      id = R.id.btn_call_tracker;
      CustomButton btnCallTracker = ViewBindings.findChildViewById(rootView, id);
      if (btnCallTracker == null) {
        break missingId;
      }

      id = R.id.call_tracker_banner_subtitle;
      CustomTextView callTrackerBannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (callTrackerBannerSubtitle == null) {
        break missingId;
      }

      id = R.id.call_tracker_banner_title;
      CustomTextView callTrackerBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (callTrackerBannerTitle == null) {
        break missingId;
      }

      id = R.id.call_tracker_root_view;
      RelativeLayout callTrackerRootView = ViewBindings.findChildViewById(rootView, id);
      if (callTrackerRootView == null) {
        break missingId;
      }

      id = R.id.call_tracker_text;
      CustomTextView callTrackerText = ViewBindings.findChildViewById(rootView, id);
      if (callTrackerText == null) {
        break missingId;
      }

      id = R.id.call_tracker_title;
      CustomTextView callTrackerTitle = ViewBindings.findChildViewById(rootView, id);
      if (callTrackerTitle == null) {
        break missingId;
      }

      id = R.id.rl_btn_call_tracker;
      RelativeLayout rlBtnCallTracker = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnCallTracker == null) {
        break missingId;
      }

      id = R.id.warningBanner;
      RelativeLayout warningBanner = ViewBindings.findChildViewById(rootView, id);
      if (warningBanner == null) {
        break missingId;
      }

      id = R.id.warning_banner_widget;
      WarningBannerWidget warningBannerWidget = ViewBindings.findChildViewById(rootView, id);
      if (warningBannerWidget == null) {
        break missingId;
      }

      // This is the twelfth and last check; passing it is the only way to reach the constructor.
      id = R.id.welcomeView;
      LinearLayout welcomeView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is another type, and
      // only after all twelve lookups have passed.
      return new FragmentCallTrackerBinding((ConstraintLayout) rootView, bannerAlertIcon,
          bannerBody, btnCallTracker, callTrackerBannerSubtitle, callTrackerBannerTitle,
          callTrackerRootView, callTrackerText, callTrackerTitle, rlBtnCallTracker, warningBanner,
          warningBannerWidget, welcomeView);
    }
    // The int id becomes a readable resource name for the message; e.g. if rl_btn_call_tracker is
    // the first absent view, the name ends in id/rl_btn_call_tracker.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked NullPointerException, so it passes up through inflate to its caller
    // with no binding created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
