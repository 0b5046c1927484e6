/*
 * Wraps the schedule_action_provider layout, whose whole tree is a single ImageView. bind has no
 * children to find, so it only rejects a null view and casts the rest. Both getRoot and
 * scheduleActionProvider return that same ImageView.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class ScheduleActionProviderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView, kept as its own named field.
   */
  @NonNull
  public final ImageView scheduleActionProvider;

  private ScheduleActionProviderBinding(@NonNull ImageView rootView,
      @NonNull ImageView scheduleActionProvider) {
    this.rootView = rootView;
    this.scheduleActionProvider = scheduleActionProvider;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleActionProviderBinding bind(@NonNull View rootView) {
    // This explicit check takes the place of the missing-ID path used by bindings with children. A
    // null view fails here with the message rootView, not later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    ImageView scheduleActionProvider = (ImageView) rootView;

    return new ScheduleActionProviderBinding((ImageView) rootView, scheduleActionProvider);
  }
}
