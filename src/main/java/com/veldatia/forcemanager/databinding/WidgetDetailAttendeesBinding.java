/*
 * Turns the widget_detail_attendees layout into a typed holder for its title view and its
 * RecyclerView, either by inflating it or by wrapping a view inflated elsewhere. Both inflate
 * overloads end in bind, which looks up each child by id and only then calls the private
 * constructor, so a holder exists only when every view was found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class WidgetDetailAttendeesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UITitle widgetDetailAttendees;

  @NonNull
  public final RecyclerView widgetDetailAttendeesList;

  private WidgetDetailAttendeesBinding(@NonNull LinearLayout rootView,
      @NonNull UITitle widgetDetailAttendees, @NonNull RecyclerView widgetDetailAttendeesList) {
    this.rootView = rootView;
    this.widgetDetailAttendees = widgetDetailAttendees;
    this.widgetDetailAttendeesList = widgetDetailAttendeesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailAttendeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailAttendeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused here and done below instead, while the parent is still passed so
    // the root can take layout params from it.
    View root = inflater.inflate(R.layout.widget_detail_attendees, parent, false);
    // A true flag with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailAttendeesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first id not found.
    missingId: {
      id = R.id.widget_detail_attendees;
      UITitle widgetDetailAttendees = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailAttendees == null) {
        break missingId;
      }

      id = R.id.widget_detail_attendees_list;
      RecyclerView widgetDetailAttendeesList = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailAttendeesList == null) {
        break missingId;
      }

      return new WidgetDetailAttendeesBinding((LinearLayout) rootView, widgetDetailAttendees,
          widgetDetailAttendeesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
