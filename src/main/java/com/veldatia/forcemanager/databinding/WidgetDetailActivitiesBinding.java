/*
 * Binds the widget_detail_activities layout: a LinearLayout root holding a metadata-fields view, a
 * campaign list widget and an inner LinearLayout container. inflate builds the view tree and
 * delegates to bind. bind looks up the three children by id in a fixed order and throws on the
 * first one missing. The root is exposed twice, as getRoot() and as widgetDetailLayout.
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
import com.veldatia.forcemanager.ui.details.widgets.UIMetadataFields;
import com.veldatia.forcemanager.ui.widget.UICampaignListDetailWidget;

public final class WidgetDetailActivitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UIMetadataFields uiMetadataFields;

  @NonNull
  public final UICampaignListDetailWidget widgetDetailActivitiesCampaigns;

  @NonNull
  public final LinearLayout widgetDetailActivitiesContainer;

  /**
   * This is the same view as rootView, kept under a public name.
   */
  @NonNull
  public final LinearLayout widgetDetailLayout;

  private WidgetDetailActivitiesBinding(@NonNull LinearLayout rootView,
      @NonNull UIMetadataFields uiMetadataFields,
      @NonNull UICampaignListDetailWidget widgetDetailActivitiesCampaigns,
      @NonNull LinearLayout widgetDetailActivitiesContainer,
      @NonNull LinearLayout widgetDetailLayout) {
    this.rootView = rootView;
    this.uiMetadataFields = uiMetadataFields;
    this.widgetDetailActivitiesCampaigns = widgetDetailActivitiesCampaigns;
    this.widgetDetailActivitiesContainer = widgetDetailActivitiesContainer;
    this.widgetDetailLayout = widgetDetailLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here because inflating with attach true would return the
    // parent instead of the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.widget_detail_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailActivitiesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The children are checked in the order metadata fields, campaigns, container. The block is
    // left by return only when all three are found; otherwise break exits with id holding the
    // first missing one.
    missingId: {
      id = R.id.ui_metadata_fields;
      UIMetadataFields uiMetadataFields = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_activities_campaigns;
      UICampaignListDetailWidget widgetDetailActivitiesCampaigns = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailActivitiesCampaigns == null) {
        break missingId;
      }

      id = R.id.widget_detail_activities_container;
      LinearLayout widgetDetailActivitiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailActivitiesContainer == null) {
        break missingId;
      }

      // The root is not looked up: it is cast to LinearLayout and used as widgetDetailLayout.
      LinearLayout widgetDetailLayout = (LinearLayout) rootView;

      return new WidgetDetailActivitiesBinding((LinearLayout) rootView, uiMetadataFields,
          widgetDetailActivitiesCampaigns, widgetDetailActivitiesContainer, widgetDetailLayout);
    }
    // This is reached only through break. For example, if the campaign widget is missing, the
    // exception message ends in id/widget_detail_activities_campaigns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
