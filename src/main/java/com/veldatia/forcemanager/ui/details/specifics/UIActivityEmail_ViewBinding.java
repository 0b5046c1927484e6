/*
 * Adds the email detail's own widgets on top of the shared activity binding, and every one of them
 * must exist in the layout. The constructor runs the base lookups first and then fills the email
 * fields. Unbind clears the email fields and only then hands over to the base unbind, which clears
 * the shared ones. Each layer keeps its own target reference, so each one detects a repeated
 * unbind by itself.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValueEmail;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;
import com.veldatia.forcemanager.ui.widget.AttachedDocumentsEmailWidget;
import com.veldatia.forcemanager.ui.widget.custom.InfoBannerWidget;
import com.veldatia.forcemanager.ui.widget.dana.DanaCardWidget;

public final class UIActivityEmail_ViewBinding extends UIActivityBase_ViewBinding {
  private UIActivityEmail target;

  /**
   * Uses the target as the root view to search.
   */
  public UIActivityEmail_ViewBinding(UIActivityEmail target) {
    this(target, target);
  }

  public UIActivityEmail_ViewBinding(UIActivityEmail target, View source) {
    // Base lookups run first, so a missing required shared view fails before any email field is
    // touched.
    super(target, source);

    this.target = target;

    // Every lookup here is required, so a layout missing any of these ids makes construction throw
    // with the quoted field name.
    target.from = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_from, "field 'from'", UITextValueEmail.class);
    target.to = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_to, "field 'to'", UITextValueEmail.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_subject, "field 'subject'", UIVerticalTextValue.class);
    target.messageHtml = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_message_html, "field 'messageHtml'", WebView.class);
    target.infoBannerWidget = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_download_images_banner, "field 'infoBannerWidget'", InfoBannerWidget.class);
    target.mAttachedDocuments = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_attached_documents, "field 'mAttachedDocuments'", AttachedDocumentsEmailWidget.class);
    target.danaEmailWidget = Utils.findRequiredViewAsType(source, R.id.danaEmailWidget, "field 'danaEmailWidget'", DanaCardWidget.class);
    target.contacts = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_contacts, "field 'contacts'", UITextMultipleValues.class);
    target.accounts = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_accounts, "field 'accounts'", UITextMultipleValues.class);
    target.htmlProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'htmlProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UIActivityEmail target = this.target;
    // Throws on a second call, because the first call nulls this reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.from = null;
    target.to = null;
    target.subject = null;
    target.messageHtml = null;
    target.infoBannerWidget = null;
    target.mAttachedDocuments = null;
    target.danaEmailWidget = null;
    target.contacts = null;
    target.accounts = null;
    target.htmlProgressBar = null;

    // Called last so that the shared fields are cleared after the email fields; the base runs its
    // own repeated-unbind check.
    super.unbind();
  }
}
