/*
 * Gives typed access to four child views of the widget_nylas_dashboard layout, which has a
 * CardView root: an arrow image, a background RelativeLayout, a title text and a warning icon.
 * inflate creates the views and calls bind. bind searches for each view by ID in a fixed order and
 * returns a binding only when all four exist.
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

public final class WidgetNylasDashboardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView widgetNylasDashboardArrow;

  @NonNull
  public final RelativeLayout widgetNylasDashboardBackground;

  @NonNull
  public final CustomTextView widgetNylasDashboardTitle;

  @NonNull
  public final ImageView widgetNylasDashboardWarningIcon;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view.
   */
  private WidgetNylasDashboardBinding(@NonNull CardView rootView,
      @NonNull ImageView widgetNylasDashboardArrow,
      @NonNull RelativeLayout widgetNylasDashboardBackground,
      @NonNull CustomTextView widgetNylasDashboardTitle,
      @NonNull ImageView widgetNylasDashboardWarningIcon) {
    this.rootView = rootView;
    this.widgetNylasDashboardArrow = widgetNylasDashboardArrow;
    this.widgetNylasDashboardBackground = widgetNylasDashboardBackground;
    this.widgetNylasDashboardTitle = widgetNylasDashboardTitle;
    this.widgetNylasDashboardWarningIcon = widgetNylasDashboardWarningIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNylasDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNylasDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned View is the card. addView
    // then attaches it if asked.
    View root = inflater.inflate(R.layout.widget_nylas_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNylasDashboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in the order arrow, background, title, warning icon. The first null ends the
      // search, so a layout missing both the title and the warning icon reports only the title.
      id = R.id.widget_nylas_dashboard_arrow;
      ImageView widgetNylasDashboardArrow = ViewBindings.findChildViewById(rootView, id);
      if (widgetNylasDashboardArrow == null) {
        break missingId;
      }

      id = R.id.widget_nylas_dashboard_background;
      RelativeLayout widgetNylasDashboardBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetNylasDashboardBackground == null) {
        break missingId;
      }

      id = R.id.widget_nylas_dashboard_title;
      CustomTextView widgetNylasDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetNylasDashboardTitle == null) {
        break missingId;
      }

      id = R.id.widget_nylas_dashboard_warning_icon;
      ImageView widgetNylasDashboardWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetNylasDashboardWarningIcon == null) {
        break missingId;
      }

      // rootView must be a CardView, or this cast throws ClassCastException after all the lookups
      // have passed.
      return new WidgetNylasDashboardBinding((CardView) rootView, widgetNylasDashboardArrow,
          widgetNylasDashboardBackground, widgetNylasDashboardTitle, widgetNylasDashboardWarningIcon);
    }
    // Converts the ID that failed back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
