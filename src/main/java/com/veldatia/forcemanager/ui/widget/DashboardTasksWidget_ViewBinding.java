/*
 * Binds the tasks tile's arrow, message, badge and add-new texts, and sends clicks on the
 * cv_widget view to onWidgetClicked. That clickable view has no field on the widget. The binding
 * keeps it only so it can remove the listener in unbind.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class DashboardTasksWidget_ViewBinding implements Unbinder {
  private DashboardTasksWidget target;

  private View viewWidget;

  public DashboardTasksWidget_ViewBinding(DashboardTasksWidget target) {
    this(target, target);
  }

  public DashboardTasksWidget_ViewBinding(final DashboardTasksWidget target, View source) {
    this.target = target;

    View view;
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", CustomTextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", CustomTextView.class);
    target.tvAddNew = Utils.findRequiredViewAsType(source, R.id.tv_add_new, "field 'tvAddNew'", CustomTextView.class);
    // Looked up only for its click. The description names the method, so a missing id reports
    // which handler failed to bind.
    view = Utils.findRequiredView(source, R.id.cv_widget, "method 'onWidgetClicked'");
    viewWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWidgetClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardTasksWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrow = null;
    target.tvMessage = null;
    target.tvBadge = null;
    target.tvAddNew = null;

    // The listener is removed after the fields are cleared, and the view reference is then dropped
    // so the binding holds no views.
    viewWidget.setOnClickListener(null);
    viewWidget = null;
  }
}
