/*
 * Wraps the widget_detail_campaign layout, a NestedScrollView root with seven required child
 * views, in typed public fields. Both inflate overloads expand the layout and pass its root to
 * bind. bind looks up each child by id, in alphabetical order of the field names, and builds an
 * instance only when all seven are found. Otherwise it throws and names the first id it could not
 * find. Callers then reach the views through the fields and getRoot without any further lookups.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.AttachedDocumentsWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView;
import com.veldatia.forcemanager.ui.widget.videoinfocard.widget.VideoInfoCardWidget;

public final class WidgetDetailCampaignBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its NestedScrollView type
   * so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AttachedDocumentsWidget widgetDetailCampaignAttachedDocuments;

  @NonNull
  public final HtmlTextView widgetDetailCampaignDescription;

  @NonNull
  public final LinearLayout widgetDetailCampaignQuestionsContainer;

  @NonNull
  public final CustomTextView widgetDetailCampaignQuestionsTitle;

  @NonNull
  public final View widgetDetailCampaignSeparator;

  @NonNull
  public final VideoInfoCardWidget widgetDetailCampaignVideo;

  @NonNull
  public final LinearLayout widgetDetailCampaignVideoContainer;

  private WidgetDetailCampaignBinding(@NonNull NestedScrollView rootView,
      @NonNull AttachedDocumentsWidget widgetDetailCampaignAttachedDocuments,
      @NonNull HtmlTextView widgetDetailCampaignDescription,
      @NonNull LinearLayout widgetDetailCampaignQuestionsContainer,
      @NonNull CustomTextView widgetDetailCampaignQuestionsTitle,
      @NonNull View widgetDetailCampaignSeparator,
      @NonNull VideoInfoCardWidget widgetDetailCampaignVideo,
      @NonNull LinearLayout widgetDetailCampaignVideoContainer) {
    this.rootView = rootView;
    this.widgetDetailCampaignAttachedDocuments = widgetDetailCampaignAttachedDocuments;
    this.widgetDetailCampaignDescription = widgetDetailCampaignDescription;
    this.widgetDetailCampaignQuestionsContainer = widgetDetailCampaignQuestionsContainer;
    this.widgetDetailCampaignQuestionsTitle = widgetDetailCampaignQuestionsTitle;
    this.widgetDetailCampaignSeparator = widgetDetailCampaignSeparator;
    this.widgetDetailCampaignVideo = widgetDetailCampaignVideo;
    this.widgetDetailCampaignVideoContainer = widgetDetailCampaignVideoContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build layout params and never
    // attaches the view itself. Attaching happens below with addView, which means a caller passing
    // true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.widget_detail_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static WidgetDetailCampaignBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its id.
    int id;
    missingId: {
      id = R.id.widget_detail_campaign_attached_documents;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has the id; the null checks test that result.
      AttachedDocumentsWidget widgetDetailCampaignAttachedDocuments = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCampaignAttachedDocuments == null) {
        break missingId;
      }

      id = R.id.widget_detail_campaign_description;
      HtmlTextView widgetDetailCampaignDescription = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCampaignDescription == null) {
        break missingId;
      }

      id = R.id.widget_detail_campaign_questions_container;
      LinearLayout widgetDetailCampaignQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCampaignQuestionsContainer == null) {
        break missingId;
      }

      id = R.id.widget_detail_campaign_questions_title;
      CustomTextView widgetDetailCampaignQuestionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCampaignQuestionsTitle == null) {
        break missingId;
      }

      id = R.id.widget_detail_campaign_separator;
      View widgetDetailCampaignSeparator = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCampaignSeparator == null) {
        break missingId;
      }

      id = R.id.widget_detail_campaign_video;
      VideoInfoCardWidget widgetDetailCampaignVideo = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCampaignVideo == null) {
        break missingId;
      }

      id = R.id.widget_detail_campaign_video_container;
      LinearLayout widgetDetailCampaignVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCampaignVideoContainer == null) {
        break missingId;
      }

      // The cast expects rootView to be this layout's root; any other view type throws
      // ClassCastException here, after all lookups have passed.
      return new WidgetDetailCampaignBinding((NestedScrollView) rootView,
          widgetDetailCampaignAttachedDocuments, widgetDetailCampaignDescription,
          widgetDetailCampaignQuestionsContainer, widgetDetailCampaignQuestionsTitle,
          widgetDetailCampaignSeparator, widgetDetailCampaignVideo,
          widgetDetailCampaignVideoContainer);
    }
    // Worked case: if only the description view is absent, id still holds
    // R.id.widget_detail_campaign_description. getResourceName turns it into a name of the form
    // package:id/widget_detail_campaign_description, and the message ends with that name. If the
    // separator were also missing, it would go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
