/*
 * Wraps the widget_magic_event_info layout, exposing its two text views: the event description and
 * the event time. inflate creates the layout and passes its root to bind. bind checks the
 * description first and the time second, then returns the holder or throws naming the first absent
 * id.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetMagicEventInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvMagicEventDescription;

  @NonNull
  public final CustomTextView tvMagicEventTime;

  private WidgetMagicEventInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvMagicEventDescription, @NonNull CustomTextView tvMagicEventTime) {
    this.rootView = rootView;
    this.tvMagicEventDescription = tvMagicEventDescription;
    this.tvMagicEventTime = tvMagicEventTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMagicEventInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMagicEventInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false every time so the layout root is returned; a null parent works
    // only when attachToParent is false, as addView is called on it otherwise.
    View root = inflater.inflate(R.layout.widget_magic_event_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMagicEventInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_magic_event_description;
      // The lookup's generic type is fixed by this assignment, so a non-CustomTextView under the
      // id throws ClassCastException here.
      CustomTextView tvMagicEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicEventDescription == null) {
        break missingId;
      }

      // Checked only after the description is found; with both missing, the message names
      // tv_magic_event_description.
      id = R.id.tv_magic_event_time;
      CustomTextView tvMagicEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicEventTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new WidgetMagicEventInfoBinding((LinearLayout) rootView, tvMagicEventDescription,
          tvMagicEventTime);
    }
    // id holds the failed lookup when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
