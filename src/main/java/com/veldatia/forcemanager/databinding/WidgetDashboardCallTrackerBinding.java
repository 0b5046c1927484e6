/*
 * Holds typed references to the three views of the widget_dashboard_call_tracker layout: a
 * background row, a title text and a warning icon inside a CardView root. The inflate overloads
 * build the tree and hand it to bind, which looks up the three children in order. bind returns an
 * instance only if all three exist; otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetDashboardCallTrackerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to CardView, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout widgetCallTrackerDashboardBackground;

  @NonNull
  public final CustomTextView widgetCallTrackerDashboardTitle;

  @NonNull
  public final ImageView widgetCallTrackerDashboardWarningIcon;

  private WidgetDashboardCallTrackerBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout widgetCallTrackerDashboardBackground,
      @NonNull CustomTextView widgetCallTrackerDashboardTitle,
      @NonNull ImageView widgetCallTrackerDashboardWarningIcon) {
    this.rootView = rootView;
    this.widgetCallTrackerDashboardBackground = widgetCallTrackerDashboardBackground;
    this.widgetCallTrackerDashboardTitle = widgetCallTrackerDashboardTitle;
    this.widgetCallTrackerDashboardWarningIcon = widgetCallTrackerDashboardWarningIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static WidgetDashboardCallTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDashboardCallTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the card itself is returned. Attaching below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_dashboard_call_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the card was attached first, a throw from bind leaves it in parent.
    return bind(root);
  }

  @NonNull
  public static WidgetDashboardCallTrackerBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a break reports the right view.
    int id;
    // Any null lookup breaks out of the block. Example: if the background is found but the title
    // is not, id is R.id.widget_call_tracker_dashboard_title and the exception names it.
    missingId: {
      id = R.id.widget_call_tracker_dashboard_background;
      RelativeLayout widgetCallTrackerDashboardBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetCallTrackerDashboardBackground == null) {
        break missingId;
      }

      id = R.id.widget_call_tracker_dashboard_title;
      CustomTextView widgetCallTrackerDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetCallTrackerDashboardTitle == null) {
        break missingId;
      }

      id = R.id.widget_call_tracker_dashboard_warning_icon;
      ImageView widgetCallTrackerDashboardWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetCallTrackerDashboardWarningIcon == null) {
        break missingId;
      }

      return new WidgetDashboardCallTrackerBinding((CardView) rootView,
          widgetCallTrackerDashboardBackground, widgetCallTrackerDashboardTitle,
          widgetCallTrackerDashboardWarningIcon);
    }
    // Reached only through a break. The id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
