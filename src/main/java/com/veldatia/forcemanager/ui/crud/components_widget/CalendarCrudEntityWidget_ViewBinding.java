/*
 * Binds the views of a calendar CRUD widget to its fields by id and releases them again. The
 * constructor looks up each required view inside the source view, casts it to the field's type and
 * assigns it to the target. unbind() clears the stored target and sets every bound field to null,
 * so the widget holds no view references afterwards. Binding must happen before the fields are
 * used, and unbind may be called only once per binder.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.features.calendar_rsvp.view.widgets.AttendeeCRUDWidget;
import com.veldatia.forcemanager.ui.widget.online_meeting.MeetingRoomCrudWidget;

public class CalendarCrudEntityWidget_ViewBinding implements Unbinder {
  private CalendarCrudEntityWidget target;

  /**
   * Uses the widget itself as the root to search, so the widget must contain all of these ids in
   * its own hierarchy.
   */
  public CalendarCrudEntityWidget_ViewBinding(CalendarCrudEntityWidget target) {
    this(target, target);
  }

  /**
   * findRequiredViewAsType fails with an exception when an id is missing or has the wrong view
   * type. The quoted field description is used in that error message. The binder keeps the target
   * only so that unbind can clear it.
   */
  public CalendarCrudEntityWidget_ViewBinding(CalendarCrudEntityWidget target, View source) {
    this.target = target;

    target.asunto = Utils.findRequiredViewAsType(source, R.id.asunto, "field 'asunto'", CrudTextView.class);
    target.tipoGestion = Utils.findRequiredViewAsType(source, R.id.tipo_gestion, "field 'tipoGestion'", CrudCalendarTypeValueList.class);
    target.dateIni = Utils.findRequiredViewAsType(source, R.id.date_ini, "field 'dateIni'", CrudDateView.class);
    target.reminder = Utils.findRequiredViewAsType(source, R.id.reminder, "field 'reminder'", CrudValueListView.class);
    target.allday = Utils.findRequiredViewAsType(source, R.id.allday, "field 'allday'", CrudSwitchView.class);
    target.hourIni = Utils.findRequiredViewAsType(source, R.id.hour_ini, "field 'hourIni'", CrudTimeView.class);
    target.hourEnd = Utils.findRequiredViewAsType(source, R.id.hour_end, "field 'hourEnd'", CrudTimeView.class);
    target.responsible = Utils.findRequiredViewAsType(source, R.id.responsable, "field 'responsible'", CrudEntityView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", CrudEntityView.class);
    target.folder = Utils.findRequiredViewAsType(source, R.id.folder, "field 'folder'", CrudEntityView.class);
    target.comentarios = Utils.findRequiredViewAsType(source, R.id.comentarios, "field 'comentarios'", CrudTextView.class);
    // The map container is bound as a plain LinearLayout, unlike the other fields, which are CRUD
    // views or widgets.
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.widget_crud_calendar_map_container, "field 'mMapContainer'", LinearLayout.class);
    target.meetingProviders = Utils.findRequiredViewAsType(source, R.id.widget_crud_calendar_providers, "field 'meetingProviders'", CrudValueListView.class);
    target.meetingRoomCrudWidget = Utils.findRequiredViewAsType(source, R.id.widget_crud_calendar_meeting_room, "field 'meetingRoomCrudWidget'", MeetingRoomCrudWidget.class);
    target.mAttendeeCrudWidget = Utils.findRequiredViewAsType(source, R.id.widget_crud_calendar_attendees_widget, "field 'mAttendeeCrudWidget'", AttendeeCRUDWidget.class);
  }

  @Override
  public void unbind() {
    CalendarCrudEntityWidget target = this.target;
    // A second call to unbind finds the target already null and throws, which makes double release
    // fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a repeat call fails even if clearing the
    // fields were interrupted.
    this.target = null;

    target.asunto = null;
    target.tipoGestion = null;
    target.dateIni = null;
    target.reminder = null;
    target.allday = null;
    target.hourIni = null;
    target.hourEnd = null;
    target.responsible = null;
    target.company = null;
    target.folder = null;
    target.comentarios = null;
    target.mMapContainer = null;
    target.meetingProviders = null;
    target.meetingRoomCrudWidget = null;
    target.mAttendeeCrudWidget = null;
  }
}
