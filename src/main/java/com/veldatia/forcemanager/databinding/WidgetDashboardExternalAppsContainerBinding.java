/*
 * Binds the widget_dashboard_external_apps_container layout, whose root is the only view it
 * exposes. inflate builds the tree, attaches it on request and hands the root to bind. bind does
 * no child lookups, so it cannot fail on a missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class WidgetDashboardExternalAppsContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the one root view for both.
   */
  @NonNull
  public final LinearLayout widgetExternalAppsContainerBody;

  private WidgetDashboardExternalAppsContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout widgetExternalAppsContainerBody) {
    this.rootView = rootView;
    this.widgetExternalAppsContainerBody = widgetExternalAppsContainerBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDashboardExternalAppsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDashboardExternalAppsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_dashboard_external_apps_container, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDashboardExternalAppsContainerBinding bind(@NonNull View rootView) {
    // A null argument throws here with the message "rootView", before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the root is not a LinearLayout.
    LinearLayout widgetExternalAppsContainerBody = (LinearLayout) rootView;

    return new WidgetDashboardExternalAppsContainerBinding((LinearLayout) rootView,
        widgetExternalAppsContainerBody);
  }
}
