/*
 * Binds crud_button, a RelativeLayout root with a CustomButton and a divider view. bind finds
 * crudButton and then divider, failing with the first missing ID, and the inflate overloads reach
 * it after inflating the layout.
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

public final class CrudButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton crudButton;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private CrudButtonBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton crudButton,
      @NonNull View divider) {
    this.rootView = rootView;
    this.crudButton = crudButton;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crud_button, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with attachToParent true and parent null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Search order decides which ID is reported when several children are absent: crudButton is
      // checked first.
      id = R.id.crudButton;
      CustomButton crudButton = ViewBindings.findChildViewById(rootView, id);
      if (crudButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new CrudButtonBinding((RelativeLayout) rootView, crudButton, divider);
    }
    // getResourceName turns the int ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
