/*
 * Same shape for the header layout. The inflated root is its only view, and bind casts it for both
 * the root and the text field, which therefore point at one object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class DataheaderBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView text;

  private DataheaderBinding(@NonNull CustomTextView rootView, @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DataheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. With attachToParent true it must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.dataheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataheaderBinding bind(@NonNull View rootView) {
    // Needed because no child lookup follows that would surface a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no lookup by id, a wrong root type shows up as ClassCastException here rather than as a
    // missing-id error.
    CustomTextView text = (CustomTextView) rootView;

    return new DataheaderBinding((CustomTextView) rootView, text);
  }
}
