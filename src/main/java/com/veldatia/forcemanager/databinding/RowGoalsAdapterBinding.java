/*
 * Wraps the row_goals_adapter layout, whose root LinearLayout is also its only exposed view. So
 * bind makes no id lookups and has no missing-view path, and its only checks are the null test and
 * the cast.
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

public final class RowGoalsAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, so views added here go straight into the row root.
   */
  @NonNull
  public final LinearLayout goalRowContainer;

  private RowGoalsAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout goalRowContainer) {
    this.rootView = rootView;
    this.goalRowContainer = goalRowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGoalsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGoalsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_goals_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGoalsAdapterBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, since no child lookup runs first. This check makes a
    // null view fail with the message "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout; another type throws ClassCastException.
    LinearLayout goalRowContainer = (LinearLayout) rootView;

    return new RowGoalsAdapterBinding((LinearLayout) rootView, goalRowContainer);
  }
}
