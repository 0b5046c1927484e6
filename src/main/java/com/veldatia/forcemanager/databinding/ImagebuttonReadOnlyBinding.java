/*
 * Wraps a layout made of one ImageButton and publishes it both as the root and as
 * imagebuttonReadOnlyField, so the two names refer to the same view. Either inflate overload
 * builds the tree and forwards it to bind, which checks only for null and then casts.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class ImagebuttonReadOnlyBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton imagebuttonReadOnlyField;

  private ImagebuttonReadOnlyBinding(@NonNull ImageButton rootView,
      @NonNull ImageButton imagebuttonReadOnlyField) {
    this.rootView = rootView;
    this.imagebuttonReadOnlyField = imagebuttonReadOnlyField;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagebuttonReadOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagebuttonReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the explicit addView does that and requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.imagebutton_read_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagebuttonReadOnlyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageButton throws ClassCastException here.
    ImageButton imagebuttonReadOnlyField = (ImageButton) rootView;

    return new ImagebuttonReadOnlyBinding((ImageButton) rootView, imagebuttonReadOnlyField);
  }
}
