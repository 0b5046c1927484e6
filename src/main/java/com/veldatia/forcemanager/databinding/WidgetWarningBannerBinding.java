/*
 * Holds typed references to the widget_warning_banner layout: a LinearLayout root, left and right
 * icons, a body container, and title and subtitle labels. Both inflate overloads end in bind,
 * which can also be applied to an already inflated view. bind checks five children by id, each in
 * turn, and builds the holder only when all five are present. Otherwise it throws naming the first
 * id that was missing, so the public fields are never null.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetWarningBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView warningBannerLeftIcon;

  @NonNull
  public final ImageView warningBannerRightIcon;

  /**
   * Refers to the same object as rootView; it is the root cast to LinearLayout, not a child found
   * by id.
   */
  @NonNull
  public final LinearLayout widgetWarningBannerRootview;

  @NonNull
  public final LinearLayout widgetWarningBody;

  @NonNull
  public final CustomTextView widgetWarningSubtitle;

  @NonNull
  public final CustomTextView widgetWarningTitle;

  private WidgetWarningBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView warningBannerLeftIcon, @NonNull ImageView warningBannerRightIcon,
      @NonNull LinearLayout widgetWarningBannerRootview,
      @NonNull LinearLayout widgetWarningBody, @NonNull CustomTextView widgetWarningSubtitle,
      @NonNull CustomTextView widgetWarningTitle) {
    this.rootView = rootView;
    this.warningBannerLeftIcon = warningBannerLeftIcon;
    this.warningBannerRightIcon = warningBannerRightIcon;
    this.widgetWarningBannerRootview = widgetWarningBannerRootview;
    this.widgetWarningBody = widgetWarningBody;
    this.widgetWarningSubtitle = widgetWarningSubtitle;
    this.widgetWarningTitle = widgetWarningTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWarningBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWarningBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, with attachment done
    // below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_warning_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWarningBannerBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; breaking out of the block keeps its value, which the
    // exception below turns into a name.
    int id;
    missingId: {
      id = R.id.warning_banner_left_icon;
      ImageView warningBannerLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningBannerLeftIcon == null) {
        break missingId;
      }

      id = R.id.warning_banner_right_icon;
      ImageView warningBannerRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningBannerRightIcon == null) {
        break missingId;
      }

      // The root cast sits after the two icon lookups, so a missing icon is reported before a
      // wrong root type would surface.
      LinearLayout widgetWarningBannerRootview = (LinearLayout) rootView;

      id = R.id.widget_warning_body;
      LinearLayout widgetWarningBody = ViewBindings.findChildViewById(rootView, id);
      if (widgetWarningBody == null) {
        break missingId;
      }

      id = R.id.widget_warning_subtitle;
      CustomTextView widgetWarningSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetWarningSubtitle == null) {
        break missingId;
      }

      id = R.id.widget_warning_title;
      CustomTextView widgetWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetWarningTitle == null) {
        break missingId;
      }

      return new WidgetWarningBannerBinding((LinearLayout) rootView, warningBannerLeftIcon,
          warningBannerRightIcon, widgetWarningBannerRootview, widgetWarningBody,
          widgetWarningSubtitle, widgetWarningTitle);
    }
    // Example: if the subtitle is absent, the lookups for both icons and the body succeed, id
    // holds R.id.widget_warning_subtitle, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
