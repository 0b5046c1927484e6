/*
 * Wraps a layout whose root is a RelativeLayout and exposes that same view twice, as getRoot and
 * as headerPlaceholder, with no child lookups. inflate creates the view tree and forwards it to
 * bind, which only checks for null and casts.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class HeaderListPlaceholderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerPlaceholder;

  private HeaderListPlaceholderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerPlaceholder) {
    this.rootView = rootView;
    this.headerPlaceholder = headerPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves the attaching to the explicit addView below, so the view is added exactly once;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.header_list_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListPlaceholderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself becomes the field, so a root of any other class throws ClassCastException
    // here.
    RelativeLayout headerPlaceholder = (RelativeLayout) rootView;

    return new HeaderListPlaceholderBinding((RelativeLayout) rootView, headerPlaceholder);
  }
}
