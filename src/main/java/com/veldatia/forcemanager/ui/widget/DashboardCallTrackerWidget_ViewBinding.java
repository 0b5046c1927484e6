/*
 * Binds a DashboardCallTrackerWidget. An icon and two text views become widget fields, and two
 * separate views get click listeners: the close icon calls onClickCloseButton and the call tracker
 * background calls onClickWidget. The binding keeps both clickable views so that unbind can detach
 * each listener after clearing the widget's fields.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class DashboardCallTrackerWidget_ViewBinding implements Unbinder {
  private DashboardCallTrackerWidget target;

  /**
   * Close-icon view, kept for removing its listener.
   */
  private View view7f0a0b5e;
  /**
   * Background view, kept for removing its listener.
   */
  private View view7f0a0a63;

  public DashboardCallTrackerWidget_ViewBinding(DashboardCallTrackerWidget target) {
    this(target, target);
  }

  public DashboardCallTrackerWidget_ViewBinding(final DashboardCallTrackerWidget target,
      View source) {
    this.target = target;

    // One local view serves both clickable lookups; each result is copied to its field before the
    // next lookup overwrites it.
    View view;
    // The icon must be an ImageView; any other class under this id throws IllegalStateException
    // naming mIcon.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.widget_external_app_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.widget_external_app_dashboard_title, "field 'mTitle'", CustomTextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.widget_external_app_dashboard_subtitle, "field 'mSubtitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.widget_external_close_icon, "method 'onClickCloseButton'");
    view7f0a0b5e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton();
      }
    });
    // A second listener on a different view, so the close icon and the background each have their
    // own handler.
    view = Utils.findRequiredView(source, R.id.widget_call_tracker_background, "method 'onClickWidget'");
    view7f0a0a63 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWidget();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardCallTrackerWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first makes any repeated unbind fail at the check above.
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mSubtitle = null;

    // Both listeners are cleared, and each stored view is dropped right after, so neither view can
    // call back into the widget once unbind returns.
    view7f0a0b5e.setOnClickListener(null);
    view7f0a0b5e = null;
    view7f0a0a63.setOnClickListener(null);
    view7f0a0a63 = null;
  }
}
