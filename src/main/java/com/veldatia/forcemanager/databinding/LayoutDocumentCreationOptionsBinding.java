/*
 * Binds the document creation options layout: a root LinearLayout and four CustomTextView children
 * named create folder, take photo, upload document and upload photo. Both inflate overloads route
 * the inflated root through bind. bind finds the four children by id in a fixed order. It returns
 * an instance with all fields set, or throws naming the first id it could not find. The private
 * constructor stores the views once, and getRoot returns the root for the caller to display.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutDocumentCreationOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutDocumentCreationOptionsCreateFolder;

  @NonNull
  public final CustomTextView layoutDocumentCreationOptionsTakePhoto;

  @NonNull
  public final CustomTextView layoutDocumentCreationOptionsUploadDocument;

  @NonNull
  public final CustomTextView layoutDocumentCreationOptionsUploadPhoto;

  /**
   * The parameter order matches the lookup order in bind, which is the only caller.
   */
  private LayoutDocumentCreationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutDocumentCreationOptionsCreateFolder,
      @NonNull CustomTextView layoutDocumentCreationOptionsTakePhoto,
      @NonNull CustomTextView layoutDocumentCreationOptionsUploadDocument,
      @NonNull CustomTextView layoutDocumentCreationOptionsUploadPhoto) {
    this.rootView = rootView;
    this.layoutDocumentCreationOptionsCreateFolder = layoutDocumentCreationOptionsCreateFolder;
    this.layoutDocumentCreationOptionsTakePhoto = layoutDocumentCreationOptionsTakePhoto;
    this.layoutDocumentCreationOptionsUploadDocument = layoutDocumentCreationOptionsUploadDocument;
    this.layoutDocumentCreationOptionsUploadPhoto = layoutDocumentCreationOptionsUploadPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDocumentCreationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDocumentCreationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params, and the explicit addView attaches
    // it. attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_document_creation_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDocumentCreationOptionsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      // Order matters for the error message. If take_photo and upload_photo are both missing,
      // create_folder passes, and id stops at layout_document_creation_options_take_photo.
      id = R.id.layout_document_creation_options_create_folder;
      CustomTextView layoutDocumentCreationOptionsCreateFolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocumentCreationOptionsCreateFolder == null) {
        break missingId;
      }

      id = R.id.layout_document_creation_options_take_photo;
      CustomTextView layoutDocumentCreationOptionsTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocumentCreationOptionsTakePhoto == null) {
        break missingId;
      }

      id = R.id.layout_document_creation_options_upload_document;
      CustomTextView layoutDocumentCreationOptionsUploadDocument = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocumentCreationOptionsUploadDocument == null) {
        break missingId;
      }

      id = R.id.layout_document_creation_options_upload_photo;
      CustomTextView layoutDocumentCreationOptionsUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocumentCreationOptionsUploadPhoto == null) {
        break missingId;
      }

      // This runs only after all four lookups succeed. A root that is not a LinearLayout fails
      // this cast with a ClassCastException.
      return new LayoutDocumentCreationOptionsBinding((LinearLayout) rootView,
          layoutDocumentCreationOptionsCreateFolder, layoutDocumentCreationOptionsTakePhoto,
          layoutDocumentCreationOptionsUploadDocument, layoutDocumentCreationOptionsUploadPhoto);
    }
    // Resolves the stored id to its resource name, for example one ending in
    // id/layout_document_creation_options_upload_photo, so the thrown message points at the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
