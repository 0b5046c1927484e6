/*
 * Holds typed references to the thirteen public views of an activity form layout. Twelve are
 * children found by id, and the thirteenth, placeHolder, is the root itself. The inflate overloads
 * inflate the layout unattached, optionally add it to a parent, then call bind. bind performs the
 * twelve lookups in a fixed order and casts the root after the ninth lookup. It builds the holder
 * only when every lookup succeeds and otherwise throws a NullPointerException naming the first
 * missing child.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDocumentSelectionView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatCampaignsView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.widget.UICampaignListDetailWidget;

public final class WidgetCrudActivityBaseCheckinCompanyAndFolderBinding implements ViewBinding {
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

  /**
   * Shares the type CrudEntityView with entityFolder, so bind tells the two apart only by id; if
   * the layout swaps those ids, both casts still succeed and the fields are silently exchanged.
   */
  @NonNull
  public final CrudEntityView entityCompany;

  @NonNull
  public final CrudMultipleEntity entityContacto;

  @NonNull
  public final CrudEntityView entityFolder;

  /**
   * The same object as rootView; bind stores the cast root in both.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudStatView stats;

  @NonNull
  public final CrudStatCampaignsView statsQuestions;

  @NonNull
  public final CrudActivityTypeValueList tipoGestion;

  /**
   * Private; only bind creates instances. Arguments are positional and entityCompany and
   * entityFolder have the same type, so swapping them in a call compiles without error.
   */
  private WidgetCrudActivityBaseCheckinCompanyAndFolderBinding(@NonNull LinearLayout rootView,
      @NonNull CrudButton button2, @NonNull CrudCameraView camera,
      @NonNull UICampaignListDetailWidget campaigns, @NonNull CrudNotesTextView comentarios,
      @NonNull CrudDocumentSelectionView document,
      @NonNull CrudCampaignsMultiValueListView entityCampaigns,
      @NonNull CrudEntityView entityCompany, @NonNull CrudMultipleEntity entityContacto,
      @NonNull CrudEntityView entityFolder, @NonNull LinearLayout placeHolder,
      @NonNull CrudStatView stats, @NonNull CrudStatCampaignsView statsQuestions,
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
    this.placeHolder = placeHolder;
    this.stats = stats;
    this.statsQuestions = statsQuestions;
    this.tipoGestion = tipoGestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudActivityBaseCheckinCompanyAndFolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attachment: no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudActivityBaseCheckinCompanyAndFolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root, which bind needs, instead of the parent; a
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.widget_crud_activity_base_checkin_company_and_folder, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudActivityBaseCheckinCompanyAndFolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.button2;
      // findChildViewById is generic, so a view of another class under this id throws
      // ClassCastException at this assignment instead of reaching the missing-view path.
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

      // The cast comes after the first nine lookups. If one of those children is missing, the
      // error is the missing-view exception even when the root is not a LinearLayout. Otherwise a
      // wrong root type throws ClassCastException here.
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

      id = R.id.tipoGestion;
      CrudActivityTypeValueList tipoGestion = ViewBindings.findChildViewById(rootView, id);
      if (tipoGestion == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null; the argument order must match the
      // constructor parameters.
      return new WidgetCrudActivityBaseCheckinCompanyAndFolderBinding((LinearLayout) rootView,
          button2, camera, campaigns, comentarios, document, entityCampaigns, entityCompany,
          entityContacto, entityFolder, placeHolder, stats, statsQuestions, tipoGestion);
    }
    // Example: if the first nine children exist but stats does not, id holds R.id.stats, the
    // message names it, and statsQuestions and tipoGestion are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
