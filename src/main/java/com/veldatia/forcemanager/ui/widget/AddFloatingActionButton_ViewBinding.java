/*
 * Wires an AddFloatingActionButton to its main button, two expanded option buttons, a
 * quick-creation widget and an overlay background, and routes clicks on four of them to the
 * widget's handler methods. Each clickable view is first found as a plain View, cast into the
 * widget's field and then given a DebouncingOnClickListener, which filters rapid repeated clicks.
 * The binding keeps its own reference to each clickable view so unbind can detach the listeners
 * after the widget's fields are nulled. unbind may run only once; a second call throws.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.cognitive.QuickCreationWidget;

public final class AddFloatingActionButton_ViewBinding implements Unbinder {
  private AddFloatingActionButton target;

  /**
   * Kept separately from target.floatingActionButton so the listener can still be removed in
   * unbind after that field is set to null.
   */
  private View addButtonView;

  private View expandedOption1View;

  private View expandedOption2View;

  private View overlayBackgroundView;

  @UiThread
  public AddFloatingActionButton_ViewBinding(AddFloatingActionButton target) {
    this(target, target);
  }

  @UiThread
  public AddFloatingActionButton_ViewBinding(final AddFloatingActionButton target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing id reports both in
    // the exception.
    view = Utils.findRequiredView(source, R.id.add_button, "field 'floatingActionButton' and method 'onAddButtonClick'");
    target.floatingActionButton = Utils.castView(view, R.id.add_button, "field 'floatingActionButton'", FloatingActionButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_expanded_option1, "field 'expandedOption1' and method 'onExpandedOption1Click'");
    target.expandedOption1 = Utils.castView(view, R.id.fab_expanded_option1, "field 'expandedOption1'", ExtendedFloatingActionButton.class);
    expandedOption1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandedOption1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_expanded_option2, "field 'expandedOption2' and method 'onExpandedOption2Click'");
    target.expandedOption2 = Utils.castView(view, R.id.fab_expanded_option2, "field 'expandedOption2'", ExtendedFloatingActionButton.class);
    expandedOption2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandedOption2Click();
      }
    });
    // Bound without a listener, so no separate view reference is kept for it.
    target.mQuickCreationWidget = Utils.findRequiredViewAsType(source, R.id.lists_quick_creation_widget, "field 'mQuickCreationWidget'", QuickCreationWidget.class);
    view = Utils.findRequiredView(source, R.id.fab_overlay_background, "field 'overlayBackground' and method 'hideOptions'");
    target.overlayBackground = Utils.castView(view, R.id.fab_overlay_background, "field 'overlayBackground'", FrameLayout.class);
    overlayBackgroundView = view;
    // A tap on the overlay background calls hideOptions, the same debounced path as the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideOptions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFloatingActionButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatingActionButton = null;
    target.expandedOption1 = null;
    target.expandedOption2 = null;
    target.mQuickCreationWidget = null;
    target.overlayBackground = null;

    // Removing each listener drops the captured target from the view, so views that outlive the
    // binding do not keep the widget reachable.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    expandedOption1View.setOnClickListener(null);
    expandedOption1View = null;
    expandedOption2View.setOnClickListener(null);
    expandedOption2View = null;
    overlayBackgroundView.setOnClickListener(null);
    overlayBackgroundView = null;
  }
}
