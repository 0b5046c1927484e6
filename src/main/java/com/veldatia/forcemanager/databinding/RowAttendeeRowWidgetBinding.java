/*
 * Wraps a row whose entire layout is a single AttendeeCRUDRowWidget root and returns it from
 * getRoot with that type. Because there are no child fields, bind only checks the root and casts
 * it.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.features.calendar_rsvp.view.widgets.AttendeeCRUDRowWidget;

public final class RowAttendeeRowWidgetBinding implements ViewBinding {
  @NonNull
  private final AttendeeCRUDRowWidget rootView;

  private RowAttendeeRowWidgetBinding(@NonNull AttendeeCRUDRowWidget rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AttendeeCRUDRowWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAttendeeRowWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAttendeeRowWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_attendee_row_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAttendeeRowWidgetBinding bind(@NonNull View rootView) {
    // Replaces the child lookups of the other bindings: the only failures are a null root here and
    // a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root inflated from row_attendee_row_widget is not an
    // AttendeeCRUDRowWidget.
    return new RowAttendeeRowWidgetBinding((AttendeeCRUDRowWidget) rootView);
  }
}
