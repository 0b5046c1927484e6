/*
 * Binds a DashboardFloatingActionButton's views and clicks with ButterKnife's Utils. The
 * constructor looks up the required views in source, casts them into the target's fields, and
 * attaches debouncing click listeners that call onAddButtonClick and hideOptions. unbind reverses
 * this once, clearing the target's fields and both listeners. A second call throws.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;

public final class DashboardFloatingActionButton_ViewBinding implements Unbinder {
  private DashboardFloatingActionButton target;

  private View addButtonView;

  private View overlayBackgroundView;

  public DashboardFloatingActionButton_ViewBinding(DashboardFloatingActionButton target) {
    // The target itself is used as the source, so it must be the view that contains these ids.
    this(target, target);
  }

  public DashboardFloatingActionButton_ViewBinding(final DashboardFloatingActionButton target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.add_button, "field 'floatingActionButton' and method 'onAddButtonClick'");
    target.floatingActionButton = Utils.castView(view, R.id.add_button, "field 'floatingActionButton'", FloatingActionButton.class);
    addButtonView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddButtonClick();
      }
    });
    target.extendedFabsLayout = Utils.findRequiredViewAsType(source, R.id.extended_fabs_layout, "field 'extendedFabsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_overlay_background, "field 'overlayBackground' and method 'hideOptions'");
    target.overlayBackground = Utils.castView(view, R.id.fab_overlay_background, "field 'overlayBackground'", FrameLayout.class);
    overlayBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.hideOptions();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFloatingActionButton target = this.target;
    // A cleared target marks the binding as already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatingActionButton = null;
    target.extendedFabsLayout = null;
    target.overlayBackground = null;

    // Removing the listeners drops the anonymous classes' references to the target.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    overlayBackgroundView.setOnClickListener(null);
    overlayBackgroundView = null;
  }
}
