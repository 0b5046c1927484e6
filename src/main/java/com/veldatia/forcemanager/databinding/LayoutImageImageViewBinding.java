/*
 * Wraps the views of one image cell under a RelativeLayout root: a CustomImageView, a second
 * ImageView and a ProgressBar. The constructor is private, so instances come only from inflate or
 * bind. bind throws a NullPointerException naming the first absent view id, so no field of a built
 * instance is null.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

public final class LayoutImageImageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomImageView layoutImageViewImage;

  @NonNull
  public final ImageView layoutImageViewImageviewState;

  @NonNull
  public final ProgressBar progressBarImage;

  private LayoutImageImageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomImageView layoutImageViewImage,
      @NonNull ImageView layoutImageViewImageviewState,
      @NonNull ProgressBar progressBarImage) {
    this.rootView = rootView;
    this.layoutImageViewImage = layoutImageViewImage;
    this.layoutImageViewImageviewState = layoutImageViewImageviewState;
    this.progressBarImage = progressBarImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so bind receives the layout root and
    // the parent still supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_image_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageImageViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: each failed lookup breaks out with id still set to
    // the id it searched for. The three lookups run in field order, the image first and the
    // progress bar last.
    missingId: {
      id = R.id.layout_image_view_image;
      CustomImageView layoutImageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageViewImage == null) {
        break missingId;
      }

      id = R.id.layout_image_view_imageview_state;
      ImageView layoutImageViewImageviewState = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageViewImageviewState == null) {
        break missingId;
      }

      id = R.id.progressBarImage;
      ProgressBar progressBarImage = ViewBindings.findChildViewById(rootView, id);
      if (progressBarImage == null) {
        break missingId;
      }

      return new LayoutImageImageViewBinding((RelativeLayout) rootView, layoutImageViewImage,
          layoutImageViewImageviewState, progressBarImage);
    }
    // getResourceName turns the int id into its package:type/name form, so the exception names the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
