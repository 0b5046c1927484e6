/*
 * Wires a CalendarDetailWidget to its child views with ButterKnife. The constructor looks up nine
 * views by resource id under a source view and stores each one in a widget field, and unbind
 * clears the same fields. Lookups and null assignments must stay in step, so a field added to one
 * needs a matching line in the other. unbind may run only once per binding.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.features.calendar_rsvp.view.widgets.AttendeeWidgetDetail;
import com.veldatia.forcemanager.ui.details.entities.UIAgenda;
import com.veldatia.forcemanager.ui.details.entities.UICompany;
import com.veldatia.forcemanager.ui.details.entities.UIEventCustomAddress;
import com.veldatia.forcemanager.ui.details.entities.UIFolder;
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.widget.online_meeting.MeetingRoomDetailWidget;

public final class CalendarDetailWidget_ViewBinding implements Unbinder {
  /**
   * Holds the bound widget until unbind; null afterwards marks the binding as spent.
   */
  private CalendarDetailWidget target;

  /**
   * Uses the widget itself as the search root, which compiles only because CalendarDetailWidget is
   * a View.
   */
  public CalendarDetailWidget_ViewBinding(CalendarDetailWidget target) {
    this(target, target);
  }

  public CalendarDetailWidget_ViewBinding(CalendarDetailWidget target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field from the quoted description, if
    // the id is absent under source or the view is not of the given class, so all nine ids must be
    // present.
    target.agendaWidget = Utils.findRequiredViewAsType(source, R.id.widget_detail_agenda_ui_agenda, "field 'agendaWidget'", UIAgenda.class);
    target.mCompanyWidget = Utils.findRequiredViewAsType(source, R.id.widget_detail_agenda_ui_company, "field 'mCompanyWidget'", UICompany.class);
    target.mOpportunityWidget = Utils.findRequiredViewAsType(source, R.id.widget_detail_agenda_ui_folder, "field 'mOpportunityWidget'", UIFolder.class);
    target.mEventCustomAddress = Utils.findRequiredViewAsType(source, R.id.widget_detail_agenda_event_custom_address, "field 'mEventCustomAddress'", UIEventCustomAddress.class);
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.widget_detail_agenda_notes, "field 'mNotes'", UINotesVerticalTextValue.class);
    target.mExtraFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_agenda_extra_fields, "field 'mExtraFields'", UIExtraFields.class);
    target.mMeetingRoomDetailWidget = Utils.findRequiredViewAsType(source, R.id.widget_detail_agenda_room_widget, "field 'mMeetingRoomDetailWidget'", MeetingRoomDetailWidget.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.widget_detail_agenda_layout, "field 'mLayout'", ViewGroup.class);
    target.mAttendees = Utils.findRequiredViewAsType(source, R.id.widget_detail_agenda_attendees, "field 'mAttendees'", AttendeeWidgetDetail.class);
  }

  @Override
  public void unbind() {
    CalendarDetailWidget target = this.target;
    // A second unbind fails here because the first one nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the child views be reclaimed while the widget object lives
    // on, and any later read of these fields gets null.
    target.agendaWidget = null;
    target.mCompanyWidget = null;
    target.mOpportunityWidget = null;
    target.mEventCustomAddress = null;
    target.mNotes = null;
    target.mExtraFields = null;
    target.mMeetingRoomDetailWidget = null;
    target.mLayout = null;
    target.mAttendees = null;
  }
}
