/*
 * Gives typed access to an inflated layout's widgets through public final fields, among them date
 * (fecha), time, camera, document and campaign views. Both inflate overloads build the layout and
 * delegate to bind. bind looks up fourteen child IDs one at a time and reaches the private
 * constructor only if each lookup succeeds, so instances never hold a null field. The first absent
 * child ends bind with a NullPointerException naming that resource. getRoot and placeHolder both
 * return the same root LinearLayout.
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

public final class WidgetCrudActivityVisitaBinding implements ViewBinding {
  /**
   * Root LinearLayout of the layout. bind casts the given view to this type, so a different root
   * element makes bind throw a ClassCastException.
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
   * Filled with the root view by bind rather than with a child found by ID, so it refers to the
   * same object as rootView.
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

  /**
   * Reachable only through bind, which checks every view before this call, so all fields are set
   * to non-null views.
   */
  private WidgetCrudActivityVisitaBinding(@NonNull LinearLayout rootView,
      @NonNull CrudButton button2, @NonNull CrudCameraView camera,
      @NonNull UICampaignListDetailWidget campaigns, @NonNull CrudNotesTextView comentarios,
      @NonNull CrudDocumentSelectionView document,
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

  @NonNull
  public static WidgetCrudActivityVisitaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no
    // container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudActivityVisitaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root for bind
    // to search. When attaching is requested, the root is added to the parent in the next step
    // instead.
    View root = inflater.inflate(R.layout.widget_crud_activity_visita, parent, false);
    // Requesting attachment with a null parent throws at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudActivityVisitaBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup it identifies the missing view for the
    // message built after the block.
    int id;
    // Any null lookup breaks out here and skips object creation. Lookups go top to bottom, so with
    // button2 and tipoGestion both absent, button2 is the one named.
    missingId: {
      id = R.id.button2;
      // findChildViewById searches beneath rootView for a view with this ID and returns null if
      // there is none. A view of the wrong class with this ID fails at the cast on assignment.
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

      // The date view must be present, like every other looked-up child; a layout without it stops
      // bind here.
      id = R.id.fecha;
      CrudDateView fecha = ViewBindings.findChildViewById(rootView, id);
      if (fecha == null) {
        break missingId;
      }

      // The root is reused for this field, so there is nothing to look up and no null case.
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

      // The time view is required as well; without it bind fails here, after the stats views have
      // already been found.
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

      // Runs only when every lookup has returned a view. The root passes through the same cast
      // again for rootView, so rootView and placeHolder share one instance.
      return new WidgetCrudActivityVisitaBinding((LinearLayout) rootView, button2, camera,
          campaigns, comentarios, document, entityCampaigns, entityCompany, entityContacto,
          entityFolder, fecha, placeHolder, stats, statsQuestions, time, tipoGestion);
    }
    // Converts the ID left by the failed step into a name such as
    // com.veldatia.forcemanager:id/fecha, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
