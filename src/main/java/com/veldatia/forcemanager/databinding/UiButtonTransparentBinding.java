/*
 * Binds the ui_button_transparent layout: a RelativeLayout root with a CustomButton child and a
 * divider view. inflate creates the tree and passes its root to bind. bind requires both children,
 * checking button first, and throws a NullPointerException naming the first one missing. The root
 * is exposed as getRoot and again as llContent.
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

public final class UiButtonTransparentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton button;

  /**
   * Declared as View, so the lookup accepts any view type with the divider id.
   */
  @NonNull
  public final View divider;

  /**
   * Same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout llContent;

  private UiButtonTransparentBinding(@NonNull RelativeLayout rootView,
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
  public static UiButtonTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout parameters come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiButtonTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag returns the layout root itself; a non-null parent only supplies its layout
    // parameters.
    View root = inflater.inflate(R.layout.ui_button_transparent, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiButtonTransparentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the searched id. If both children are
    // missing, R.id.button is reported, since it is checked first.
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

      // The root is cast only after both lookups succeed; a non-RelativeLayout root throws
      // ClassCastException here.
      RelativeLayout llContent = (RelativeLayout) rootView;

      return new UiButtonTransparentBinding((RelativeLayout) rootView, button, divider, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
