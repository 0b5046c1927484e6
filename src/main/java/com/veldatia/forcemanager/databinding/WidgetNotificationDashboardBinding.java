/*
 * Gives typed access to five child views of the widget_notification_dashboard layout under a
 * CardView root: a background container, a count container, and three CustomTextViews for the
 * message, count and title. inflate builds the views and calls bind, which resolves the children
 * one by one and stops at the first absent ID. Callers read and set the views through the public
 * final fields, and getRoot returns the card for adding to a parent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetNotificationDashboardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout widgetNotificationDashboardBackground;

  /**
   * The container around the count text, distinct from
   * widgetNotificationDashboardNotificationCount, which is the text view itself.
   */
  @NonNull
  public final RelativeLayout widgetNotificationDashboardLayoutNotificationCount;

  @NonNull
  public final CustomTextView widgetNotificationDashboardMessage;

  @NonNull
  public final CustomTextView widgetNotificationDashboardNotificationCount;

  @NonNull
  public final CustomTextView widgetNotificationDashboardNotificationTitle;

  private WidgetNotificationDashboardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout widgetNotificationDashboardBackground,
      @NonNull RelativeLayout widgetNotificationDashboardLayoutNotificationCount,
      @NonNull CustomTextView widgetNotificationDashboardMessage,
      @NonNull CustomTextView widgetNotificationDashboardNotificationCount,
      @NonNull CustomTextView widgetNotificationDashboardNotificationTitle) {
    this.rootView = rootView;
    this.widgetNotificationDashboardBackground = widgetNotificationDashboardBackground;
    this.widgetNotificationDashboardLayoutNotificationCount = widgetNotificationDashboardLayoutNotificationCount;
    this.widgetNotificationDashboardMessage = widgetNotificationDashboardMessage;
    this.widgetNotificationDashboardNotificationCount = widgetNotificationDashboardNotificationCount;
    this.widgetNotificationDashboardNotificationTitle = widgetNotificationDashboardNotificationTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNotificationDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view takes no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNotificationDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below and not passed to the inflater, so the inflater
    // returns the new card and bind receives the layout root.
    View root = inflater.inflate(R.layout.widget_notification_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNotificationDashboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labelled block lets every failed lookup jump to one shared throw, with id left at the ID
    // that failed.
    missingId: {
      id = R.id.widget_notification_dashboard_background;
      LinearLayout widgetNotificationDashboardBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotificationDashboardBackground == null) {
        break missingId;
      }

      // For example, if the background is found but this container is not, the method breaks here
      // with id equal to R.id.widget_notification_dashboard_layout_notification_count, and the
      // three text lookups below never run.
      id = R.id.widget_notification_dashboard_layout_notification_count;
      RelativeLayout widgetNotificationDashboardLayoutNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotificationDashboardLayoutNotificationCount == null) {
        break missingId;
      }

      id = R.id.widget_notification_dashboard_message;
      CustomTextView widgetNotificationDashboardMessage = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotificationDashboardMessage == null) {
        break missingId;
      }

      id = R.id.widget_notification_dashboard_notification_count;
      CustomTextView widgetNotificationDashboardNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotificationDashboardNotificationCount == null) {
        break missingId;
      }

      id = R.id.widget_notification_dashboard_notification_title;
      CustomTextView widgetNotificationDashboardNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotificationDashboardNotificationTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups have succeeded, so no field of the binding is null.
      return new WidgetNotificationDashboardBinding((CardView) rootView,
          widgetNotificationDashboardBackground, widgetNotificationDashboardLayoutNotificationCount,
          widgetNotificationDashboardMessage, widgetNotificationDashboardNotificationCount,
          widgetNotificationDashboardNotificationTitle);
    }
    // The error is a NullPointerException whose message carries the full resource name of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
