/*
 * Binds the document-options row layout, a LinearLayout root holding six text views, an image and
 * a separator line. inflate creates the root and hands it to bind. bind resolves eight ids in
 * declaration order, turns the separator view into its own LayoutSeparatorLineBinding, and passes
 * everything to the private constructor. Callers then reach the row's views through the public
 * final fields and the root through getRoot.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutRowDocumentOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutRowDocumentOptionsDownload;

  @NonNull
  public final ImageView layoutRowDocumentOptionsImage;

  @NonNull
  public final CustomTextView layoutRowDocumentOptionsOpen;

  @NonNull
  public final CustomTextView layoutRowDocumentOptionsShare;

  @NonNull
  public final CustomTextView layoutRowDocumentOptionsSize;

  @NonNull
  public final CustomTextView layoutRowDocumentOptionsTitle;

  @NonNull
  public final CustomTextView layoutRowDocumentOptionsType;

  /**
   * Held as a nested binding rather than a bare View, so the separator's root is reached through
   * rowSeparator.getRoot().
   */
  @NonNull
  public final LayoutSeparatorLineBinding rowSeparator;

  private LayoutRowDocumentOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutRowDocumentOptionsDownload,
      @NonNull ImageView layoutRowDocumentOptionsImage,
      @NonNull CustomTextView layoutRowDocumentOptionsOpen,
      @NonNull CustomTextView layoutRowDocumentOptionsShare,
      @NonNull CustomTextView layoutRowDocumentOptionsSize,
      @NonNull CustomTextView layoutRowDocumentOptionsTitle,
      @NonNull CustomTextView layoutRowDocumentOptionsType,
      @NonNull LayoutSeparatorLineBinding rowSeparator) {
    this.rootView = rootView;
    this.layoutRowDocumentOptionsDownload = layoutRowDocumentOptionsDownload;
    this.layoutRowDocumentOptionsImage = layoutRowDocumentOptionsImage;
    this.layoutRowDocumentOptionsOpen = layoutRowDocumentOptionsOpen;
    this.layoutRowDocumentOptionsShare = layoutRowDocumentOptionsShare;
    this.layoutRowDocumentOptionsSize = layoutRowDocumentOptionsSize;
    this.layoutRowDocumentOptionsTitle = layoutRowDocumentOptionsTitle;
    this.layoutRowDocumentOptionsType = layoutRowDocumentOptionsType;
    this.rowSeparator = rowSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRowDocumentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRowDocumentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, which bind
    // needs because it casts and searches that root. When parent is given, it only supplies layout
    // params.
    View root = inflater.inflate(R.layout.layout_row_document_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRowDocumentOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null check breaks out to the throw after the block, so lookups stop at the first absent
    // view. If a layout lacks both the share and size views, only the share id is reported,
    // because it is looked up first.
    missingId: {
      id = R.id.layout_row_document_options_download;
      CustomTextView layoutRowDocumentOptionsDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowDocumentOptionsDownload == null) {
        break missingId;
      }

      id = R.id.layout_row_document_options_image;
      ImageView layoutRowDocumentOptionsImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowDocumentOptionsImage == null) {
        break missingId;
      }

      id = R.id.layout_row_document_options_open;
      CustomTextView layoutRowDocumentOptionsOpen = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowDocumentOptionsOpen == null) {
        break missingId;
      }

      id = R.id.layout_row_document_options_share;
      CustomTextView layoutRowDocumentOptionsShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowDocumentOptionsShare == null) {
        break missingId;
      }

      id = R.id.layout_row_document_options_size;
      CustomTextView layoutRowDocumentOptionsSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowDocumentOptionsSize == null) {
        break missingId;
      }

      id = R.id.layout_row_document_options_title;
      CustomTextView layoutRowDocumentOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowDocumentOptionsTitle == null) {
        break missingId;
      }

      id = R.id.layout_row_document_options_type;
      CustomTextView layoutRowDocumentOptionsType = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowDocumentOptionsType == null) {
        break missingId;
      }

      id = R.id.row_separator;
      // Fetched as a plain View because LayoutSeparatorLineBinding.bind takes one. That bind casts
      // it to FrameLayout, so this id must sit on a FrameLayout or binding throws
      // ClassCastException.
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      // The separator binding looks up no children, so this step cannot reach the missing-id path.
      // It fails only on a null or non-FrameLayout view.
      LayoutSeparatorLineBinding binding_rowSeparator = LayoutSeparatorLineBinding.bind(rowSeparator);

      return new LayoutRowDocumentOptionsBinding((LinearLayout) rootView,
          layoutRowDocumentOptionsDownload, layoutRowDocumentOptionsImage,
          layoutRowDocumentOptionsOpen, layoutRowDocumentOptionsShare,
          layoutRowDocumentOptionsSize, layoutRowDocumentOptionsTitle, layoutRowDocumentOptionsType,
          binding_rowSeparator);
    }
    // getResourceName turns the int id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
