/*
 * Binds a month-calendar cell layout whose root LinearLayout also serves as the customCell field,
 * plus a busy-day marker and a text view found by id. inflate builds the view tree and delegates
 * to bind. bind returns a full binding or throws a NullPointerException naming the first missing
 * id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutCellCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; it is the root cast, not a separate child.
   */
  @NonNull
  public final LinearLayout customCell;

  @NonNull
  public final RelativeLayout rlBusyDay;

  @NonNull
  public final CustomTextView tv1;

  private LayoutCellCalendarMonthBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customCell, @NonNull RelativeLayout rlBusyDay,
      @NonNull CustomTextView tv1) {
    this.rootView = rootView;
    this.customCell = customCell;
    this.rlBusyDay = rlBusyDay;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCellCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCellCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cell_calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCellCalendarMonthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // No lookup is needed because the root is the cell itself. A root that is not a LinearLayout
      // throws ClassCastException here, before any id check.
      LinearLayout customCell = (LinearLayout) rootView;

      id = R.id.rl_busy_day;
      RelativeLayout rlBusyDay = rootView.findViewById(R.id.rl_busy_day);
      if (rlBusyDay == null) {
        break missingId;
      }

      id = R.id.tv1;
      CustomTextView tv1 = rootView.findViewById(R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      return new LayoutCellCalendarMonthBinding((LinearLayout) rootView, customCell, rlBusyDay,
          tv1);
    }
    // id is set before every lookup, so after a break it names the failing view; for example, it
    // is R.id.tv1 when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
