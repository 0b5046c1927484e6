/*
 * Wraps the crud_field_camera layout, exposing ten required child views as final typed fields
 * beside the RelativeLayout root: an add button, an icon, the image containers, a new-image label
 * and a UITitle header. Callers use inflate to build the tree, or call bind on a tree they already
 * hold. Either way, bind checks each id in turn and throws, naming the first one absent, so a
 * holder never carries a null view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudFieldCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout addButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout imagesLayout;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final RelativeLayout linearLayout3;

  @NonNull
  public final LinearLayout llMid;

  @NonNull
  public final LinearLayout llPhotos;

  @NonNull
  public final RelativeLayout newImageLayout;

  @NonNull
  public final CustomTextView newImageText;

  @NonNull
  public final UITitle titleCamera;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked non-null.
   */
  private CrudFieldCameraBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout addButton,
      @NonNull ImageView icon, @NonNull LinearLayout imagesLayout,
      @NonNull FrameLayout layoutIcon, @NonNull RelativeLayout linearLayout3,
      @NonNull LinearLayout llMid, @NonNull LinearLayout llPhotos,
      @NonNull RelativeLayout newImageLayout, @NonNull CustomTextView newImageText,
      @NonNull UITitle titleCamera) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.icon = icon;
    this.imagesLayout = imagesLayout;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.llMid = llMid;
    this.llPhotos = llPhotos;
    this.newImageLayout = newImageLayout;
    this.newImageText = newImageText;
    this.titleCamera = titleCamera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudFieldCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent; add getRoot() to a
    // container to display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudFieldCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned even when attaching, because the inflater is told not to attach
    // and addView is called separately; parent must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.crud_field_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudFieldCameraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run from add_button to titleCamera; the first null stops the block with id still
      // holding that lookup's id, so later ids are never searched.
      id = R.id.add_button;
      // The found view is cast to the declared type on assignment, so a view with the right id but
      // another class throws ClassCastException here instead of reaching the missing-id message.
      FrameLayout addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imagesLayout;
      LinearLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      RelativeLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_mid;
      LinearLayout llMid = ViewBindings.findChildViewById(rootView, id);
      if (llMid == null) {
        break missingId;
      }

      id = R.id.ll_photos;
      LinearLayout llPhotos = ViewBindings.findChildViewById(rootView, id);
      if (llPhotos == null) {
        break missingId;
      }

      id = R.id.newImageLayout;
      RelativeLayout newImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (newImageLayout == null) {
        break missingId;
      }

      id = R.id.newImageText;
      CustomTextView newImageText = ViewBindings.findChildViewById(rootView, id);
      if (newImageText == null) {
        break missingId;
      }

      id = R.id.titleCamera;
      UITitle titleCamera = ViewBindings.findChildViewById(rootView, id);
      if (titleCamera == null) {
        break missingId;
      }

      // The RelativeLayout cast on rootView is checked last, only after all ten children have been
      // found.
      return new CrudFieldCameraBinding((RelativeLayout) rootView, addButton, icon, imagesLayout,
          layoutIcon, linearLayout3, llMid, llPhotos, newImageLayout, newImageText, titleCamera);
    }
    // A missing R.id.titleCamera produces "Missing required view with ID: " followed by the app's
    // package and ":id/titleCamera".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
