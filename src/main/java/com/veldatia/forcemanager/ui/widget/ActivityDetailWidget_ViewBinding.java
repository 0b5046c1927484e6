/*
 * Binds three child views of an ActivityDetailWidget to its fields with Butter Knife and clears
 * them on unbind. The two-argument constructor looks each view up by id under source, and the
 * one-argument form uses the widget itself as source. Each lookup throws if the id is missing or
 * the view has another type, so a layout without these ids fails at construction.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class ActivityDetailWidget_ViewBinding implements Unbinder {
  private ActivityDetailWidget target;

  @UiThread
  public ActivityDetailWidget_ViewBinding(ActivityDetailWidget target) {
    this(target, target);
  }

  @UiThread
  public ActivityDetailWidget_ViewBinding(ActivityDetailWidget target, View source) {
    this.target = target;

    target.campaignsListWidget = Utils.findRequiredViewAsType(source, R.id.widget_detail_activities_campaigns, "field 'campaignsListWidget'", UICampaignListDetailWidget.class);
    target.mWidgetContainer = Utils.findRequiredViewAsType(source, R.id.widget_detail_activities_container, "field 'mWidgetContainer'", LinearLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.widget_detail_layout, "field 'mLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind throw at the null check above instead of silently
    // running again.
    this.target = null;

    target.campaignsListWidget = null;
    target.mWidgetContainer = null;
    target.mLayout = null;
  }
}
