/*
 * Wraps the warning card page layout, whose root is a WarningCardWidget with no bound children, so
 * the binding exposes only that root. Both inflate overloads end in bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.WarningCardWidget;

public final class WarningCardPageBinding implements ViewBinding {
  @NonNull
  private final WarningCardWidget rootView;

  private WarningCardPageBinding(@NonNull WarningCardWidget rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WarningCardWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningCardPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningCardPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent can supply LayoutParams. Attaching by hand
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.warning_card_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningCardPageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a WarningCardWidget.
    return new WarningCardPageBinding((WarningCardWidget) rootView);
  }
}
