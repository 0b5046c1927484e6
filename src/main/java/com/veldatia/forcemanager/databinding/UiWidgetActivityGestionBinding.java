/*
 * Binds the ui_widget_activity_gestion layout, whose root is a LinearLayoutEntityPropagator, to
 * fifteen typed fields. Fourteen of them are children found by id, and the placeholder field is
 * the root itself. inflate builds the tree and hands it to bind, and bind can also be called on an
 * existing tree. Each lookup must succeed, or bind throws a NullPointerException naming the first
 * absent id. getRoot and uiWidgetActivityPlaceholder return the same object.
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
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.widgets.LinearLayoutEntityPropagator;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

/**
 * All fields are final and filled once by bind through the constructor, so a binding stays tied to
 * the single tree it was built from.
 */
public final class UiWidgetActivityGestionBinding implements ViewBinding {
  /**
   * The same object that bind also stores in uiWidgetActivityPlaceholder.
   */
  @NonNull
  private final LinearLayoutEntityPropagator rootView;

  @NonNull
  public final UIEntityValue uiWidgetActivityCompany;

  @NonNull
  public final UITextMultipleValues uiWidgetActivityContacts;

  @NonNull
  public final UITextValue uiWidgetActivityDate;

  @NonNull
  public final UIExtraFields uiWidgetActivityExtrafields;

  @NonNull
  public final UINotesVerticalTextValue uiWidgetActivityNotes;

  @NonNull
  public final UIEntityValue uiWidgetActivityOpportunity;

  /**
   * Not a child view: bind fills this field with the root, so calls on it act on the whole layout.
   */
  @NonNull
  public final LinearLayoutEntityPropagator uiWidgetActivityPlaceholder;

  @NonNull
  public final UITitle uiWidgetActivityReferences;

  @NonNull
  public final UIRelevantFields uiWidgetActivityRelevantFields;

  @NonNull
  public final UIEntityValue uiWidgetActivityResponsible;

  @NonNull
  public final UITextValue uiWidgetActivitySucursal;

  @NonNull
  public final UITextValue uiWidgetActivityVideocallDuration;

  @NonNull
  public final UITextMultipleValues uiWidgetActivityVideocallParticipants;

  @NonNull
  public final UITextValue uiWidgetActivityVideocallRecording;

  /**
   * The only plain platform view type among the fields. The layout must give it the id
   * widget_activity_gestion_map_container, or bind fails.
   */
  @NonNull
  public final LinearLayout widgetActivityGestionMapContainer;

  /**
   * Private, so bind is the only way to create a binding. It assigns its arguments without checks
   * because bind has already verified each one.
   */
  private UiWidgetActivityGestionBinding(@NonNull LinearLayoutEntityPropagator rootView,
      @NonNull UIEntityValue uiWidgetActivityCompany,
      @NonNull UITextMultipleValues uiWidgetActivityContacts,
      @NonNull UITextValue uiWidgetActivityDate,
      @NonNull UIExtraFields uiWidgetActivityExtrafields,
      @NonNull UINotesVerticalTextValue uiWidgetActivityNotes,
      @NonNull UIEntityValue uiWidgetActivityOpportunity,
      @NonNull LinearLayoutEntityPropagator uiWidgetActivityPlaceholder,
      @NonNull UITitle uiWidgetActivityReferences,
      @NonNull UIRelevantFields uiWidgetActivityRelevantFields,
      @NonNull UIEntityValue uiWidgetActivityResponsible,
      @NonNull UITextValue uiWidgetActivitySucursal,
      @NonNull UITextValue uiWidgetActivityVideocallDuration,
      @NonNull UITextMultipleValues uiWidgetActivityVideocallParticipants,
      @NonNull UITextValue uiWidgetActivityVideocallRecording,
      @NonNull LinearLayout widgetActivityGestionMapContainer) {
    this.rootView = rootView;
    this.uiWidgetActivityCompany = uiWidgetActivityCompany;
    this.uiWidgetActivityContacts = uiWidgetActivityContacts;
    this.uiWidgetActivityDate = uiWidgetActivityDate;
    this.uiWidgetActivityExtrafields = uiWidgetActivityExtrafields;
    this.uiWidgetActivityNotes = uiWidgetActivityNotes;
    this.uiWidgetActivityOpportunity = uiWidgetActivityOpportunity;
    this.uiWidgetActivityPlaceholder = uiWidgetActivityPlaceholder;
    this.uiWidgetActivityReferences = uiWidgetActivityReferences;
    this.uiWidgetActivityRelevantFields = uiWidgetActivityRelevantFields;
    this.uiWidgetActivityResponsible = uiWidgetActivityResponsible;
    this.uiWidgetActivitySucursal = uiWidgetActivitySucursal;
    this.uiWidgetActivityVideocallDuration = uiWidgetActivityVideocallDuration;
    this.uiWidgetActivityVideocallParticipants = uiWidgetActivityVideocallParticipants;
    this.uiWidgetActivityVideocallRecording = uiWidgetActivityVideocallRecording;
    this.widgetActivityGestionMapContainer = widgetActivityGestionMapContainer;
  }

