/*
 * Looks up six child views of a CampaignsDetailWidget by resource id and stores them in its
 * fields. The views cover formatted text, layout containers and nested widgets, and unbind nulls
 * exactly those fields. No listeners are attached, so unbinding only drops references.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView;
import com.veldatia.forcemanager.ui.widget.videoinfocard.widget.VideoInfoCardWidget;

public class CampaignsDetailWidget_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private CampaignsDetailWidget target;

  /**
   * Searches within the widget itself, which must therefore be a View.
   */
  public CampaignsDetailWidget_ViewBinding(CampaignsDetailWidget target) {
    this(target, target);
  }

  public CampaignsDetailWidget_ViewBinding(CampaignsDetailWidget target, View source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException naming the field;
    // AttachedDocumentsWidget resolves from this package without an import.
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.widget_detail_campaign_description, "field 'mDescription'", HtmlTextView.class);
    target.mQuestionsTitle = Utils.findRequiredViewAsType(source, R.id.widget_detail_campaign_questions_title, "field 'mQuestionsTitle'", CustomTextView.class);
    target.mQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.widget_detail_campaign_questions_container, "field 'mQuestionsContainer'", LinearLayout.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.widget_detail_campaign_video_container, "field 'mVideoContainer'", LinearLayout.class);
    target.mVideoInfoCardWidget = Utils.findRequiredViewAsType(source, R.id.widget_detail_campaign_video, "field 'mVideoInfoCardWidget'", VideoInfoCardWidget.class);
    target.mAttachedDocuments = Utils.findRequiredViewAsType(source, R.id.widget_detail_campaign_attached_documents, "field 'mAttachedDocuments'", AttachedDocumentsWidget.class);
  }

  @Override
  public void unbind() {
    CampaignsDetailWidget target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a widget it no longer
    // owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, widget code that touches these fields must cope with null.
    target.mDescription = null;
    target.mQuestionsTitle = null;
    target.mQuestionsContainer = null;
    target.mVideoContainer = null;
    target.mVideoInfoCardWidget = null;
    target.mAttachedDocuments = null;
  }
}
