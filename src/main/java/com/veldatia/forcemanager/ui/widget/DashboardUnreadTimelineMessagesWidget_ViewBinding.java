/*
 * Binds the unread timeline tile's message, badge and add-new texts and forwards clicks on
 * cv_widget to onWidgetClicked. It uses the same ids and shape as the tasks tile binding, minus
 * the arrow icon.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class DashboardUnreadTimelineMessagesWidget_ViewBinding implements Unbinder {
  private DashboardUnreadTimelineMessagesWidget target;

  private View viewWidget;

  public DashboardUnreadTimelineMessagesWidget_ViewBinding(DashboardUnreadTimelineMessagesWidget target) {
    this(target, target);
  }

  /**
   * target is final because the anonymous listener captures it. That listener keeps calling the
   * widget even after this.target is cleared, until unbind also removes it.
   */
  public DashboardUnreadTimelineMessagesWidget_ViewBinding(final DashboardUnreadTimelineMessagesWidget target,
      View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", CustomTextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", CustomTextView.class);
    target.tvAddNew = Utils.findRequiredViewAsType(source, R.id.tv_add_new, "field 'tvAddNew'", CustomTextView.class);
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
    DashboardUnreadTimelineMessagesWidget target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvBadge = null;
    target.tvAddNew = null;

    viewWidget.setOnClickListener(null);
    viewWidget = null;
  }
}
