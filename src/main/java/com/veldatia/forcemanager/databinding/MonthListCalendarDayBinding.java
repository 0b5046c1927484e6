/*
 * Binds one calendar day cell whose ConstraintLayout root holds the day number text and an event
 * dots text. bind fills two kinds of fields: the two TextViews are searched for under the root,
 * while monthCalendarDayLayout is the root itself. So bind can report a missing id only for those
 * two lookups.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class MonthListCalendarDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayEventDots;

  /**
   * This is the same instance as getRoot(), so any change made through it changes the root cell.
   */
  @NonNull
  public final ConstraintLayout monthCalendarDayLayout;

  @NonNull
  public final TextView monthCalendarDayText;

  private MonthListCalendarDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayEventDots, @NonNull ConstraintLayout monthCalendarDayLayout,
      @NonNull TextView monthCalendarDayText) {
    this.rootView = rootView;
    this.dayEventDots = dayEventDots;
    this.monthCalendarDayLayout = monthCalendarDayLayout;
    this.monthCalendarDayText = monthCalendarDayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthListCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthListCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.month_list_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthListCalendarDayBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.dayEventDots;
      TextView dayEventDots = ViewBindings.findChildViewById(rootView, id);
      if (dayEventDots == null) {
        break missingId;
      }

      // There is no lookup and no id update here, because the root is the layout; if
      // monthCalendarDayText is then missing, id already holds R.id.monthCalendarDayText. A root
      // that is not a ConstraintLayout fails at this cast, after dayEventDots was found.
      ConstraintLayout monthCalendarDayLayout = (ConstraintLayout) rootView;

      id = R.id.monthCalendarDayText;
      TextView monthCalendarDayText = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendarDayText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout twice, once for monthCalendarDayLayout and once for
      // the root, so both fields hold the same reference.
      return new MonthListCalendarDayBinding((ConstraintLayout) rootView, dayEventDots,
          monthCalendarDayLayout, monthCalendarDayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
