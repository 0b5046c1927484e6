/*
 * Holds typed references to the views of the contact widget layout so that callers need no id
 * lookups. Both inflate overloads inflate the layout without attaching it and, if asked, add it to
 * a parent. They then pass the new root to bind. bind looks up four required children, casts the
 * root to LinearLayout and builds the holder. A missing child ends in a NullPointerException that
 * names it.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetContactLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView ivContactImage;

  @NonNull
  public final CustomTextView tvContactName;

  @NonNull
  public final CustomTextView tvContactRole;

  @NonNull
  public final RelativeLayout vgExternalShape;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private WidgetContactLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView ivContactImage, @NonNull CustomTextView tvContactName,
      @NonNull CustomTextView tvContactRole, @NonNull RelativeLayout vgExternalShape) {
    this.rootView = rootView;
    this.ivContactImage = ivContactImage;
    this.tvContactName = tvContactName;
    this.tvContactRole = tvContactRole;
    this.vgExternalShape = vgExternalShape;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout params are not generated for any container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root; with true the inflater would
    // return the parent, which bind could not use, while a non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.widget_contact_layout, parent, false);
    if (attachToParent) {
      // attachToParent set to true therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetContactLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_contact_image;
      CustomImageView ivContactImage = ViewBindings.findChildViewById(rootView, id);
      if (ivContactImage == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      CustomTextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_contact_role;
      CustomTextView tvContactRole = ViewBindings.findChildViewById(rootView, id);
      if (tvContactRole == null) {
        break missingId;
      }

      id = R.id.vg_external_shape;
      RelativeLayout vgExternalShape = ViewBindings.findChildViewById(rootView, id);
      if (vgExternalShape == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException when the
      // root is not a LinearLayout.
      return new WidgetContactLayoutBinding((LinearLayout) rootView, ivContactImage, tvContactName,
          tvContactRole, vgExternalShape);
    }
    // Example: if iv_contact_image and tv_contact_name exist but tv_contact_role does not, id
    // still holds R.id.tv_contact_role here, so the message names that view and vg_external_shape
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
