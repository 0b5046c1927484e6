/*
 * Holds typed references to the views of the ui_photos layout: an expandable-height grid, a
 * CustomTextView and a UITitle, all under a LinearLayout root. Callers either call inflate, which
 * builds the layout and hands the new root to bind, or pass a root they already inflated straight
 * to bind. bind looks up each child by id and throws if one is absent, so a returned binding
 * always has all three references set.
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
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.ExpandableHeightGridView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiPhotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableHeightGridView gridview;

  @NonNull
  public final CustomTextView textviewGalleryUploadingImages;

  @NonNull
  public final UITitle titleLocation;

  private UiPhotosBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableHeightGridView gridview,
      @NonNull CustomTextView textviewGalleryUploadingImages, @NonNull UITitle titleLocation) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.textviewGalleryUploadingImages = textviewGalleryUploadingImages;
    this.titleLocation = titleLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, because attaching would make it
    // return parent instead of the new root that bind needs; parent still supplies the layout
    // params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.ui_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPhotosBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.gridview;
      ExpandableHeightGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.textview_gallery_uploading_images;
      CustomTextView textviewGalleryUploadingImages = ViewBindings.findChildViewById(rootView, id);
      if (textviewGalleryUploadingImages == null) {
        break missingId;
      }

      id = R.id.title_location;
      UITitle titleLocation = ViewBindings.findChildViewById(rootView, id);
      if (titleLocation == null) {
        break missingId;
      }

      return new UiPhotosBinding((LinearLayout) rootView, gridview, textviewGalleryUploadingImages,
          titleLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
