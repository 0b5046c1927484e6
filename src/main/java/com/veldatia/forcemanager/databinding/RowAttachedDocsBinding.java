/*
 * Binds the attached document row layout to typed references to its seven required child views: a
 * size text, a name text, an icon inside a frame, two containers and a progress bar. Both inflate
 * overloads inflate row_attached_docs and pass the detached root to bind. bind looks up each id in
 * declaration order and throws naming the first one absent. Every constructed binding therefore
 * has all fields non-null and a LinearLayout root.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowAttachedDocsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView docSize;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout layoutIcon;

  /**
   * A RelativeLayout here, while RowAddressSuggestionBinding declares a field of the same name as
   * a LinearLayout. Shared code cannot treat the two fields as one type.
   */
  @NonNull
  public final RelativeLayout linearLayout3;

  @NonNull
  public final LinearLayout llMid;

  @NonNull
  public final CapitalizedTextView nameDoc;

  @NonNull
  public final ProgressBar progressBar2;

  private RowAttachedDocsBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView docSize,
      @NonNull ImageView icon, @NonNull FrameLayout layoutIcon,
      @NonNull RelativeLayout linearLayout3, @NonNull LinearLayout llMid,
      @NonNull CapitalizedTextView nameDoc, @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.docSize = docSize;
    this.icon = icon;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.llMid = llMid;
    this.nameDoc = nameDoc;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAttachedDocsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is created without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAttachedDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so LayoutInflater returns the row itself rather than the parent,
    // and bind gets the view that contains these ids.
    View root = inflater.inflate(R.layout.row_attached_docs, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent makes this call
      // throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAttachedDocsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a break from any step leaves id pointing at the
      // view that was not found.
      id = R.id.docSize;
      CustomTextView docSize = ViewBindings.findChildViewById(rootView, id);
      if (docSize == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.nameDoc;
      CapitalizedTextView nameDoc = ViewBindings.findChildViewById(rootView, id);
      if (nameDoc == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new RowAttachedDocsBinding((LinearLayout) rootView, docSize, icon, layoutIcon,
          linearLayout3, llMid, nameDoc, progressBar2);
    }
    // For example, if a layout lacks progressBar2 but has every other id, the message names
    // progressBar2's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
