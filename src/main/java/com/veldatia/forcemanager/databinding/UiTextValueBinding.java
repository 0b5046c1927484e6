/*
 * Wraps the ui_text_value layout, keeping its root LinearLayout and seven required descendants: a
 * quick edit button, a divider, two ImageViews, two CustomTextViews and a RelativeLayout. Each
 * inflate overload ends in bind, which checks the views one by one, stops at the first missing one
 * and throws a NullPointerException with its resource name. The fields are final, so a binding
 * keeps pointing at the views of the single tree it was built from.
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

public final class UiTextValueBinding implements ViewBinding {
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
   * Private, so bind is the only route to an instance and its null checks cannot be skipped.
   */
  private UiTextValueBinding(@NonNull LinearLayout rootView,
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
  public static UiTextValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which gives a detached root whose layout
    // parameters ignore any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiTextValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout's own root, which bind needs to
    // search.
    View root = inflater.inflate(R.layout.ui_text_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiTextValueBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one is reported.
    int id;
    missingId: {
      id = R.id.detail_quick_edit_button;
      // Lookups run in this order; if both image and value were missing, only image would be
      // reported because it comes first.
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

      // Requires the root itself to be a LinearLayout; any other type throws ClassCastException
      // here.
      return new UiTextValueBinding((LinearLayout) rootView, detailQuickEditButton, divider, image,
          ivAnimation, text, value, valueLayout);
    }
    // getResourceName turns the int id into readable text, such as package:id/valueLayout, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
