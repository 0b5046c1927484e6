/*
 * Wraps layout_image_text, a RelativeLayout holding an ImageView and a CustomTextView. inflate
 * builds the tree and passes it to bind. bind resolves imageview_image first, then textview_text,
 * and throws NullPointerException naming the first one it cannot find.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutImageTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageviewImage;

  @NonNull
  public final CustomTextView textviewText;

  private LayoutImageTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageviewImage, @NonNull CustomTextView textviewText) {
    this.rootView = rootView;
    this.imageviewImage = imageviewImage;
    this.textviewText = textviewText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here so the inflater only borrows parent for layout params; if
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If imageview_image is missing, textview_text is never checked and the message names
      // imageview_image.
      id = R.id.imageview_image;
      ImageView imageviewImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewImage == null) {
        break missingId;
      }

      id = R.id.textview_text;
      CustomTextView textviewText = ViewBindings.findChildViewById(rootView, id);
      if (textviewText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new LayoutImageTextBinding((RelativeLayout) rootView, imageviewImage, textviewText);
    }
    // The int id is turned into a "package:id/name" string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
