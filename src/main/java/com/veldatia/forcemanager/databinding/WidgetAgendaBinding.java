/*
 * Binds the widget_agenda layout, whose root is an androidx CardView, to eleven typed child views:
 * an ImageButton, layouts, text views and an image. inflate builds the tree from that layout,
 * optionally adds it to parent, and passes the root to bind. bind looks the children up in a fixed
 * order and builds the binding only when all eleven are found. At the first absent view it throws
 * a NullPointerException naming that view's resource. The binding holds only final references, so
 * it always points at the tree it was built from.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetAgendaBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout's root to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Every public field is set once from a successful lookup in bind, so none is null once the
   * binding exists.
   */
  @NonNull
  public final ImageButton imagebuttonDetCompAddEvent;

  @NonNull
  public final LinearLayout llDetCompEvents;

  @NonNull
  public final RelativeLayout rlDetCompEvents;

  @NonNull
  public final RelativeLayout rlDetCompEventsData;

  @NonNull
  public final CustomTextView textviewDetCompEventDate;

  @NonNull
  public final CustomTextView textviewDetCompEventDesc;

  /**
   * Declared as ImageView, so the view under textview_det_comp_event_ico must be an ImageView or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView textviewDetCompEventIco;

  @NonNull
  public final CustomTextView textviewDetCompEventOwner;

  @NonNull
  public final CustomTextView textviewDetCompNoEvents;

  @NonNull
  public final CustomTextView textviewDetCompNoEventsError;

  @NonNull
  public final CustomTextView titleWidgetAgenda;

  /**
   * Private, so instances come only from bind after all eleven lookups have returned non-null
   * views.
   */
  private WidgetAgendaBinding(@NonNull CardView rootView,
      @NonNull ImageButton imagebuttonDetCompAddEvent, @NonNull LinearLayout llDetCompEvents,
      @NonNull RelativeLayout rlDetCompEvents, @NonNull RelativeLayout rlDetCompEventsData,
      @NonNull CustomTextView textviewDetCompEventDate,
      @NonNull CustomTextView textviewDetCompEventDesc,
      @NonNull ImageView textviewDetCompEventIco,
      @NonNull CustomTextView textviewDetCompEventOwner,
      @NonNull CustomTextView textviewDetCompNoEvents,
      @NonNull CustomTextView textviewDetCompNoEventsError,
      @NonNull CustomTextView titleWidgetAgenda) {
    this.rootView = rootView;
    this.imagebuttonDetCompAddEvent = imagebuttonDetCompAddEvent;
    this.llDetCompEvents = llDetCompEvents;
    this.rlDetCompEvents = rlDetCompEvents;
    this.rlDetCompEventsData = rlDetCompEventsData;
    this.textviewDetCompEventDate = textviewDetCompEventDate;
    this.textviewDetCompEventDesc = textviewDetCompEventDesc;
    this.textviewDetCompEventIco = textviewDetCompEventIco;
    this.textviewDetCompEventOwner = textviewDetCompEventOwner;
    this.textviewDetCompNoEvents = textviewDetCompNoEvents;
    this.textviewDetCompNoEventsError = textviewDetCompNoEventsError;
    this.titleWidgetAgenda = titleWidgetAgenda;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the exact CardView passed to bind; all bound children are descendants of it.
    return rootView;
  }

  @NonNull
  public static WidgetAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the CardView root get no LayoutParams from
    // a container, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the CardView itself rather than parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.widget_agenda, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static WidgetAgendaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each step sets id before searching, so after a break id names the view not found. For
    // example, if the first four lookups succeed and textview_det_comp_event_date is absent, the
    // break leaves id as R.id.textview_det_comp_event_date. None of the later seven lookups run.
    missingId: {
      id = R.id.imagebutton_det_comp_add_event;
      ImageButton imagebuttonDetCompAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonDetCompAddEvent == null) {
        break missingId;
      }

      id = R.id.ll_det_comp_events;
      LinearLayout llDetCompEvents = ViewBindings.findChildViewById(rootView, id);
      if (llDetCompEvents == null) {
        break missingId;
      }

      id = R.id.rl_det_comp_events;
      RelativeLayout rlDetCompEvents = ViewBindings.findChildViewById(rootView, id);
      if (rlDetCompEvents == null) {
        break missingId;
      }

      id = R.id.rl_det_comp_events_data;
      RelativeLayout rlDetCompEventsData = ViewBindings.findChildViewById(rootView, id);
      if (rlDetCompEventsData == null) {
        break missingId;
      }

      id = R.id.textview_det_comp_event_date;
      CustomTextView textviewDetCompEventDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewDetCompEventDate == null) {
        break missingId;
      }

      id = R.id.textview_det_comp_event_desc;
      CustomTextView textviewDetCompEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (textviewDetCompEventDesc == null) {
        break missingId;
      }

      // The lookup returns the view under this id typed as ImageView, matching the field type.
      id = R.id.textview_det_comp_event_ico;
      ImageView textviewDetCompEventIco = ViewBindings.findChildViewById(rootView, id);
      if (textviewDetCompEventIco == null) {
        break missingId;
      }

      id = R.id.textview_det_comp_event_owner;
      CustomTextView textviewDetCompEventOwner = ViewBindings.findChildViewById(rootView, id);
      if (textviewDetCompEventOwner == null) {
        break missingId;
      }

      id = R.id.textview_det_comp_no_events;
      CustomTextView textviewDetCompNoEvents = ViewBindings.findChildViewById(rootView, id);
      if (textviewDetCompNoEvents == null) {
        break missingId;
      }

      id = R.id.textview_det_comp_no_events_error;
      CustomTextView textviewDetCompNoEventsError = ViewBindings.findChildViewById(rootView, id);
      if (textviewDetCompNoEventsError == null) {
        break missingId;
      }

      // Last lookup, so reaching the constructor means all eleven ids resolved to views of the
      // declared types.
      id = R.id.title_widget_agenda;
      CustomTextView titleWidgetAgenda = ViewBindings.findChildViewById(rootView, id);
      if (titleWidgetAgenda == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not an androidx CardView.
      return new WidgetAgendaBinding((CardView) rootView, imagebuttonDetCompAddEvent, llDetCompEvents,
          rlDetCompEvents, rlDetCompEventsData, textviewDetCompEventDate, textviewDetCompEventDesc,
          textviewDetCompEventIco, textviewDetCompEventOwner, textviewDetCompNoEvents,
          textviewDetCompNoEventsError, titleWidgetAgenda);
    }
    // getResourceName gives a name of the form package:id/entry for the id that failed, and it is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
