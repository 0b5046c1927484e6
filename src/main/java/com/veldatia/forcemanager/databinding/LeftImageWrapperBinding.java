/*
 * Binds the left-image wrapper layout, a LinearLayout root with a FrameLayout container and an
 * ImageView, and exposes both as public final fields. bind looks up the two ids in order and
 * constructs the instance only if both are found. inflate just creates the root and delegates to
 * bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class LeftImageWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout leftImageWrapperContainer;

  @NonNull
  public final ImageView leftImageWrapperContainerLeftImg;

  /**
   * Private, so bind's checks guarantee both fields are non-null.
   */
  private LeftImageWrapperBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout leftImageWrapperContainer,
      @NonNull ImageView leftImageWrapperContainerLeftImg) {
    this.rootView = rootView;
    this.leftImageWrapperContainer = leftImageWrapperContainer;
    this.leftImageWrapperContainerLeftImg = leftImageWrapperContainerLeftImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftImageWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftImageWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout's own root is returned, not parent, so bind receives the
    // LinearLayout it casts.
    View root = inflater.inflate(R.layout.left_image_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftImageWrapperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If the container is absent, id is R.id.left_image_wrapper_container and the image lookup
    // never runs. If only the image is absent, id has moved on to the image's id before the break.
    missingId: {
      id = R.id.left_image_wrapper_container;
      FrameLayout leftImageWrapperContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftImageWrapperContainer == null) {
        break missingId;
      }

      id = R.id.left_image_wrapper_container_left_img;
      ImageView leftImageWrapperContainerLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (leftImageWrapperContainerLeftImg == null) {
        break missingId;
      }

      return new LeftImageWrapperBinding((LinearLayout) rootView, leftImageWrapperContainer,
          leftImageWrapperContainerLeftImg);
    }
    // Formats the failing id as a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
