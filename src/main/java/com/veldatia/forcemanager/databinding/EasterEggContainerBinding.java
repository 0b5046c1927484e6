/*
 * Binds the easter_egg_container layout, whose only bound view is its FrameLayout root, so
 * easterEggContainer and getRoot refer to the same object.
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

public final class EasterEggContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout easterEggContainer;

  private EasterEggContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout easterEggContainer) {
    this.rootView = rootView;
    this.easterEggContainer = easterEggContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EasterEggContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EasterEggContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params still apply; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.easter_egg_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EasterEggContainerBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation; a root that is not a
    // FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout easterEggContainer = (FrameLayout) rootView;

    return new EasterEggContainerBinding((FrameLayout) rootView, easterEggContainer);
  }
}
