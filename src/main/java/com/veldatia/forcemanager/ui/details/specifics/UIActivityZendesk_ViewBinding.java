/*
 * Binds the subject and message widgets of this detail on top of the shared activity binding, both
 * as required views. Unbind releases them before the base releases the shared ones.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.view.View;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;

public final class UIActivityZendesk_ViewBinding extends UIActivityBase_ViewBinding {
  private UIActivityZendesk target;

  public UIActivityZendesk_ViewBinding(UIActivityZendesk target) {
    this(target, target);
  }

  public UIActivityZendesk_ViewBinding(UIActivityZendesk target, View source) {
    // The base binding runs first and may already throw for a missing shared view.
    super(target, source);

    this.target = target;

    target.subject = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_subject, "field 'subject'", UIVerticalTextValue.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_message, "field 'message'", UIVerticalTextValue.class);
  }

  @Override
  public void unbind() {
    UIActivityZendesk target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subject = null;
    target.message = null;

    // The base unbind clears the shared fields and makes its own repeated-call check.
    super.unbind();
  }
}
