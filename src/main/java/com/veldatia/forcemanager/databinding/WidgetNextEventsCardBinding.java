/*
 * Gives typed access to the eight child views of the widget_next_events_card layout, whose root is
 * a CardView. inflate creates the tree and forwards its root to bind. bind looks up each child by
 * resource ID in a fixed order, then either builds the binding with all of them or throws for the
 * first one it cannot find. The binding only holds references and does not fill or change any
 * view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetNextEventsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomButton addEvent;

  @NonNull
  public final CustomTextView dateEvent;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final CustomTextView descriptionEvent;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final RelativeLayout eventInfo;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final CustomTextView ownerEvent;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private WidgetNextEventsCardBinding(@NonNull CardView rootView, @NonNull CustomButton addEvent,
      @NonNull CustomTextView dateEvent, @NonNull LinearLayout descriptionContainer,
      @NonNull CustomTextView descriptionEvent, @NonNull ImageView dot,
      @NonNull RelativeLayout eventInfo, @NonNull FrameLayout iconFrame,
      @NonNull CustomTextView ownerEvent) {
    this.rootView = rootView;
    this.addEvent = addEvent;
    this.dateEvent = dateEvent;
    this.descriptionContainer = descriptionContainer;
    this.descriptionEvent = descriptionEvent;
    this.dot = dot;
    this.eventInfo = eventInfo;
    this.iconFrame = iconFrame;
    this.ownerEvent = ownerEvent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNextEventsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNextEventsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so inflate returns the card itself and not
    // parent. parent only supplies layout params here, and addView attaches the view afterwards
    // when requested.
    View root = inflater.inflate(R.layout.widget_next_events_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNextEventsCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup writes its ID to id before searching. When a check breaks out of this block, id
    // names exactly the view that was missing.
    missingId: {
      id = R.id.add_event;
      // A null result means no view under rootView carries this ID. The result is assigned to the
      // declared type, so a view of another class with this ID gives ClassCastException here.
      CustomButton addEvent = ViewBindings.findChildViewById(rootView, id);
      if (addEvent == null) {
        break missingId;
      }

      id = R.id.date_event;
      CustomTextView dateEvent = ViewBindings.findChildViewById(rootView, id);
      if (dateEvent == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.description_event;
      CustomTextView descriptionEvent = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEvent == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.eventInfo;
      RelativeLayout eventInfo = ViewBindings.findChildViewById(rootView, id);
      if (eventInfo == null) {
        break missingId;
      }

      id = R.id.icon_frame;
      FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.owner_event;
      CustomTextView ownerEvent = ViewBindings.findChildViewById(rootView, id);
      if (ownerEvent == null) {
        break missingId;
      }

      // Casting rootView to CardView throws ClassCastException if bind was given a view with a
      // different root type.
      return new WidgetNextEventsCardBinding((CardView) rootView, addEvent, dateEvent,
          descriptionContainer, descriptionEvent, dot, eventInfo, iconFrame, ownerEvent);
    }
    // For example, if only owner_event is absent, id still holds R.id.owner_event, and the message
    // ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
