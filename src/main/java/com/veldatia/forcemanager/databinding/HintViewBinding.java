/*
 * Holds a one-view layout whose root AppCompatTextView is also published as upperHint, so both
 * references point to the same text view. The single-argument inflate creates the view detached.
 * The three-argument form can add it to a parent before bind casts the root.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class HintViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView upperHint;

  private HintViewBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView upperHint) {
    this.rootView = rootView;
    this.upperHint = upperHint;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HintViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.hint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A null root is stopped just above; any root that is not an AppCompatTextView throws
    // ClassCastException on this cast.
    AppCompatTextView upperHint = (AppCompatTextView) rootView;

    return new HintViewBinding((AppCompatTextView) rootView, upperHint);
  }
}
