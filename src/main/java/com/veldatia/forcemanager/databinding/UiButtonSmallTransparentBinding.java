/*
 * Binds the ui_button_small_transparent layout: a RelativeLayout root with a CustomButton and a
 * plain View with id divider. inflate builds the tree and calls bind. bind looks up button and
 * then divider, casts the root only after both are found, and returns a holder in which llContent
 * and rootView are the same view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class UiButtonSmallTransparentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton button;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout llContent;

  private UiButtonSmallTransparentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton button, @NonNull View divider, @NonNull RelativeLayout llContent) {
    this.rootView = rootView;
    this.button = button;
    this.divider = divider;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiButtonSmallTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiButtonSmallTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned rather than parent; parent only shapes
    // its layout parameters.
    View root = inflater.inflate(R.layout.ui_button_small_transparent, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiButtonSmallTransparentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the first null result breaks out with id naming that child.
    missingId: {
      id = R.id.button;
      CustomButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a RelativeLayout, reached only when button and
      // divider both exist.
      RelativeLayout llContent = (RelativeLayout) rootView;

      return new UiButtonSmallTransparentBinding((RelativeLayout) rootView, button, divider,
          llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
