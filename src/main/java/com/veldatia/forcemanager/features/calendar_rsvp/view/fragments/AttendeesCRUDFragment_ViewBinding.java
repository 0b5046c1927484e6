/*
 * Attaches the attendee editing screen's views to its fragment's fields, and detaches them, on top
 * of the base attendees binding. The base constructor runs first, so the list and its empty
 * message are set before the four fields here. Unbind clears these four fields and then calls the
 * base unbind. Each lookup is required, so binding fails at once if the layout lacks any of these
 * ids.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.fragments;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class AttendeesCRUDFragment_ViewBinding extends BaseAttendeesFragment_ViewBinding {
  private AttendeesCRUDFragment target;

  public AttendeesCRUDFragment_ViewBinding(AttendeesCRUDFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mHeaderInfoMessage = Utils.findRequiredViewAsType(source, R.id.fragment_attendees_header_message_textview, "field 'mHeaderInfoMessage'", CustomTextView.class);
    target.mHeaderNylasErrorMessage = Utils.findRequiredViewAsType(source, R.id.fragment_attendees_header_nylas_message_textview, "field 'mHeaderNylasErrorMessage'", CustomTextView.class);
    // This id is also bound by the base class to its empty list message, so both fields point at
    // the same view.
    target.mAttendeesEmptyListMessage = Utils.findRequiredViewAsType(source, R.id.fragment_attendees_empty_list_message, "field 'mAttendeesEmptyListMessage'", CustomTextView.class);
    target.mAddAttendeeButton = Utils.findRequiredViewAsType(source, R.id.fragment_attendees_floating_action_button, "field 'mAddAttendeeButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    AttendeesCRUDFragment target = this.target;
    // A second unbind call throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderInfoMessage = null;
    target.mHeaderNylasErrorMessage = null;
    target.mAttendeesEmptyListMessage = null;
    target.mAddAttendeeButton = null;

    // Runs last, after this class's fields are cleared; the base keeps its own target reference
    // and checks it separately.
    super.unbind();
  }
}
