/*
 * Binds the message, comments and photo widgets for this activity type on top of the shared
 * activity binding. Unbind clears them before the base clears its own fields.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.view.View;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIPhotos;

public final class UIActivityWhatsapp_ViewBinding extends UIActivityBase_ViewBinding {
  private UIActivityWhatsapp target;

  public UIActivityWhatsapp_ViewBinding(UIActivityWhatsapp target) {
    this(target, target);
  }

  public UIActivityWhatsapp_ViewBinding(UIActivityWhatsapp target, View source) {
    super(target, source);

    this.target = target;

    target.mWhatsappMessage = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_whatsapp_message, "field 'mWhatsappMessage'", UINotesVerticalTextValue.class);
    // Comments are bound from the same notes id that the general activity binding uses for its
    // notes field.
    target.mComments = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_notes, "field 'mComments'", UINotesVerticalTextValue.class);
    target.photos = Utils.findRequiredViewAsType(source, R.id.ui_widget_activity_photos, "field 'photos'", UIPhotos.class);
  }

  @Override
  public void unbind() {
    UIActivityWhatsapp target = this.target;
    // A second unbind throws, because the reference was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWhatsappMessage = null;
    target.mComments = null;
    target.photos = null;

    super.unbind();
  }
}
