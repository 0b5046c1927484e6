/*
 * Binds the phone call detail's number, duration and user widgets on top of the shared activity
 * binding, all as required views. Unbind clears them and then delegates to the base unbind.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.view.View;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;

public final class UIActivityPhoneCall_ViewBinding extends UIActivityBase_ViewBinding {
  private UIActivityPhoneCall target;

  public UIActivityPhoneCall_ViewBinding(UIActivityPhoneCall target) {
    this(target, target);
  }

  public UIActivityPhoneCall_ViewBinding(UIActivityPhoneCall target, View source) {
    // Shared activity fields are looked up before the call fields.
    super(target, source);

    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_phone, "field 'phone'", UITextValue.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_duration, "field 'duration'", UITextValue.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_user, "field 'user'", UIEntityValue.class);
  }

  @Override
  public void unbind() {
    UIActivityPhoneCall target = this.target;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.duration = null;
    target.user = null;

    super.unbind();
  }
}
