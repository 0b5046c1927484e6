/*
 * Binds the Nylas tile's title and its clickable container, and forwards taps on the container to
 * onNylasWidgetClicked. The container field and the listener share one view. That view is also
 * kept here, so unbind can detach the listener after nulling the field.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class DashboardNylasWidget_ViewBinding implements Unbinder {
  private DashboardNylasWidget target;

  private View viewLayoutContainer;

  public DashboardNylasWidget_ViewBinding(DashboardNylasWidget target) {
    this(target, target);
  }

  /**
   * target is final because the anonymous listener captures it and calls it directly.
   */
  public DashboardNylasWidget_ViewBinding(final DashboardNylasWidget target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.widget_nylas_dashboard_title, "field 'mTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.widget_nylas_dashboard_background, "field 'mLayoutContainer' and method 'onNylasWidgetClicked'");
    target.mLayoutContainer = Utils.castView(view, R.id.widget_nylas_dashboard_background, "field 'mLayoutContainer'", ViewGroup.class);
    viewLayoutContainer = view;
    // The debouncing listener drops repeat taps that arrive before the main thread re-enables
    // clicks, so a quick double tap reaches onNylasWidgetClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNylasWidgetClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardNylasWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLayoutContainer = null;

    // Detaching the listener stops a late tap from calling into a widget whose fields are already
    // null.
    viewLayoutContainer.setOnClickListener(null);
    viewLayoutContainer = null;
  }
}
