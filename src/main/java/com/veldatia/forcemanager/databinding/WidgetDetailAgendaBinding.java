/*
 * Binds the widget_detail_agenda layout, whose root is a LinearLayoutEntityPropagator containing
 * ten detail views: metadata fields, attendees, environment text, custom address, extra fields,
 * notes, meeting room widget, and agenda, company and folder views. inflate builds the tree and
 * delegates to bind. bind looks up the ten children by id in a fixed order and throws on the first
 * missing one. The root is exposed both through getRoot() and as widgetDetailAgendaLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.features.calendar_rsvp.view.widgets.AttendeeWidgetDetail;
import com.veldatia.forcemanager.ui.details.entities.UIAgenda;
import com.veldatia.forcemanager.ui.details.entities.UICompany;
import com.veldatia.forcemanager.ui.details.entities.UIEventCustomAddress;
import com.veldatia.forcemanager.ui.details.entities.UIFolder;
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.widgets.LinearLayoutEntityPropagator;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIMetadataFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.widget.online_meeting.MeetingRoomDetailWidget;

public final class WidgetDetailAgendaBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayoutEntityPropagator rather than a plain LinearLayout, so
   * getRoot() returns that type and callers can use its own members without a cast.
   */
  @NonNull
  private final LinearLayoutEntityPropagator rootView;

  @NonNull
  public final UIMetadataFields uiMetadataFields;

  @NonNull
  public final AttendeeWidgetDetail widgetDetailAgendaAttendees;

  @NonNull
  public final UITextValue widgetDetailAgendaEnvironment;

  @NonNull
  public final UIEventCustomAddress widgetDetailAgendaEventCustomAddress;

  @NonNull
  public final UIExtraFields widgetDetailAgendaExtraFields;

  /**
   * This is the same object as rootView, because bind casts the root once for each of them.
   */
  @NonNull
  public final LinearLayoutEntityPropagator widgetDetailAgendaLayout;

  @NonNull
  public final UINotesVerticalTextValue widgetDetailAgendaNotes;

  @NonNull
  public final MeetingRoomDetailWidget widgetDetailAgendaRoomWidget;

  @NonNull
  public final UIAgenda widgetDetailAgendaUiAgenda;

  @NonNull
  public final UICompany widgetDetailAgendaUiCompany;

  @NonNull
  public final UIFolder widgetDetailAgendaUiFolder;

  /**
   * The constructor is private and takes the root plus eleven views; only bind calls it, after
   * every lookup has returned a non-null view.
   */
  private WidgetDetailAgendaBinding(@NonNull LinearLayoutEntityPropagator rootView,
      @NonNull UIMetadataFields uiMetadataFields,
      @NonNull AttendeeWidgetDetail widgetDetailAgendaAttendees,
      @NonNull UITextValue widgetDetailAgendaEnvironment,
      @NonNull UIEventCustomAddress widgetDetailAgendaEventCustomAddress,
      @NonNull UIExtraFields widgetDetailAgendaExtraFields,
      @NonNull LinearLayoutEntityPropagator widgetDetailAgendaLayout,
      @NonNull UINotesVerticalTextValue widgetDetailAgendaNotes,
      @NonNull MeetingRoomDetailWidget widgetDetailAgendaRoomWidget,
      @NonNull UIAgenda widgetDetailAgendaUiAgenda, @NonNull UICompany widgetDetailAgendaUiCompany,
      @NonNull UIFolder widgetDetailAgendaUiFolder) {
    this.rootView = rootView;
    this.uiMetadataFields = uiMetadataFields;
    this.widgetDetailAgendaAttendees = widgetDetailAgendaAttendees;
    this.widgetDetailAgendaEnvironment = widgetDetailAgendaEnvironment;
    this.widgetDetailAgendaEventCustomAddress = widgetDetailAgendaEventCustomAddress;
    this.widgetDetailAgendaExtraFields = widgetDetailAgendaExtraFields;
    this.widgetDetailAgendaLayout = widgetDetailAgendaLayout;
    this.widgetDetailAgendaNotes = widgetDetailAgendaNotes;
    this.widgetDetailAgendaRoomWidget = widgetDetailAgendaRoomWidget;
    this.widgetDetailAgendaUiAgenda = widgetDetailAgendaUiAgenda;
    this.widgetDetailAgendaUiCompany = widgetDetailAgendaUiCompany;
    this.widgetDetailAgendaUiFolder = widgetDetailAgendaUiFolder;
  }

  @Override
  @NonNull
  public LinearLayoutEntityPropagator getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below, so bind always receives the
    // layout root and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.widget_detail_agenda, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailAgendaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that was not
    // found. Views later in the order are never looked up once one fails.
    missingId: {
      id = R.id.ui_metadata_fields;
      UIMetadataFields uiMetadataFields = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_agenda_attendees;
      AttendeeWidgetDetail widgetDetailAgendaAttendees = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailAgendaAttendees == null) {
        break missingId;
      }

      id = R.id.widget_detail_agenda_environment;
      UITextValue widgetDetailAgendaEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailAgendaEnvironment == null) {
        break missingId;
      }

      id = R.id.widget_detail_agenda_event_custom_address;
      UIEventCustomAddress widgetDetailAgendaEventCustomAddress = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailAgendaEventCustomAddress == null) {
        break missingId;
      }

      id = R.id.widget_detail_agenda_extra_fields;
      UIExtraFields widgetDetailAgendaExtraFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailAgendaExtraFields == null) {
        break missingId;
      }

      // The root cast sits between the extra-fields and notes lookups but leaves id unchanged. If
      // notes is then missing, the error still correctly names notes. If the root is some other
      // type, the cast throws ClassCastException instead.
      LinearLayoutEntityPropagator widgetDetailAgendaLayout = (LinearLayoutEntityPropagator) rootView;

      id = R.id.widget_detail_agenda_notes;
      UINotesVerticalTextValue widgetDetailAgendaNotes = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailAgendaNotes == null) {
        break missingId;
      }

      id = R.id.widget_detail_agenda_room_widget;
      MeetingRoomDetailWidget widgetDetailAgendaRoomWidget = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailAgendaRoomWidget == null) {
        break missingId;
      }

      id = R.id.widget_detail_agenda_ui_agenda;
      UIAgenda widgetDetailAgendaUiAgenda = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailAgendaUiAgenda == null) {
        break missingId;
      }

      // If the company view is missing, the folder view is not checked, and the message names the
      // company id alone.
      id = R.id.widget_detail_agenda_ui_company;
      UICompany widgetDetailAgendaUiCompany = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailAgendaUiCompany == null) {
        break missingId;  }

      id = R.id.widget_detail_agenda_ui_folder;
      UIFolder widgetDetailAgendaUiFolder = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailAgendaUiFolder == null) {
        break missingId;
      }

      // The same root is passed twice, once as the private root and once as
      // widgetDetailAgendaLayout.
      return new WidgetDetailAgendaBinding((LinearLayoutEntityPropagator) rootView,
          uiMetadataFields, widgetDetailAgendaAttendees, widgetDetailAgendaEnvironment,
          widgetDetailAgendaEventCustomAddress, widgetDetailAgendaExtraFields,
          widgetDetailAgendaLayout, widgetDetailAgendaNotes, widgetDetailAgendaRoomWidget,
          widgetDetailAgendaUiAgenda, widgetDetailAgendaUiCompany, widgetDetailAgendaUiFolder);
    }
    // This is reached only by break. For example, a layout without the room widget gives a message
    // ending in id/widget_detail_agenda_room_widget.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
