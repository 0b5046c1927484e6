/*
 * Gives typed access to every field of the calendar event form after inflating
 * widget_crud_calendar, or wraps a tree that is already inflated. The inflate overloads feed bind.
 * bind resolves eighteen children by id in a fixed order and builds the holder only when all of
 * them exist. If any is absent, it throws a NullPointerException naming that id. The rootView and
 * placeHolder fields are the same LinearLayout. widgetCrudCalendarMapContainer is a separate
 * LinearLayout found by id. All fields are final and set once, so the holder reflects the tree as
 * it was at bind time.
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
import com.veldatia.forcemanager.features.calendar_rsvp.view.widgets.AttendeeCRUDWidget;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCalendarTypeValueList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSwitchView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTimeView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.widget.online_meeting.MeetingRoomCrudWidget;

public final class WidgetCrudCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudSwitchView allday;

  @NonNull
  public final CrudTextView asunto;

  @NonNull
  public final CrudNotesTextView comentarios;

  @NonNull
  public final CrudEntityView company;

  @NonNull
  public final CrudDateView dateIni;

  @NonNull
  public final CrudValueListView environment;

  @NonNull
  public final CrudEntityView folder;

  @NonNull
  public final CrudTimeView hourEnd;

  @NonNull
  public final CrudTimeView hourIni;

  /**
   * This is the root view itself, not a child; bind assigns it without a lookup.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudValueListView reminder;

  @NonNull
  public final CrudEntityView responsable;

  @NonNull
  public final CrudStatView stats;

  @NonNull
  public final CrudCalendarTypeValueList tipoGestion;

  @NonNull
  public final AttendeeCRUDWidget widgetCrudCalendarAttendeesWidget;

  /**
   * Unlike placeHolder, this LinearLayout is a child found by its own id, so it is a different
   * view from the root.
   */
  @NonNull
  public final LinearLayout widgetCrudCalendarMapContainer;

  @NonNull
  public final MeetingRoomCrudWidget widgetCrudCalendarMeetingRoom;

  @NonNull
  public final CrudValueListView widgetCrudCalendarProviders;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is null. Several parameters
   * share a type: three CrudEntityView, three CrudValueListView, two CrudTimeView and three
   * LinearLayout. Swapping two of them in a call still compiles, so the order must follow the
   * field list exactly.
   */
  private WidgetCrudCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull CrudSwitchView allday, @NonNull CrudTextView asunto,
      @NonNull CrudNotesTextView comentarios, @NonNull CrudEntityView company,
      @NonNull CrudDateView dateIni, @NonNull CrudValueListView environment,
      @NonNull CrudEntityView folder, @NonNull CrudTimeView hourEnd,
      @NonNull CrudTimeView hourIni, @NonNull LinearLayout placeHolder,
      @NonNull CrudValueListView reminder, @NonNull CrudEntityView responsable,
      @NonNull CrudStatView stats, @NonNull CrudCalendarTypeValueList tipoGestion,
      @NonNull AttendeeCRUDWidget widgetCrudCalendarAttendeesWidget,
      @NonNull LinearLayout widgetCrudCalendarMapContainer,
      @NonNull MeetingRoomCrudWidget widgetCrudCalendarMeetingRoom,
      @NonNull CrudValueListView widgetCrudCalendarProviders) {
    this.rootView = rootView;
    this.allday = allday;
    this.asunto = asunto;
    this.comentarios = comentarios;
    this.company = company;
    this.dateIni = dateIni;
    this.environment = environment;
    this.folder = folder;
    this.hourEnd = hourEnd;
    this.hourIni = hourIni;
    this.placeHolder = placeHolder;
    this.reminder = reminder;
    this.responsable = responsable;
    this.stats = stats;
    this.tipoGestion = tipoGestion;
    this.widgetCrudCalendarAttendeesWidget = widgetCrudCalendarAttendeesWidget;
    this.widgetCrudCalendarMapContainer = widgetCrudCalendarMapContainer;
    this.widgetCrudCalendarMeetingRoom = widgetCrudCalendarMeetingRoom;
    this.widgetCrudCalendarProviders = widgetCrudCalendarProviders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes produce no layout params, and the result
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching is done explicitly afterwards.
    // Passing attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_crud_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudCalendarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Every break jumps past the return at the end of this block to the throw. Because id is
    // updated before each lookup, it always identifies the view that was just found missing.
    missingId: {
      id = R.id.allday;
      // The lookup is generic, so a view with this id but of another class throws
      // ClassCastException here rather than yielding null.
      CrudSwitchView allday = ViewBindings.findChildViewById(rootView, id);
      if (allday == null) {
        break missingId;
      }

      id = R.id.asunto;
      CrudTextView asunto = ViewBindings.findChildViewById(rootView, id);
      if (asunto == null) {
        break missingId;
      }

      id = R.id.comentarios;
      CrudNotesTextView comentarios = ViewBindings.findChildViewById(rootView, id);
      if (comentarios == null) {
        break missingId;
      }

      id = R.id.company;
      CrudEntityView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.date_ini;
      CrudDateView dateIni = ViewBindings.findChildViewById(rootView, id);
      if (dateIni == null) {
        break missingId;
      }

      id = R.id.environment;
      CrudValueListView environment = ViewBindings.findChildViewById(rootView, id);
      if (environment == null) {
        break missingId;
      }

      id = R.id.folder;
      CrudEntityView folder = ViewBindings.findChildViewById(rootView, id);
      if (folder == null) {
        break missingId;
      }

      id = R.id.hour_end;
      CrudTimeView hourEnd = ViewBindings.findChildViewById(rootView, id);
      if (hourEnd == null) {
        break missingId;
      }

      id = R.id.hour_ini;
      CrudTimeView hourIni = ViewBindings.findChildViewById(rootView, id);
      if (hourIni == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException for a non-LinearLayout root, but only after
      // the nine children above were found.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.reminder;
      CrudValueListView reminder = ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      id = R.id.responsable;
      CrudEntityView responsable = ViewBindings.findChildViewById(rootView, id);
      if (responsable == null) {
        break missingId;
      }

      id = R.id.stats;
      CrudStatView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.tipo_gestion;
      CrudCalendarTypeValueList tipoGestion = ViewBindings.findChildViewById(rootView, id);
      if (tipoGestion == null) {
        break missingId;
      }

      id = R.id.widget_crud_calendar_attendees_widget;
      AttendeeCRUDWidget widgetCrudCalendarAttendeesWidget = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudCalendarAttendeesWidget == null) {
        break missingId;
      }

      id = R.id.widget_crud_calendar_map_container;
      // This is typed as LinearLayout, so a map container with this id but a different view class
      // fails the assignment with ClassCastException.
      LinearLayout widgetCrudCalendarMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudCalendarMapContainer == null) {
        break missingId;
      }

      id = R.id.widget_crud_calendar_meeting_room;
      MeetingRoomCrudWidget widgetCrudCalendarMeetingRoom = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudCalendarMeetingRoom == null) {
        break missingId;
      }

      id = R.id.widget_crud_calendar_providers;
      CrudValueListView widgetCrudCalendarProviders = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudCalendarProviders == null) {
        break missingId;
      }

      // Every local is non-null by now. The root is cast again, so the same object reaches both
      // rootView and placeHolder.
      return new WidgetCrudCalendarBinding((LinearLayout) rootView, allday, asunto, comentarios,
          company, dateIni, environment, folder, hourEnd, hourIni, placeHolder, reminder,
          responsable, stats, tipoGestion, widgetCrudCalendarAttendeesWidget,
          widgetCrudCalendarMapContainer, widgetCrudCalendarMeetingRoom,
          widgetCrudCalendarProviders);
    }
    // id is the last value set before the break, e.g. the stats id when allday through responsable
    // exist but stats does not. getResourceName turns it into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
