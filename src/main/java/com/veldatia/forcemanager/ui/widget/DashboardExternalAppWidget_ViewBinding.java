/*
 * Fills the background, icon and title fields of an external app dashboard tile from the given
 * root view, and clears them on unbind. Each lookup throws when its id is missing or the view
 * found has another type.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class DashboardExternalAppWidget_ViewBinding implements Unbinder {
  private DashboardExternalAppWidget target;

  public DashboardExternalAppWidget_ViewBinding(DashboardExternalAppWidget target) {
    this(target, target);
  }

  public DashboardExternalAppWidget_ViewBinding(DashboardExternalAppWidget target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredViewAsType(source, R.id.widget_external_app_background, "field 'mBackground'", ViewGroup.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.widget_external_app_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.widget_external_app_dashboard_title, "field 'mTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DashboardExternalAppWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.mBackground = null;
    target.mIcon = null;
    target.mTitle = null;
  }
}
