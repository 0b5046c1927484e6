/*
 * Wraps chip_image: a LinearLayout root with a FrameLayout content slot, a CustomImageView and a
 * text view, the first and last found by platform ids and the image by an app id. Either inflate
 * overload ends in bind, which resolves content, image and text1 in that order and throws a
 * NullPointerException naming the first one missing.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

public final class ChipImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CustomImageView image;

  /**
   * Typed as TextView, so any TextView subclass at android.R.id.text1 binds.
   */
  @NonNull
  public final TextView text1;

  private ChipImageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull CustomImageView image, @NonNull TextView text1) {
    this.rootView = rootView;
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
  public static ChipImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the chip itself, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.chip_image, parent, false);
    // addView on a null parent fails, so attachToParent true needs a non-null parent; with false,
    // parent only shapes the root's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = android.R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Uses the app's R.id.image, so the error for a missing image names an id from the app
      // package, unlike content and text1.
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

      return new ChipImageBinding((LinearLayout) rootView, content, image, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
