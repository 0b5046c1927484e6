/*
 * Wraps layout_scale_imageview: a RelativeLayout root holding a plain ImageView and the app's
 * ScaleImageView. inflate builds the tree and passes it to bind. bind resolves
 * imageview_delete_scale and then imageview_zoomed, and throws NullPointerException naming the
 * first id it cannot find.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ScaleImageView;

public final class LayoutScaleImageviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageviewDeleteScale;

  /**
   * The view under imageview_zoomed must be a ScaleImageView or a subclass, since the lookup
   * result is assigned to that type.
   */
  @NonNull
  public final ScaleImageView imageviewZoomed;

  private LayoutScaleImageviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageviewDeleteScale, @NonNull ScaleImageView imageviewZoomed) {
    this.rootView = rootView;
    this.imageviewDeleteScale = imageviewDeleteScale;
    this.imageviewZoomed = imageviewZoomed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScaleImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScaleImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_scale_imageview, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScaleImageviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview_delete_scale;
      ImageView imageviewDeleteScale = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDeleteScale == null) {
        break missingId;
      }

      // This lookup runs only if imageview_delete_scale was found; when both are missing, the
      // message names imageview_delete_scale.
      id = R.id.imageview_zoomed;
      ScaleImageView imageviewZoomed = ViewBindings.findChildViewById(rootView, id);
      if (imageviewZoomed == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new LayoutScaleImageviewBinding((RelativeLayout) rootView, imageviewDeleteScale,
          imageviewZoomed);
    }
    // The int id is turned into a "package:id/name" string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
