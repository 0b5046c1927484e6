/*
 * Gives typed access to the six child views of the ui_folder_sales_date_text_value layout. inflate
 * loads the layout, optionally attaches it and passes it to bind. bind looks up each child by id,
 * stops at the first one that is absent, and either builds the holder or throws an exception
 * naming that id. Instances are built only inside bind, so every field is non-null.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.TextViewMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiFolderSalesDateTextValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton detailQuickEditButton;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView expired;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final TextViewMarqueeTextView value;

  private UiFolderSalesDateTextValueBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton detailQuickEditButton, @NonNull View divider,
      @NonNull CustomTextView expired, @NonNull ImageView image, @NonNull CustomTextView text,
      @NonNull TextViewMarqueeTextView value) {
    this.rootView = rootView;
    this.detailQuickEditButton = detailQuickEditButton;
    this.divider = divider;
    this.expired = expired;
    this.image = image;
    this.text = text;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFolderSalesDateTextValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFolderSalesDateTextValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but attached separately, so the returned view is the
    // layout's root and not parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_folder_sales_date_text_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFolderSalesDateTextValueBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Any break leaves this labeled block and falls through to the throw below; a binding is
    // returned only if every lookup succeeds.
    missingId: {
      id = R.id.detail_quick_edit_button;
      ImageButton detailQuickEditButton = ViewBindings.findChildViewById(rootView, id);
      if (detailQuickEditButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expired;
      CustomTextView expired = ViewBindings.findChildViewById(rootView, id);
      if (expired == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.value;
      TextViewMarqueeTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new UiFolderSalesDateTextValueBinding((LinearLayout) rootView, detailQuickEditButton,
          divider, expired, image, text, value);
    }
    // Only the first absent view in lookup order is reported. For example, if both divider and
    // image are missing, id still holds R.id.divider, and getResourceName yields a name ending in
    // id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
