/*
 * Gives typed access to the views of the row_upload_doc_info layout, whose root is a LinearLayout.
 * The inflate overloads inflate that layout and hand the root to bind; bind can also be called
 * directly on an inflated root. bind looks up seven child views by id in a fixed order and builds
 * the instance only after all seven are found. It throws a NullPointerException naming the first
 * missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;

public final class RowUploadDocInfoBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivCancelDocUpload;

  @NonNull
  public final FrameLayout layoutIcon;

  /**
   * Declared as a RelativeLayout, so bind casts the view found under R.id.linearLayout3 to that
   * type.
   */
  @NonNull
  public final RelativeLayout linearLayout3;

  @NonNull
  public final LinearLayout llMid;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CapitalizedTextView textTop;

  /**
   * Private, so bind is the only caller and every argument has passed its null check.
   */
  private RowUploadDocInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivCancelDocUpload, @NonNull FrameLayout layoutIcon,
      @NonNull RelativeLayout linearLayout3, @NonNull LinearLayout llMid,
      @NonNull ProgressBar progressBar, @NonNull CapitalizedTextView textTop) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivCancelDocUpload = ivCancelDocUpload;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.llMid = llMid;
    this.progressBar = progressBar;
    this.textTop = textTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUploadDocInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUploadDocInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given; the addView below attaches the root, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_upload_doc_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUploadDocInfoBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so that after a break it holds the id that was not found.
    int id;
    // Any null result breaks to the throw below and skips the remaining lookups.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_cancel_doc_upload;
      ImageView ivCancelDocUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelDocUpload == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      RelativeLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_mid;
      LinearLayout llMid = ViewBindings.findChildViewById(rootView, id);
      if (llMid == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textTop;
      CapitalizedTextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new RowUploadDocInfoBinding((LinearLayout) rootView, icon, ivCancelDocUpload,
          layoutIcon, linearLayout3, llMid, progressBar, textTop);
    }
    // For example, a missing iv_cancel_doc_upload leaves its id here, and the message ends with
    // that package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
