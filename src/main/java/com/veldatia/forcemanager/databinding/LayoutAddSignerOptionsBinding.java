/*
 * Binds the add-signer options layout, a LinearLayout root with two required text views. inflate
 * creates the tree, and bind checks both children by id before building the binding, throwing if
 * either is missing.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutAddSignerOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutAddSignerOptionsContact;

  @NonNull
  public final CustomTextView layoutAddSignerOptionsNew;

  private LayoutAddSignerOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutAddSignerOptionsContact,
      @NonNull CustomTextView layoutAddSignerOptionsNew) {
    this.rootView = rootView;
    this.layoutAddSignerOptionsContact = layoutAddSignerOptionsContact;
    this.layoutAddSignerOptionsNew = layoutAddSignerOptionsNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddSignerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so layout_ attributes on the root element
    // have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddSignerOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the view handed to bind is the layout root and
    // not the parent.
    View root = inflater.inflate(R.layout.layout_add_signer_options, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddSignerOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Lookups run in a fixed order, contact then new; the value left in id on a break is the one
      // reported below.
      id = R.id.layout_add_signer_options_contact;
      CustomTextView layoutAddSignerOptionsContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddSignerOptionsContact == null) {
        break missingId;
      }

      id = R.id.layout_add_signer_options_new;
      CustomTextView layoutAddSignerOptionsNew = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddSignerOptionsNew == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutAddSignerOptionsBinding((LinearLayout) rootView,
          layoutAddSignerOptionsContact, layoutAddSignerOptionsNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, ending in id/layout_add_signer_options_new when only
    // that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
