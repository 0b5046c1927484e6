/*
 * Combines the close and image chip shapes: chip_image_close's LinearLayout root with a close
 * ImageView, a FrameLayout content slot, a CustomImageView and a TextView. inflate creates the
 * tree detached, attaches it if asked and calls bind. bind resolves the four children in the fixed
 * order closeButton, content, image, text1, throwing for the first absent id and otherwise casting
 * the root and returning the binding.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

public final class ChipImageCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CustomImageView image;

  @NonNull
  public final TextView text1;

  private ChipImageCloseBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull FrameLayout content, @NonNull CustomImageView image, @NonNull TextView text1) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.image = image;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipImageCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is unattached and its layout params come from
    // the layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipImageCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_image_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipImageCloseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = android.R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = android.R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Only this lookup uses an app id; the other three resolve platform ids from android.R.
      id = R.id.image;
      CustomImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The binding is assembled only after all four lookups succeed, so a partly filled binding
      // is never returned.
      return new ChipImageCloseBinding((LinearLayout) rootView, closeButton, content, image, text1);
    }
    // Example: a tree with image and text1 but no content exits after the second lookup, and the
    // message names content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
