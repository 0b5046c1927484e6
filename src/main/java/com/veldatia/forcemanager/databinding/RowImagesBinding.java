/*
 * Wraps the row_images layout, rooted in a LinearLayout, as a ViewBinding exposing a
 * CustomTextView and an ExpandableHeightGridView. The single-argument inflate delegates with no
 * parent, and the three-argument one inflates and optionally attaches. Both hand the row to bind,
 * which resolves the two children by id and throws if either is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ExpandableHeightGridView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView imagesDate;

  @NonNull
  public final ExpandableHeightGridView imagesList;

  private RowImagesBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView imagesDate,
      @NonNull ExpandableHeightGridView imagesList) {
    this.rootView = rootView;
    this.imagesDate = imagesDate;
    this.imagesList = imagesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the row's root have no container to be resolved
    // against at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImagesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // imagesDate is checked first, so when both children are missing the exception names
      // imagesDate.
      id = R.id.imagesDate;
      CustomTextView imagesDate = ViewBindings.findChildViewById(rootView, id);
      if (imagesDate == null) {
        break missingId;
      }

      id = R.id.imagesList;
      ExpandableHeightGridView imagesList = ViewBindings.findChildViewById(rootView, id);
      if (imagesList == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new RowImagesBinding((LinearLayout) rootView, imagesDate, imagesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
