/*
 * Binds the ui_multiple_rows_detail_widget layout, which holds two required children under a
 * LinearLayout root. One is a chip-items widget stored as the collapsed field, and the other is an
 * attendee title-and-list widget stored as the expanded field. bind finds both by id and returns a
 * holder only when both exist.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.features.calendar_rsvp.view.widgets.AttendeeWidgetDetailTitleAndList;
import com.veldatia.forcemanager.ui.widget.standard.WidgetTextMultipleChipItems;

public final class UiMultipleRowsDetailWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidgetTextMultipleChipItems uiMultipleRowsDetailWidgetCollapsed;

  @NonNull
  public final AttendeeWidgetDetailTitleAndList uiMultipleRowsDetailWidgetExpanded;

  private UiMultipleRowsDetailWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetTextMultipleChipItems uiMultipleRowsDetailWidgetCollapsed,
      @NonNull AttendeeWidgetDetailTitleAndList uiMultipleRowsDetailWidgetExpanded) {
    this.rootView = rootView;
    this.uiMultipleRowsDetailWidgetCollapsed = uiMultipleRowsDetailWidgetCollapsed;
    this.uiMultipleRowsDetailWidgetExpanded = uiMultipleRowsDetailWidgetExpanded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMultipleRowsDetailWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMultipleRowsDetailWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the root being attached. addView then attaches the
    // root itself, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_multiple_rows_detail_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMultipleRowsDetailWidgetBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block skips the constructor and goes to the throw, with id naming
    // the lookup that failed.
    missingId: {
      id = R.id.ui_multiple_rows_detail_widget_collapsed;
      // The declared type fixes the generic result of findChildViewById, so a view with this id
      // but of another class fails with ClassCastException here rather than through the missing-id
      // path.
      WidgetTextMultipleChipItems uiMultipleRowsDetailWidgetCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (uiMultipleRowsDetailWidgetCollapsed == null) {
        break missingId;
      }

      id = R.id.ui_multiple_rows_detail_widget_expanded;
      AttendeeWidgetDetailTitleAndList uiMultipleRowsDetailWidgetExpanded = ViewBindings.findChildViewById(rootView, id);
      if (uiMultipleRowsDetailWidgetExpanded == null) {
        break missingId;
      }

      return new UiMultipleRowsDetailWidgetBinding((LinearLayout) rootView,
          uiMultipleRowsDetailWidgetCollapsed, uiMultipleRowsDetailWidgetExpanded);
    }
    // Example: if the collapsed view exists but the expanded one does not, id holds
    // R.id.ui_multiple_rows_detail_widget_expanded, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
