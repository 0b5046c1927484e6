/*
 * Holds the ui_extrafields layout, whose root LinearLayout doubles as extrafieldsContainer.
 * inflate loads the layout and hands the view to bind, which builds the holder.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class UiExtrafieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout extrafieldsContainer;

  private UiExtrafieldsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout extrafieldsContainer) {
    this.rootView = rootView;
    this.extrafieldsContainer = extrafieldsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiExtrafieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiExtrafieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params
    // while the inflated root itself is returned. addView then attaches it, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_extrafields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiExtrafieldsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here, so this binding never reports a missing id; a root that is not
    // a LinearLayout fails here with ClassCastException.
    LinearLayout extrafieldsContainer = (LinearLayout) rootView;

    return new UiExtrafieldsBinding((LinearLayout) rootView, extrafieldsContainer);
  }
}
