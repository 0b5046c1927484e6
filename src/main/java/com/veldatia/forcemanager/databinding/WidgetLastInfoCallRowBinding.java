/*
 * Holds typed references to the views of the widget_last_info_call_row layout, whose root is a
 * CalendarRowWidget. Both inflate methods end in bind, and callers may also call bind directly
 * with a root they already have. bind looks up each required child by ID, wraps the row separator
 * in its own RowSeparatorBinding, and builds an immutable holder. If any child is absent, bind
 * throws instead of returning a partly filled binding, so every public field is set once an
 * instance exists.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CalendarNumberRowWidget;
import com.veldatia.forcemanager.ui.widget.CalendarRowWidget;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetLastInfoCallRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same object in widgetLastInfoCalendarRow as well.
   */
  @NonNull
  private final CalendarRowWidget rootView;

  @NonNull
  public final CalendarNumberRowWidget calendarNumberRowWidget;

  @NonNull
  public final View divider;

  /**
   * Not a view but the separator's own binding, built from the child found under
   * R.id.row_separator.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparator;

  @NonNull
  public final CalendarRowWidget widgetLastInfoCalendarRow;

  @NonNull
  public final CapitalizedTextView widgetLastInfoCalendarRowInfo;

  @NonNull
  public final CustomTextView widgetLastInfoCalendarRowInfo2;

  @NonNull
  public final CustomTextView widgetLastInfoCalendarRowInfo3;

  @NonNull
  public final CustomTextView widgetLastInfoCalendarRowInfo4;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private WidgetLastInfoCallRowBinding(@NonNull CalendarRowWidget rootView,
      @NonNull CalendarNumberRowWidget calendarNumberRowWidget, @NonNull View divider,
      @NonNull RowSeparatorBinding rowSeparator, @NonNull CalendarRowWidget widgetLastInfoCalendarRow,
      @NonNull CapitalizedTextView widgetLastInfoCalendarRowInfo,
      @NonNull CustomTextView widgetLastInfoCalendarRowInfo2,
      @NonNull CustomTextView widgetLastInfoCalendarRowInfo3,
      @NonNull CustomTextView widgetLastInfoCalendarRowInfo4) {
    this.rootView = rootView;
    this.calendarNumberRowWidget = calendarNumberRowWidget;
    this.divider = divider;
    this.rowSeparator = rowSeparator;
    this.widgetLastInfoCalendarRow = widgetLastInfoCalendarRow;
    this.widgetLastInfoCalendarRowInfo = widgetLastInfoCalendarRowInfo;
    this.widgetLastInfoCalendarRowInfo2 = widgetLastInfoCalendarRowInfo2;
    this.widgetLastInfoCalendarRowInfo3 = widgetLastInfoCalendarRowInfo3;
    this.widgetLastInfoCalendarRowInfo4 = widgetLastInfoCalendarRowInfo4;
  }

  @Override
  @NonNull
  public CalendarRowWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLastInfoCallRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLastInfoCallRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the inflated row, which bind needs. With attach
    // true it would return the parent instead. A non-null parent still supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.widget_last_info_call_row, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLastInfoCallRowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id.
    int id;
    missingId: {
      // The checks run in a fixed order, and the first missing view ends the block. If both
      // divider and row_separator are absent, only divider is reported.
      id = R.id.calendar_number_row_widget;
      CalendarNumberRowWidget calendarNumberRowWidget = ViewBindings.findChildViewById(rootView, id);
      if (calendarNumberRowWidget == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.row_separator;
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      // The separator's own view is found first; only then is it handed to
      // RowSeparatorBinding.bind, whose result is what the field keeps.
      RowSeparatorBinding binding_rowSeparator = RowSeparatorBinding.bind(rowSeparator);

      // The row is the root itself, so it needs no lookup. A root of another type throws
      // ClassCastException here, before the remaining children are checked.
      CalendarRowWidget widgetLastInfoCalendarRow = (CalendarRowWidget) rootView;

      id = R.id.widget_last_info_calendar_row_info;
      CapitalizedTextView widgetLastInfoCalendarRowInfo = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoCalendarRowInfo == null) {
        break missingId;
      }

      id = R.id.widget_last_info_calendar_row_info2;
      CustomTextView widgetLastInfoCalendarRowInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoCalendarRowInfo2 == null) {
        break missingId;
      }

      id = R.id.widget_last_info_calendar_row_info3;
      CustomTextView widgetLastInfoCalendarRowInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoCalendarRowInfo3 == null) {
        break missingId;
      }

      id = R.id.widget_last_info_calendar_row_info4;
      CustomTextView widgetLastInfoCalendarRowInfo4 = ViewBindings.findChildViewById(rootView, id);
      if (widgetLastInfoCalendarRowInfo4 == null) {
        break missingId;
      }

      return new WidgetLastInfoCallRowBinding((CalendarRowWidget) rootView, calendarNumberRowWidget,
          divider, binding_rowSeparator, widgetLastInfoCalendarRow, widgetLastInfoCalendarRowInfo,
          widgetLastInfoCalendarRowInfo2, widgetLastInfoCalendarRowInfo3,
          widgetLastInfoCalendarRowInfo4);
    }
    // Reached only through a break. getResourceName turns the integer ID into a name of the form
    // package:id/entry, so a missing divider yields "Missing required view with ID: …:id/divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
