/*
 * Finds the container that holds external app entries and stores it in the widget's field; unbind
 * nulls that field and may run only once.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class DashboardExternalAppWidgetContainer_ViewBinding implements Unbinder {
  private DashboardExternalAppWidgetContainer target;

  public DashboardExternalAppWidgetContainer_ViewBinding(DashboardExternalAppWidgetContainer target) {
    this(target, target);
  }

  public DashboardExternalAppWidgetContainer_ViewBinding(DashboardExternalAppWidgetContainer target, View source) {
    this.target = target;

    // Throws if the root has no view with this id or the view is not a ViewGroup, so a broken
    // layout fails at construction rather than on first use.
    target.mExternalAppsContainer = Utils.findRequiredViewAsType(source, R.id.widget_external_apps_container_body, "field 'mExternalAppsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DashboardExternalAppWidgetContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExternalAppsContainer = null;
  }
}
