/*
 * Binds the report-options row layout: a LinearLayout root with three text views, an image and a
 * nested separator binding. inflate hands the inflated root to bind. bind checks five ids in
 * order, wraps the separator view via LayoutSeparatorLineBinding.bind, and builds the instance
 * through the private constructor. The first id found missing ends binding with a
 * NullPointerException naming it.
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

public final class LayoutRowReportOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutRowReportOptionsDownload;

  @NonNull
  public final ImageView layoutRowReportOptionsImage;

  @NonNull
  public final CustomTextView layoutRowReportOptionsSign;

  @NonNull
  public final CustomTextView layoutRowReportOptionsTitle;

  /**
   * A binding, not a View; its getRoot() gives the separator's FrameLayout.
   */
  @NonNull
  public final LayoutSeparatorLineBinding rowSeparator;

  private LayoutRowReportOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutRowReportOptionsDownload,
      @NonNull ImageView layoutRowReportOptionsImage,
      @NonNull CustomTextView layoutRowReportOptionsSign,
      @NonNull CustomTextView layoutRowReportOptionsTitle,
      @NonNull LayoutSeparatorLineBinding rowSeparator) {
    this.rootView = rootView;
    this.layoutRowReportOptionsDownload = layoutRowReportOptionsDownload;
    this.layoutRowReportOptionsImage = layoutRowReportOptionsImage;
    this.layoutRowReportOptionsSign = layoutRowReportOptionsSign;
    this.layoutRowReportOptionsTitle = layoutRowReportOptionsTitle;
    this.rowSeparator = rowSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRowReportOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller must add getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRowReportOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It is added below, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_row_report_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRowReportOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out leaves id at the failing lookup. If the sign view is absent, download and image
    // pass and id is R.id.layout_row_report_options_sign. The title and row_separator lookups are
    // then skipped.
    missingId: {
      id = R.id.layout_row_report_options_download;
      CustomTextView layoutRowReportOptionsDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowReportOptionsDownload == null) {
        break missingId;
      }

      id = R.id.layout_row_report_options_image;
      ImageView layoutRowReportOptionsImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowReportOptionsImage == null) {
        break missingId;
      }

      id = R.id.layout_row_report_options_sign;
      CustomTextView layoutRowReportOptionsSign = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowReportOptionsSign == null) {
        break missingId;
      }

      id = R.id.layout_row_report_options_title;
      CustomTextView layoutRowReportOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRowReportOptionsTitle == null) {
        break missingId;
      }

      id = R.id.row_separator;
      // Fetched as a plain View because LayoutSeparatorLineBinding.bind takes one. That bind casts
      // it to FrameLayout and throws ClassCastException for any other type.
      View rowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparator == null) {
        break missingId;
      }
      LayoutSeparatorLineBinding binding_rowSeparator = LayoutSeparatorLineBinding.bind(rowSeparator);

      // Every view is non-null at this point, so the root cast is the last check that can fail.
      return new LayoutRowReportOptionsBinding((LinearLayout) rootView,
          layoutRowReportOptionsDownload, layoutRowReportOptionsImage, layoutRowReportOptionsSign,
          layoutRowReportOptionsTitle, binding_rowSeparator);
    }
    // Reached only through a break, so id is always a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
