/*
 * Wraps the widget_crud_activity layout so callers reach its fourteen child widgets and its root
 * through typed final fields instead of repeated lookups. Either inflate overload builds the view
 * tree from the layout resource and passes its root to bind. bind finds each required child by id
 * in a fixed order and calls the private constructor only when all of them are present. The
 * placeHolder field is not looked up but is the root itself, so it and getRoot return the same
 * LinearLayout. If any child is absent, bind stops at that one and throws a NullPointerException
 * naming its resource id.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCampaignsMultiValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDocumentSelectionView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatCampaignsView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTimeView;
import com.veldatia.forcemanager.ui.widget.UICampaignListDetailWidget;

public final class WidgetCrudActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind stores this same object again in
   * placeHolder.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudButton button2;

  @NonNull
  public final CrudCameraView camera;

  @NonNull
  public final UICampaignListDetailWidget campaigns;

  @NonNull
  public final CrudNotesTextView comentarios;

  @NonNull
  public final CrudDocumentSelectionView document;

  @NonNull
  public final CrudCampaignsMultiValueListView entityCampaigns;

  @NonNull
  public final CrudEntityView entityCompany;

  @NonNull
  public final CrudMultipleEntity entityContacto;

  @NonNull
  public final CrudEntityView entityFolder;

  @NonNull
  public final CrudDateView fecha;

  /**
   * Not a separate child: bind assigns the root view here, so anything done through placeHolder
   * acts on the LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudStatView stats;

  @NonNull
  public final CrudStatCampaignsView statsQuestions;

  @NonNull
  public final CrudTimeView time;

  @NonNull
  public final CrudActivityTypeValueList tipoGestion;

  private WidgetCrudActivityBinding(@NonNull LinearLayout rootView, @NonNull CrudButton button2,
      @NonNull CrudCameraView camera, @NonNull UICampaignListDetailWidget campaigns,
      @NonNull CrudNotesTextView comentarios, @NonNull CrudDocumentSelectionView document,
      @NonNull CrudCampaignsMultiValueListView entityCampaigns,
      @NonNull CrudEntityView entityCompany, @NonNull CrudMultipleEntity entityContacto,
      @NonNull CrudEntityView entityFolder, @NonNull CrudDateView fecha,
      @NonNull LinearLayout placeHolder, @NonNull CrudStatView stats,
      @NonNull CrudStatCampaignsView statsQuestions, @NonNull CrudTimeView time,
      @NonNull CrudActivityTypeValueList tipoGestion) {
    this.rootView = rootView;
    this.button2 = button2;
    this.camera = camera;
    this.campaigns = campaigns;
    this.comentarios = comentarios;
    this.document = document;
    this.entityCampaigns = entityCampaigns;
    this.entityCompany = entityCompany;
    this.entityContacto = entityContacto;
    this.entityFolder = entityFolder;
    this.fecha = fecha;
    this.placeHolder = placeHolder;
    this.stats = stats;
    this.statsQuestions = statsQuestions;
    this.time = time;
    this.tipoGestion = tipoGestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is left
   * unattached for the caller to add.
   */
  @NonNull
  public static WidgetCrudActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater compute the root's layout params from it; attachToParent
   * true requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static WidgetCrudActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.widget_crud_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; the root must be a LinearLayout, or the placeHolder
   * cast throws ClassCastException once the first ten lookups have passed.
   */
  @NonNull
  public static WidgetCrudActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that when one fails the code after the labelled
    // block can name that exact view.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first missing view; if camera and stats were
      // both absent, only camera is reported, because the block is left before stats is tried.
      id = R.id.button2;
      CrudButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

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

      id = R.id.entityCampaigns;
      CrudCampaignsMultiValueListView entityCampaigns = ViewBindings.findChildViewById(rootView, id);
      if (entityCampaigns == null) {
        break missingId;
      }

      id = R.id.entityCompany;
      CrudEntityView entityCompany = ViewBindings.findChildViewById(rootView, id);
      if (entityCompany == null) {
        break missingId;
      }

      id = R.id.entityContacto;
      CrudMultipleEntity entityContacto = ViewBindings.findChildViewById(rootView, id);
      if (entityContacto == null) {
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

      // No lookup here: the root itself is cast and used as the placeholder, so this step cannot
      // fail on a missing id.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.stats;
      CrudStatView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.statsQuestions;
      CrudStatCampaignsView statsQuestions = ViewBindings.findChildViewById(rootView, id);
      if (statsQuestions == null) {
        break missingId;
      }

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

      return new WidgetCrudActivityBinding((LinearLayout) rootView, button2, camera, campaigns,
          comentarios, document, entityCampaigns, entityCompany, entityContacto, entityFolder,
          fecha, placeHolder, stats, statsQuestions, time, tipoGestion);
    }
    // Runs only after a break; getResourceName turns the int id into its package:type/entry name,
    // so a missing fecha yields a message ending in id/fecha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
