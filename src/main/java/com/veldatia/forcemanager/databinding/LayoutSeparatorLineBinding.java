/*
 * Wraps the separator-line layout, whose only bound view is its FrameLayout root. Row layouts
 * reach it as a nested binding through bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class LayoutSeparatorLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutSeparatorLineBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeparatorLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeparatorLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_separator_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeparatorLineBinding bind(@NonNull View rootView) {
    // An explicit check, since no child lookup runs that would fail first. A null root gives a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-FrameLayout view throws ClassCastException here, including a row_separator id placed
    // on another view type.
    return new LayoutSeparatorLineBinding((FrameLayout) rootView);
  }
}
