/*
 * Wraps the widget_detail_campaign_welcome layout, a LinearLayout root with ten required child
 * views, in typed public fields. Six of these share their ids and field names with the campaign
 * binding; the separator is not among them. The other four are welcome-only views. The inflate
 * overloads expand the layout and hand its root to bind. bind looks up every id in alphabetical
 * order of the field names and builds the instance only if none is missing. Otherwise it throws a
 * NullPointerException naming the first id that failed.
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
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.widget.AttachedDocumentsWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView;
import com.veldatia.forcemanager.ui.widget.videoinfocard.widget.VideoInfoCardWidget;

public final class WidgetDetailCampaignWelcomeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, not NestedScrollView as in the campaign binding, because bind casts
   * this layout's root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttachedDocumentsWidget widgetDetailCampaignAttachedDocuments;

  @NonNull
  public final HtmlTextView widgetDetailCampaignDescription;

  @NonNull
  public final LinearLayout widgetDetailCampaignQuestionsContainer;

  @NonNull
  public final CustomTextView widgetDetailCampaignQuestionsTitle;

  @NonNull
  public final VideoInfoCardWidget widgetDetailCampaignVideo;

  @NonNull
  public final LinearLayout widgetDetailCampaignVideoContainer;

  /**
   * The period and type values use UITextValue, while the two welcome texts use CustomTextView;
   * bind requires all four to be present.
   */
  @NonNull
  public final UITextValue widgetDetailCampaignWelcomePeriod;

  @NonNull
  public final CustomTextView widgetDetailCampaignWelcomeText;

  @NonNull
  public final CustomTextView widgetDetailCampaignWelcomeText2;

  @NonNull
  public final UITextValue widgetDetailCampaignWelcomeType;

  /**
   * Only bind calls this, and only once all ten lookups have succeeded, so no public field is ever
   * null on an instance.
   */
  private WidgetDetailCampaignWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull AttachedDocumentsWidget widgetDetailCampaignAttachedDocuments,
      @NonNull HtmlTextView widgetDetailCampaignDescription,
      @NonNull LinearLayout widgetDetailCampaignQuestionsContainer,
      @NonNull CustomTextView widgetDetailCampaignQuestionsTitle,
      @NonNull VideoInfoCardWidget widgetDetailCampaignVideo,
      @NonNull LinearLayout widgetDetailCampaignVideoContainer,
      @NonNull UITextValue widgetDetailCampaignWelcomePeriod,
      @NonNull CustomTextView widgetDetailCampaignWelcomeText,
      @NonNull CustomTextView widgetDetailCampaignWelcomeText2,
      @NonNull UITextValue widgetDetailCampaignWelcomeType) {
    this.rootView = rootView;
    this.widgetDetailCampaignAttachedDocuments = widgetDetailCampaignAttachedDocuments;
    this.widgetDetailCampaignDescription = widgetDetailCampaignDescription;
    this.widgetDetailCampaignQuestionsContainer = widgetDetailCampaignQuestionsContainer;
    this.widgetDetailCampaignQuestionsTitle = widgetDetailCampaignQuestionsTitle;
    this.widgetDetailCampaignVideo = widgetDetailCampaignVideo;
    this.widgetDetailCampaignVideoContainer = widgetDetailCampaignVideoContainer;
    this.widgetDetailCampaignWelcomePeriod = widgetDetailCampaignWelcomePeriod;
    this.widgetDetailCampaignWelcomeText = widgetDetailCampaignWelcomeText;
    this.widgetDetailCampaignWelcomeText2 = widgetDetailCampaignWelcomeText2;
    this.widgetDetailCampaignWelcomeType = widgetDetailCampaignWelcomeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailCampaignWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailCampaignWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so parent only supplies layout params; attaching
    // happens on the next lines, and calling addView requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_detail_campaign_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after attachment, so a missing view throws while the root already sits inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static WidgetDetailCampaignWelcomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its id.
    int id;
    // A break leaves this block with id still set to the id that failed. The return at the end of
    // the block is the only exit when every lookup succeeds.
    missingId: {
      id = R.id.widget_detail_campaign_attached_documents;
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

      // The four welcome views are checked after the six shared ones. If a layout lacks both a
      // shared view and a welcome view, only the shared one is reported.
      id = R.id.widget_detail_campaign_welcome_period;
      UITextValue widgetDetailCampaignWelcomePeriod = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCampaignWelcomePeriod == null) {
        break missingId;
      }

      id = R.id.widget_detail_campaign_welcome_text;
      CustomTextView widgetDetailCampaignWelcomeText = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCampaignWelcomeText == null) {
        break missingId;
      }

      // The text2 id is checked right after welcome_text, matching the field order, because
      // WelcomeText2 sorts between WelcomeText and WelcomeType.
      id = R.id.widget_detail_campaign_welcome_text2;
      CustomTextView widgetDetailCampaignWelcomeText2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCampaignWelcomeText2 == null) {
        break missingId;
      }

      id = R.id.widget_detail_campaign_welcome_type;
      UITextValue widgetDetailCampaignWelcomeType = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailCampaignWelcomeType == null) {
        break missingId;
      }

      // The ten arguments are matched by position only. Several neighbours have the same type,
      // such as the two CustomTextView texts or the two UITextValue views, so a swap would still
      // compile; keep this list aligned with the constructor.
      return new WidgetDetailCampaignWelcomeBinding((LinearLayout) rootView,
          widgetDetailCampaignAttachedDocuments, widgetDetailCampaignDescription,
          widgetDetailCampaignQuestionsContainer, widgetDetailCampaignQuestionsTitle,
          widgetDetailCampaignVideo, widgetDetailCampaignVideoContainer,
          widgetDetailCampaignWelcomePeriod, widgetDetailCampaignWelcomeText,
          widgetDetailCampaignWelcomeText2, widgetDetailCampaignWelcomeType);
    }
    // Worked case: with only the period view missing, id equals
    // R.id.widget_detail_campaign_welcome_period. The message then ends with a name of the form
    // package:id/widget_detail_campaign_welcome_period.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
