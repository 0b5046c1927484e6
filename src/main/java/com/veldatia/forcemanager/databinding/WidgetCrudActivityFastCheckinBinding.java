/*
 * Wraps the widget_crud_activity_fast_checkin layout, holding its root and eight child widgets in
 * final fields; each of these ids also appears in the full activity binding, which adds the
 * button, entity, date and time fields. Either inflate overload builds the tree from the layout
 * resource and passes the root to bind. bind looks up camera, campaigns, comentarios, document,
 * entityCampaigns, stats, statsQuestions and tipoGestion in that order. It stops at the first one
 * absent and throws a NullPointerException that names it. placeHolder is the root cast to
 * LinearLayout rather than a looked-up child, so it is the same object getRoot returns.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCampaignsMultiValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDocumentSelectionView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatCampaignsView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.widget.UICampaignListDetailWidget;

public final class WidgetCrudActivityFastCheckinBinding implements ViewBinding {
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
  public final CrudCampaignsMultiValueListView entityCampaigns;

  /**
   * Shares its object with rootView, as bind assigns the root to both.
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
   * Called only from bind once all eight lookups succeed.
   */
  private WidgetCrudActivityFastCheckinBinding(@NonNull LinearLayout rootView,
      @NonNull CrudCameraView camera, @NonNull UICampaignListDetailWidget campaigns,
      @NonNull CrudNotesTextView comentarios, @NonNull CrudDocumentSelectionView document,
      @NonNull CrudCampaignsMultiValueListView entityCampaigns,
      @NonNull LinearLayout placeHolder, @NonNull CrudStatView stats,
      @NonNull CrudStatCampaignsView statsQuestions,
      @NonNull CrudActivityTypeValueList tipoGestion) {
    this.rootView = rootView;
    this.camera = camera;
    this.campaigns = campaigns;
    this.comentarios = comentarios;
    this.document = document;
    this.entityCampaigns = entityCampaigns;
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
  public static WidgetCrudActivityFastCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, giving a detached root
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudActivityFastCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so inflate returns the layout's root, not the parent; a
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.widget_crud_activity_fast_checkin, parent, false);
    // Attaching is done here by hand, which needs a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudActivityFastCheckinBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path after the block reports the view that was not
    // found.
    int id;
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

      id = R.id.entityCampaigns;
      CrudCampaignsMultiValueListView entityCampaigns = ViewBindings.findChildViewById(rootView, id);
      if (entityCampaigns == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than a lookup, so no id is set and this step cannot
      // trigger the missing-view error.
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

      // Reached only when none of the lookups broke out of the block.
      return new WidgetCrudActivityFastCheckinBinding((LinearLayout) rootView, camera, campaigns,
          comentarios, document, entityCampaigns, placeHolder, stats, statsQuestions, tipoGestion);
    }
    // If statsQuestions is missing, id was last set to R.id.statsQuestions, and getResourceName
    // turns it into a package:type/entry string ending in id/statsQuestions for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
