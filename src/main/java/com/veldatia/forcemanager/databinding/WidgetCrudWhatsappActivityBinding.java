/*
 * Holds typed references to the views of the widget_crud_whatsapp_activity layout, so callers
 * reach each form field without doing their own lookups. A caller either inflates the layout
 * through one of the two inflate methods, which then pass the new tree to bind, or passes an
 * existing tree straight to bind. bind looks up each required child by id in a fixed order and
 * builds an instance only when all of them are present. Otherwise it throws an exception naming
 * the first absent id. The fields are final, so an instance stays tied to the tree it was bound
 * from.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudActivityTypeValueList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDocumentSelectionView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTimeView;
import com.veldatia.forcemanager.ui.widget.UICampaignListDetailWidget;

public final class WidgetCrudWhatsappActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. placeHolder refers to this same object, because bind passes the root cast
   * to LinearLayout for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudCameraView camera;

  @NonNull
  public final UICampaignListDetailWidget campaigns;

  @NonNull
  public final CrudNotesTextView comentarios;

  @NonNull
  public final CrudDocumentSelectionView document;

  @NonNull
  public final CrudEntityView entityCompany;

  @NonNull
  public final CrudEntityView entityContact;

  @NonNull
  public final CrudEntityView entityFolder;

  @NonNull
  public final CrudDateView fecha;

  /**
   * Not found by a child lookup. bind assigns the root view itself here, so this is the same
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudTimeView time;

  @NonNull
  public final CrudActivityTypeValueList tipoGestion;

  @NonNull
  public final CrudNotesTextView whatsappMessage;

  private WidgetCrudWhatsappActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CrudCameraView camera, @NonNull UICampaignListDetailWidget campaigns,
      @NonNull CrudNotesTextView comentarios, @NonNull CrudDocumentSelectionView document,
      @NonNull CrudEntityView entityCompany, @NonNull CrudEntityView entityContact,
      @NonNull CrudEntityView entityFolder, @NonNull CrudDateView fecha,
      @NonNull LinearLayout placeHolder, @NonNull CrudTimeView time,
      @NonNull CrudActivityTypeValueList tipoGestion,
      @NonNull CrudNotesTextView whatsappMessage) {
    this.rootView = rootView;
    this.camera = camera;
    this.campaigns = campaigns;
    this.comentarios = comentarios;
    this.document = document;
    this.entityCompany = entityCompany;
    this.entityContact = entityContact;
    this.entityFolder = entityFolder;
    this.fecha = fecha;
    this.placeHolder = placeHolder;
    this.time = time;
    this.tipoGestion = tipoGestion;
    this.whatsappMessage = whatsappMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent the inflater does not build
   * layout params for the root from a parent.
   */
  @NonNull
  public static WidgetCrudWhatsappActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudWhatsappActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the new tree rather than the parent. Attaching is
    // then done by hand below, while a non-null parent still supplies layout params. When
    // attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.widget_crud_whatsapp_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the tree is added before bind runs. If bind then throws, the
    // view is still left in the parent.
    return bind(root);
  }

  @NonNull
  public static WidgetCrudWhatsappActivityBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup fails and breaks out of the block, it still holds
    // that view's id for the error message.
    int id;
    // A null from any lookup breaks out of this labeled block and skips the return. The
    // constructor is reached only when every lookup succeeds. Example: if camera, campaigns and
    // comentarios are found but document is not, id is R.id.document at the break and the
    // exception names that id.
    missingId: {
      id = R.id.camera;
      CrudCameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.campaigns;
      UICampaignListDetailWidget campaigns = ViewBindings.findChildViewById(rootView, id);
      if (campaigns == null) {
        break missingId;
      }

      id = R.id.comentarios;
      CrudNotesTextView comentarios = ViewBindings.findChildViewById(rootView, id);
      if (comentarios == null) {
        break missingId;
      }

      id = R.id.document;
      CrudDocumentSelectionView document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.entityCompany;
      CrudEntityView entityCompany = ViewBindings.findChildViewById(rootView, id);
      if (entityCompany == null) {
        break missingId;
      }

      id = R.id.entityContact;
      CrudEntityView entityContact = ViewBindings.findChildViewById(rootView, id);
      if (entityContact == null) {
        break missingId;
      }

      id = R.id.entityFolder;
      CrudEntityView entityFolder = ViewBindings.findChildViewById(rootView, id);
      if (entityFolder == null) {
        break missingId;
      }

      id = R.id.fecha;
      CrudDateView fecha = ViewBindings.findChildViewById(rootView, id);
      if (fecha == null) {
        break missingId;
      }

      // placeHolder is taken from the root itself by a direct cast rather than a lookup. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.time;
      CrudTimeView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tipoGestion;
      CrudActivityTypeValueList tipoGestion = ViewBindings.findChildViewById(rootView, id);
      if (tipoGestion == null) {
        break missingId;
      }

      id = R.id.whatsapp_message;
      CrudNotesTextView whatsappMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatsappMessage == null) {
        break missingId;
      }

      // The root is cast again for the private field. Both casts act on the same object.
      return new WidgetCrudWhatsappActivityBinding((LinearLayout) rootView, camera, campaigns,
          comentarios, document, entityCompany, entityContact, entityFolder, fecha, placeHolder,
          time, tipoGestion, whatsappMessage);
    }
    // Reached only through a break. getResourceName turns the recorded int id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
