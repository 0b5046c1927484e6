/*
 * Wraps the row_vertical_attach_docs tree, whose root is a LinearLayout, and holds it along with
 * seven descendants found by ID. Both inflate overloads build the tree and pass it to bind. bind
 * checks each descendant in field order and throws a NullPointerException naming the first one it
 * cannot find. The binding is built only when all seven are present.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowVerticalAttachDocsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addDocButton;

  @NonNull
  public final CustomTextView docSize;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout layoutIcon;

  /**
   * Looked up with the RelativeLayout type, so the view under linearLayout3 must be a
   * RelativeLayout or a ClassCastException results.
   */
  @NonNull
  public final RelativeLayout linearLayout3;

  @NonNull
  public final LinearLayout llMid;

  @NonNull
  public final CapitalizedTextView nameDoc;

  /**
   * Private, so only bind creates instances, after all seven lookups have returned non-null.
   */
  private RowVerticalAttachDocsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addDocButton, @NonNull CustomTextView docSize, @NonNull ImageView icon,
      @NonNull FrameLayout layoutIcon, @NonNull RelativeLayout linearLayout3,
      @NonNull LinearLayout llMid, @NonNull CapitalizedTextView nameDoc) {
    this.rootView = rootView;
    this.addDocButton = addDocButton;
    this.docSize = docSize;
    this.icon = icon;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.llMid = llMid;
    this.nameDoc = nameDoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVerticalAttachDocsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVerticalAttachDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. The add below is optional, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_vertical_attach_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVerticalAttachDocsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups run in field order. When several views are missing, only the first one, counting
      // from add_doc_button, is reported.
      id = R.id.add_doc_button;
      ImageView addDocButton = ViewBindings.findChildViewById(rootView, id);
      if (addDocButton == null) {
        break missingId;
      }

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

      // The root is cast only after every lookup succeeds, so a wrong root class shows up as a
      // ClassCastException rather than a missing-ID error.
      return new RowVerticalAttachDocsBinding((LinearLayout) rootView, addDocButton, docSize, icon,
          layoutIcon, linearLayout3, llMid, nameDoc);
    }
    // id still holds the ID whose lookup returned null. It is turned into a readable resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
