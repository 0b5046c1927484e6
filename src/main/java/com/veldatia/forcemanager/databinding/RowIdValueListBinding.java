/*
 * Wraps the row_id_value_list layout, rooted in a RelativeLayout, as a ViewBinding with typed
 * final references to its arrow image, its image and its text children. Both inflate overloads end
 * in bind, which can also be called on a view inflated elsewhere. bind looks each child up by id
 * in a fixed order, and either builds the binding or throws naming the first child not found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowIdValueListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomImageView rowIdValueListArrow;

  @NonNull
  public final CustomImageView rowIdValueListImage;

  @NonNull
  public final CustomTextView rowIdValueListText;

  private RowIdValueListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomImageView rowIdValueListArrow, @NonNull CustomImageView rowIdValueListImage,
      @NonNull CustomTextView rowIdValueListText) {
    this.rootView = rootView;
    this.rowIdValueListArrow = rowIdValueListArrow;
    this.rowIdValueListImage = rowIdValueListImage;
    this.rowIdValueListText = rowIdValueListText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIdValueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIdValueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that container while
    // still returning the row itself. Attaching by hand afterwards means bind always receives the
    // row, and parent must then be non-null.
    View root = inflater.inflate(R.layout.row_id_value_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIdValueListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.row_id_value_list_arrow;
      // A view under this id of another type fails here with ClassCastException instead of
      // reaching the null check.
      CustomImageView rowIdValueListArrow = ViewBindings.findChildViewById(rootView, id);
      if (rowIdValueListArrow == null) {
        break missingId;
      }

      id = R.id.row_id_value_list_image;
      CustomImageView rowIdValueListImage = ViewBindings.findChildViewById(rootView, id);
      if (rowIdValueListImage == null) {
        break missingId;
      }

      id = R.id.row_id_value_list_text;
      CustomTextView rowIdValueListText = ViewBindings.findChildViewById(rootView, id);
      if (rowIdValueListText == null) {
        break missingId;
      }

      return new RowIdValueListBinding((RelativeLayout) rootView, rowIdValueListArrow,
          rowIdValueListImage, rowIdValueListText);
    }
    // id still holds the lookup that failed, so if the arrow is found but the image is not, the
    // message names the image id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
