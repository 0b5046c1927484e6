/*
 * Holds typed references to the ten child widgets of the ui_widget_activity_whatsapp layout and to
 * its root, a LinearLayoutEntityPropagator. Callers either inflate the layout through one of the
 * two inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * looks up every child id in a fixed order and only then calls the private constructor. If any
 * child is absent, bind throws instead of returning a partial object, so holders of a binding can
 * use each field without null checks.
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
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.widgets.LinearLayoutEntityPropagator;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIPhotos;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding keeps pointing at the same views of the tree returned by getRoot.
 */
public final class UiWidgetActivityWhatsappBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the ViewBinding contract hands back the concrete
   * LinearLayoutEntityPropagator type rather than a plain View.
   */
  @NonNull
  private final LinearLayoutEntityPropagator rootView;

  @NonNull
  public final UIEntityValue uiWidgetActivityCompany;

  @NonNull
  public final UIEntityValue uiWidgetActivityContact;

  @NonNull
  public final UITextValue uiWidgetActivityDate;

  /**
   * Two fields share the UINotesVerticalTextValue type: this one and
   * uiWidgetActivityWhatsappMessage. Only their ids tell them apart, so swapping the ids in the
   * layout would still bind without error.
   */
  @NonNull
  public final UINotesVerticalTextValue uiWidgetActivityNotes;

  @NonNull
  public final UIEntityValue uiWidgetActivityOpportunity;

  @NonNull
  public final UIPhotos uiWidgetActivityPhotos;

  @NonNull
  public final UITitle uiWidgetActivityReferences;

  @NonNull
  public final UIRelevantFields uiWidgetActivityRelevantFields;

  @NonNull
  public final UITextValue uiWidgetActivitySucursal;

  @NonNull
  public final UINotesVerticalTextValue uiWidgetActivityWhatsappMessage;

  private UiWidgetActivityWhatsappBinding(@NonNull LinearLayoutEntityPropagator rootView,
      @NonNull UIEntityValue uiWidgetActivityCompany, @NonNull UIEntityValue uiWidgetActivityContact,
      @NonNull UITextValue uiWidgetActivityDate,
      @NonNull UINotesVerticalTextValue uiWidgetActivityNotes,
      @NonNull UIEntityValue uiWidgetActivityOpportunity, @NonNull UIPhotos uiWidgetActivityPhotos,
      @NonNull UITitle uiWidgetActivityReferences,
      @NonNull UIRelevantFields uiWidgetActivityRelevantFields,
      @NonNull UITextValue uiWidgetActivitySucursal,
      @NonNull UINotesVerticalTextValue uiWidgetActivityWhatsappMessage) {
    this.rootView = rootView;
    this.uiWidgetActivityCompany = uiWidgetActivityCompany;
    this.uiWidgetActivityContact = uiWidgetActivityContact;
    this.uiWidgetActivityDate = uiWidgetActivityDate;
    this.uiWidgetActivityNotes = uiWidgetActivityNotes;
    this.uiWidgetActivityOpportunity = uiWidgetActivityOpportunity;
    this.uiWidgetActivityPhotos = uiWidgetActivityPhotos;
    this.uiWidgetActivityReferences = uiWidgetActivityReferences;
    this.uiWidgetActivityRelevantFields = uiWidgetActivityRelevantFields;
    this.uiWidgetActivitySucursal = uiWidgetActivitySucursal;
    this.uiWidgetActivityWhatsappMessage = uiWidgetActivityWhatsappMessage;
  }

  @Override
  @NonNull
  public LinearLayoutEntityPropagator getRoot() {
    return rootView;
  }

  @NonNull
  public static UiWidgetActivityWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root gets no layout parameters from a container,
    // and the caller must add it to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiWidgetActivityWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout parameters are applied to the root, but attaching is
    // done by hand below. That way the view handed to bind is always the layout's own root;
    // attaching inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.ui_widget_activity_whatsapp, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiWidgetActivityWhatsappBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below, with id
    // still holding the id that failed. Control reaches the lines after the block only through a
    // break, because the block's last statement returns.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest one, here the company view.
      id = R.id.ui_widget_activity_company;
      // findChildViewById searches beneath rootView, and its generic result is cast to
      // UIEntityValue on assignment. A view that has this id but another type fails with
      // ClassCastException rather than producing null.
      UIEntityValue uiWidgetActivityCompany = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityCompany == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_contact;
      UIEntityValue uiWidgetActivityContact = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityContact == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_date;
      UITextValue uiWidgetActivityDate = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityDate == null) {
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

      id = R.id.ui_widget_activity_photos;
      UIPhotos uiWidgetActivityPhotos = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityPhotos == null) {
        break missingId;
      }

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

      id = R.id.ui_widget_activity_sucursal;
      UITextValue uiWidgetActivitySucursal = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivitySucursal == null) {
        break missingId;
      }

      id = R.id.ui_widget_activity_whatsapp_message;
      UINotesVerticalTextValue uiWidgetActivityWhatsappMessage = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetActivityWhatsappMessage == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A root of another type therefore
      // surfaces as ClassCastException, not as the missing-view error.
      return new UiWidgetActivityWhatsappBinding((LinearLayoutEntityPropagator) rootView, uiWidgetActivityCompany,
          uiWidgetActivityContact, uiWidgetActivityDate, uiWidgetActivityNotes,
          uiWidgetActivityOpportunity, uiWidgetActivityPhotos, uiWidgetActivityReferences,
          uiWidgetActivityRelevantFields, uiWidgetActivitySucursal, uiWidgetActivityWhatsappMessage);
    }
    // getResourceName turns the int id into a readable package:type/entry name. For example, if
    // the date view is the first one absent, the name is
    // com.veldatia.forcemanager:id/ui_widget_activity_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
