/*
 * Wraps the legend container layout, whose root is a LinearLayout with no children bound by id, so
 * the binding holds just the root. Both inflate paths end in bind, which only checks for null and
 * then casts.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class MonthCalendarDayLegendContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MonthCalendarDayLegendContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthCalendarDayLegendContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthCalendarDayLegendContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.month_calendar_day_legend_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthCalendarDayLegendContainerBinding bind(@NonNull View rootView) {
    // This check is explicit because there are no child lookups, so nothing else touches rootView
    // before the cast, and casting null would succeed and store it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MonthCalendarDayLegendContainerBinding((LinearLayout) rootView);
  }
}
