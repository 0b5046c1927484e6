/*
 * Wraps the surface_disable_button layout, exposing no child views, only its root. inflate builds
 * the view and passes it to bind, which just rejects null before storing it.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class SurfaceDisableButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SurfaceDisableButtonBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SurfaceDisableButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurfaceDisableButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attach stays false so bind receives the inflated
    // root, and addView handles attaching. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.surface_disable_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurfaceDisableButtonBinding bind(@NonNull View rootView) {
    // With no child lookups or casts to fail on, this check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SurfaceDisableButtonBinding(rootView);
  }
}
