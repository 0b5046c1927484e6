/*
 * Wraps a layout that consists of a single ImageView, so getRoot and the
 * calendarSyncActionProvider field return the same object. inflate creates the view from the
 * layout resource and hands it to bind, which checks for null and casts but has no children to
 * look up.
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

public final class CalendarSyncActionProviderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView calendarSyncActionProvider;

  private CalendarSyncActionProviderBinding(@NonNull ImageView rootView,
      @NonNull ImageView calendarSyncActionProvider) {
    this.rootView = rootView;
    this.calendarSyncActionProvider = calendarSyncActionProvider;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSyncActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSyncActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.calendar_sync_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSyncActionProviderBinding bind(@NonNull View rootView) {
    // A null rootView throws here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the image itself; any other view type fails this cast with ClassCastException.
    ImageView calendarSyncActionProvider = (ImageView) rootView;

    return new CalendarSyncActionProviderBinding((ImageView) rootView, calendarSyncActionProvider);
  }
}
