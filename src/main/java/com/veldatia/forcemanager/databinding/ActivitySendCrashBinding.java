/*
 * Binds the activity_send_crash layout, which exposes no child views, only its LinearLayout root.
 * inflate inflates and calls bind, and bind wraps the root without any lookups.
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

public final class ActivitySendCrashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivitySendCrashBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendCrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from returning parent, so the LinearLayout root
    // reaches bind.
    View root = inflater.inflate(R.layout.activity_send_crash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendCrashBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only validation; it rejects a null root
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ActivitySendCrashBinding((LinearLayout) rootView);
  }
}
