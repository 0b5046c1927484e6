/*
 * Binds the expandable check-in widget: the main button with its arrow, two option buttons, an
 * overlay and the check-in view. Four views get click listeners. The main button calls
 * onAddButtonClick, the options call onActivityCreationClick and onWhatsappCreationClick, and the
 * overlay calls hideOptions. Each of those four views is also kept in a private field, so unbind
 * can detach every listener after nulling the widget's fields. The constructor must finish before
 * the widget uses any of them.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.forcemanager.R;

public final class ExtendedCheckinWidget_ViewBinding implements Unbinder {
  private ExtendedCheckinWidget target;

  /**
   * These views are held only so unbind can detach their listeners, one for each click handler.
   */
  private View viewExtendedCheckinButton;

  private View viewCreateActivity;

  private View viewCreateWhatsapp;

  private View viewOverlayBackground;

  public ExtendedCheckinWidget_ViewBinding(ExtendedCheckinWidget target) {
    this(target, target);
  }

  public ExtendedCheckinWidget_ViewBinding(final ExtendedCheckinWidget target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. The description mentions both, so a
    // missing id tells which binding failed.
    view = Utils.findRequiredView(source, R.id.extended_checkin_button, "field 'extendedCheckinButton' and method 'onAddButtonClick'");
    // castView throws if the view is not a RelativeLayout, and reports the id and the field.
    target.extendedCheckinButton = Utils.castView(view, R.id.extended_checkin_button, "field 'extendedCheckinButton'", RelativeLayout.class);
    viewExtendedCheckinButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddButtonClick();
      }
    });
    // The arrow has no listener, so it needs only a field.
    target.extendedCheckinButtonArrow = Utils.findRequiredViewAsType(source, R.id.extended_checkin_button_arrow, "field 'extendedCheckinButtonArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fab_expanded_option1, "field 'mCreateActivity' and method 'onActivityCreationClick'");
    target.mCreateActivity = Utils.castView(view, R.id.fab_expanded_option1, "field 'mCreateActivity'", ExtendedFloatingActionButton.class);
    viewCreateActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivityCreationClick();
      }
    });
    // Every lookup searches only under source, so this id does not clash with the same id used in
    // another widget's tree.
    view = Utils.findRequiredView(source, R.id.fab_expanded_option2, "field 'mCreateWhatsapp' and method 'onWhatsappCreationClick'");
    target.mCreateWhatsapp = Utils.castView(view, R.id.fab_expanded_option2, "field 'mCreateWhatsapp'", ExtendedFloatingActionButton.class);
    viewCreateWhatsapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWhatsappCreationClick();
      }
    });
    // Taps on the overlay call hideOptions, the same route the dashboard action button binding
    // uses for its overlay.
    view = Utils.findRequiredView(source, R.id.fab_overlay_background, "field 'overlayBackground' and method 'hideOptions'");
    target.overlayBackground = Utils.castView(view, R.id.fab_overlay_background, "field 'overlayBackground'", FrameLayout.class);
    viewOverlayBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideOptions();
      }
    });
    // The check-in view is bound last and gets no listener from this binding.
    target.checkinButton = Utils.findRequiredViewAsType(source, R.id.checkin, "field 'checkinButton'", CheckingWidget.class);
  }

  @Override
  public void unbind() {
    ExtendedCheckinWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extendedCheckinButton = null;
    target.extendedCheckinButtonArrow = null;
    target.mCreateActivity = null;
    target.mCreateWhatsapp = null;
    target.overlayBackground = null;
    target.checkinButton = null;

    // Listeners are removed in the order they were set. Each view is dropped after its listener,
    // so the binding keeps no view alive.
    viewExtendedCheckinButton.setOnClickListener(null);
    viewExtendedCheckinButton = null;
    viewCreateActivity.setOnClickListener(null);
    viewCreateActivity = null;
    viewCreateWhatsapp.setOnClickListener(null);
    viewCreateWhatsapp = null;
    viewOverlayBackground.setOnClickListener(null);
    viewOverlayBackground = null;
  }
}
