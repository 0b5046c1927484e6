/*
 * Binds the general activity detail's widgets on top of the shared activity binding. These include
 * notes, a map container, field blocks and the video-call views. Construction runs the base
 * lookups before these, and unbind clears these before delegating to the base, in the reverse
 * order.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;

public final class UIActivityGestion_ViewBinding extends UIActivityBase_ViewBinding {
  private UIActivityGestion target;

  public UIActivityGestion_ViewBinding(UIActivityGestion target) {
    this(target, target);
  }

  public UIActivityGestion_ViewBinding(UIActivityGestion target, View source) {
    // Shared fields are bound first, and the lookups below run only if every required shared view
    // exists.
    super(target, source);

    this.target = target;

    // Each lookup below is required, so every id must be present in the layout behind this view;
    // otherwise construction throws with the quoted field name.
    target.notes = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_notes, "field 'notes'", UINotesVerticalTextValue.class);
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.widget_activity_gestion_map_container, "field 'mMapContainer'", LinearLayout.class);
    target.extraFields = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_extrafields, "field 'extraFields'", UIExtraFields.class);
    target.relevantFields = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_relevant_fields, "field 'relevantFields'", UIRelevantFields.class);
    target.contacts = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_contacts, "field 'contacts'", UITextMultipleValues.class);
    // The video-call participants, duration and recording views are required as well, so any
    // layout used with this binding must include their ids.
    target.mVideoParticipants = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_videocall_participants, "field 'mVideoParticipants'", UITextMultipleValues.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_videocall_duration, "field 'mDuration'", UITextValue.class);
    target.mVideoRecording = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_videocall_recording, "field 'mVideoRecording'", UITextValue.class);
  }

  @Override
  public void unbind() {
    UIActivityGestion target = this.target;
    // Guards against a second unbind, and the local copy lets the fields be cleared after the
    // reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notes = null;
    target.mMapContainer = null;
    target.extraFields = null;
    target.relevantFields = null;
    target.contacts = null;
    target.mVideoParticipants = null;
    target.mDuration = null;
    target.mVideoRecording = null;

    // Delegates last so the base clears the shared fields after its own target check.
    super.unbind();
  }
}
