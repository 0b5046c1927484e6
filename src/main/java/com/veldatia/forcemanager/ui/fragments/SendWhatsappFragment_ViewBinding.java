/*
 * Extends the comment fragment's binding with three phone fields. The parent constructor binds its
 * own fields first, then the prefix list, the number text and the phone container are looked up in
 * the same source view. On unbind this class clears its fields before handing over to the parent.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public final class SendWhatsappFragment_ViewBinding extends AddCommentFragment_ViewBinding {
  /**
   * Kept apart from the parent's reference, with the narrower type, so these fields can be
   * reached; each class clears its own reference.
   */
  private SendWhatsappFragment target;

  public SendWhatsappFragment_ViewBinding(SendWhatsappFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mPrefix = Utils.findRequiredViewAsType(source, R.id.fragment_send_whatsapp_prefix, "field 'mPrefix'", CrudValueListView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_send_whatsapp_number, "field 'mPhoneNumber'", CrudTextView.class);
    target.mUpdatePhoneContainer = Utils.findRequiredViewAsType(source, R.id.fragment_send_whatsapp_phone_container, "field 'mUpdatePhoneContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SendWhatsappFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrefix = null;
    target.mPhoneNumber = null;
    target.mUpdatePhoneContainer = null;

    // The parent unbind runs last, after this class has cleared its fields and guarded against a
    // second call.
    super.unbind();
  }
}
