/*
 * Binds the three option views of the import-images screen: creating a new activity, creating a
 * new WhatsApp activity, and attaching to an existing activity. Each view is a required
 * ImportImageOption. No click handling is set up here, so unbind only nulls the three fields, and
 * it fails on a second call.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.features.import_images.ImportImageOption;

public final class ImportImagesFragment_ViewBinding implements Unbinder {
  private ImportImagesFragment target;

  public ImportImagesFragment_ViewBinding(ImportImagesFragment target, View source) {
    this.target = target;

    // Each lookup also checks that the view is an ImportImageOption, so replacing one in the
    // layout with another type breaks construction.
    target.mCreateNewActivityOption = Utils.findRequiredViewAsType(source, R.id.fragment_import_images_create_new_activity, "field 'mCreateNewActivityOption'", ImportImageOption.class);
    target.mCreateNewWhatsappActivityOption = Utils.findRequiredViewAsType(source, R.id.fragment_import_images_create_whatsapp_activity, "field 'mCreateNewWhatsappActivityOption'", ImportImageOption.class);
    target.mAttachToActivityOption = Utils.findRequiredViewAsType(source, R.id.fragment_import_images_attach_to_activity, "field 'mAttachToActivityOption'", ImportImageOption.class);
  }

  @Override
  public void unbind() {
    ImportImagesFragment target = this.target;
    // Guards against double unbind. The first call clears target, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateNewActivityOption = null;
    target.mCreateNewWhatsappActivityOption = null;
    target.mAttachToActivityOption = null;
  }
}
