/*
 * Wraps the ui_text_value_from_to_email layout with the same fields, types and lookup order as
 * UiTextValueBinding. It is tied to its own layout resource, so one binding cannot stand in for
 * the other. Inflating passes the new root to bind, which checks the seven required descendants in
 * turn and throws a NullPointerException naming the first missing id. On success, the private
 * constructor stores the root and the found views in final fields.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiTextValueFromToEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton detailQuickEditButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final CustomTextView value;

  @NonNull
  public final RelativeLayout valueLayout;

  /**
   * Stores references to views that already exist in the inflated tree; it creates none.
   */
  private UiTextValueFromToEmailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton detailQuickEditButton, @NonNull View divider, @NonNull ImageView image,
      @NonNull ImageView ivAnimation, @NonNull CustomTextView text, @NonNull CustomTextView value,
      @NonNull RelativeLayout valueLayout) {
    this.rootView = rootView;
    this.detailQuickEditButton = detailQuickEditButton;
    this.divider = divider;
    this.image = image;
    this.ivAnimation = ivAnimation;
    this.text = text;
    this.value = value;
    this.valueLayout = valueLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiTextValueFromToEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiTextValueFromToEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent, so the root is added to the parent by
    // hand only when asked, and only then must parent be non-null.
    View root = inflater.inflate(R.layout.ui_text_value_from_to_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiTextValueFromToEmailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one is reported.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break id names the view that
      // failed, e.g. R.id.iv_animation when image exists but the animation view does not.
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      ImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.value;
      CustomTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.valueLayout;
      RelativeLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new UiTextValueFromToEmailBinding((LinearLayout) rootView, detailQuickEditButton,
          divider, image, ivAnimation, text, value, valueLayout);
    }
    // Reached only by breaking out of the labeled block; a complete tree returns above and never
    // gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