  /**
   * Declared as LinearLayoutEntityPropagator rather than View, so callers can use that class's own
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayoutEntityPropagator getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container. The caller must supply
   * them when adding getRoot() to a view group.
   */
  @NonNull
  public static UiWidgetActivityGestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static UiWidgetActivityGestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root parent-derived layout parameters
    // without adding it. The addView below is then the only place it is attached.
    View root = inflater.inflate(R.layout.ui_widget_activity_gestion, parent, false);
    // Attachment happens before bind, so if bind throws, the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView itself to be a LinearLayoutEntityPropagator, holding the fourteen required
   * ids among its descendants. Lookups and the root cast both happen here, and any failure throws.
   */
  @NonNull
  public static UiWidgetActivityGestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor. id still holds the
    // last id tried, so the error names the view that was actually missing.
    missingId: {
      id = R.id.ui_widget_activity_company;
      // findChildViewById searches below rootView, not rootView itself. A view with this id but a
      // different class fails with a ClassCastException on assignment rather than taking the
      // break.
      UIEntityValue uiWidgetActivityCompany = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityCompany == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_contacts;
      UITextMultipleValues uiWidgetActivityContacts = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityContacts == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_date;
      UITextValue uiWidgetActivityDate = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityDate == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_extrafields;
      UIExtraFields uiWidgetActivityExtrafields = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityExtrafields == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_notes;
      UINotesVerticalTextValue uiWidgetActivityNotes = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityNotes == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_opportunity;
      UIEntityValue uiWidgetActivityOpportunity = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityOpportunity == null) {
        break missingId;
      }

      // The root is taken as the placeholder without a lookup, since the searches above never
      // match the root. This cast runs after the first six lookups. With a root of the wrong type,
      // a missing id among those six is still reported as a NullPointerException; otherwise this
      // line throws a ClassCastException before the later ids are checked.
      LinearLayoutEntityPropagator uiWidgetActivityPlaceholder = (LinearLayoutEntityPropagator) rootView;

      id = R.id.ui_widget_activity_references;
      UITitle uiWidgetActivityReferences = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityReferences == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_relevant_fields;
      UIRelevantFields uiWidgetActivityRelevantFields = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityRelevantFields == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_responsible;
      UIEntityValue uiWidgetActivityResponsible = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityResponsible == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_sucursal;
      UITextValue uiWidgetActivitySucursal = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivitySucursal == null) {
        break missingId;
      }

      // The three videocall views are required like the rest. A layout without them fails here
      // instead of leaving these fields null.
      id = R.id.ui_widget_activity_videocall_duration;
      UITextValue uiWidgetActivityVideocallDuration = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityVideocallDuration == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_videocall_participants;
      UITextMultipleValues uiWidgetActivityVideocallParticipants = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityVideocallParticipants == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_videocall_recording;
      UITextValue uiWidgetActivityVideocallRecording = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityVideocallRecording == null) {
        break missingId;
      }

      id = R.id.widget_activity_gestion_map_container;
      LinearLayout widgetActivityGestionMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetActivityGestionMapContainer == null) {
        break missingId;
      }

      // Reached only after every lookup found its view, so no constructor argument is null. The
      // root passed here is the same object as uiWidgetActivityPlaceholder.
      return new UiWidgetActivityGestionBinding((LinearLayoutEntityPropagator) rootView,
          uiWidgetActivityCompany, uiWidgetActivityContacts, uiWidgetActivityDate,
          uiWidgetActivityExtrafields, uiWidgetActivityNotes, uiWidgetActivityOpportunity,
          uiWidgetActivityPlaceholder, uiWidgetActivityReferences, uiWidgetActivityRelevantFields,
          uiWidgetActivityResponsible, uiWidgetActivitySucursal, uiWidgetActivityVideocallDuration,
          uiWidgetActivityVideocallParticipants, uiWidgetActivityVideocallRecording,
          widgetActivityGestionMapContainer);
    }
    // Reached only through a break. Turns the numeric id into its resource name, e.g.
    // com.veldatia.forcemanager:id/ui_widget_activity_notes, so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding escapes on this path, so callers never hold an instance with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
