/*
 * Binds a DashboardBillboardsWidget. Four text and layout views become widget fields, and a click
 * on the background view goes to onBackgroundClicked. The background view is kept in a field of
 * this binding rather than of the widget, because unbind needs it to detach the listener after the
 * widget's fields are cleared.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class DashboardBillboardsWidget_ViewBinding implements Unbinder {
  private DashboardBillboardsWidget target;

  /**
   * The clickable background, kept only so its listener can be removed.
   */
  private View view7f0a0b8d;

  public DashboardBillboardsWidget_ViewBinding(DashboardBillboardsWidget target) {
    this(target, target);
  }

  /**
   * target is final so the anonymous listener can call it.
   */
  public DashboardBillboardsWidget_ViewBinding(final DashboardBillboardsWidget target,
      View source) {
    this.target = target;

    View view;
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.widget_notification_dashboard_message, "field 'mMessage'", CustomTextView.class);
    target.mNotificationsCount = Utils.findRequiredViewAsType(source, R.id.widget_notification_dashboard_notification_count, "field 'mNotificationsCount'", CustomTextView.class);
    // Only a RelativeLayout, or a subclass of it, is accepted under this id.
    target.mNotificationsCountLayout = Utils.findRequiredViewAsType(source, R.id.widget_notification_dashboard_layout_notification_count, "field 'mNotificationsCountLayout'", RelativeLayout.class);
    target.mNotificationTitle = Utils.findRequiredViewAsType(source, R.id.widget_notification_dashboard_notification_title, "field 'mNotificationTitle'", CustomTextView.class);
    // The description names the handler method rather than a field, so a missing background id is
    // reported against onBackgroundClicked.
    view = Utils.findRequiredView(source, R.id.widget_notification_dashboard_background, "method 'onBackgroundClicked'");
    view7f0a0b8d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardBillboardsWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessage = null;
    target.mNotificationsCount = null;
    target.mNotificationsCountLayout = null;
    target.mNotificationTitle = null;

    // Without this, a click after unbind would still call onBackgroundClicked on the released
    // widget.
    view7f0a0b8d.setOnClickListener(null);
    view7f0a0b8d = null;
  }
}
