/*
 * Binds a BaseDashboardActionButton's floating action button and sends its clicks to
 * onAddButtonClick through a DebouncingOnClickListener, which filters rapid repeated clicks. The
 * button is looked up as a required view, so a missing id throws at construction. The binding
 * keeps its own reference to the button so unbind can remove the listener after nulling the
 * widget's field.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;

public class BaseDashboardActionButton_ViewBinding implements Unbinder {
  private BaseDashboardActionButton target;

  private View addButtonView;

  @UiThread
  public BaseDashboardActionButton_ViewBinding(BaseDashboardActionButton target) {
    this(target, target);
  }

  @UiThread
  public BaseDashboardActionButton_ViewBinding(final BaseDashboardActionButton target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dashboard_add_button, "field 'floatingActionButton' and method 'onAddButtonClick'");
    target.floatingActionButton = Utils.castView(view, R.id.dashboard_add_button, "field 'floatingActionButton'", FloatingActionButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDashboardActionButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatingActionButton = null;

    // Removing the listener drops the captured target from the button, so the button no longer
    // keeps the widget reachable.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
