/*
 * Wraps a layout with a RelativeLayout root holding ten children: three image buttons, a
 * FrameLayout, a LinearLayout, a progress bar, a nested RelativeLayout, two CustomTextView labels
 * and a plain view. inflate builds the tree from the layout resource and passes it to bind. bind
 * looks up the ten children by id in a fixed order and throws on the first missing one. Only then
 * does the private constructor store the root and the ten views in final fields.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CameraTakePhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonFlash;

  @NonNull
  public final ImageButton buttonTakePicture;

  @NonNull
  public final FrameLayout camera;

  @NonNull
  public final ImageButton imagebuttonChangeCamera;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * A separate RelativeLayout child found by id under the root; it is not the root itself, which
   * is reached only through getRoot.
   */
  @NonNull
  public final RelativeLayout rlCamera;

  @NonNull
  public final CustomTextView textviewReadyCamera;

  @NonNull
  public final CustomTextView textviewSaveImage;

  /**
   * Typed as a plain View, so bind accepts any view type under the zoom id without a narrower
   * cast.
   */
  @NonNull
  public final View zoom;

  /**
   * Only bind calls this, so all ten views are non-null.
   */
  private CameraTakePhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonFlash, @NonNull ImageButton buttonTakePicture,
      @NonNull FrameLayout camera, @NonNull ImageButton imagebuttonChangeCamera,
      @NonNull LinearLayout llLoading, @NonNull ProgressBar progressbar,
      @NonNull RelativeLayout rlCamera, @NonNull CustomTextView textviewReadyCamera,
      @NonNull CustomTextView textviewSaveImage, @NonNull View zoom) {
    this.rootView = rootView;
    this.buttonFlash = buttonFlash;
    this.buttonTakePicture = buttonTakePicture;
    this.camera = camera;
    this.imagebuttonChangeCamera = imagebuttonChangeCamera;
    this.llLoading = llLoading;
    this.progressbar = progressbar;
    this.rlCamera = rlCamera;
    this.textviewReadyCamera = textviewReadyCamera;
    this.textviewSaveImage = textviewSaveImage;
    this.zoom = zoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true requires a non-null parent, and the
    // root's XML layout attributes are not applied when parent is null.
    View root = inflater.inflate(R.layout.camera_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTakePhotoBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id set, for the error message.
    int id;
    missingId: {
      // Order decides the reported id: if both button_flash and zoom are missing, only
      // button_flash is named, because the block breaks at the first lookup.
      id = R.id.button_flash;
      ImageButton buttonFlash = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlash == null) {
        break missingId;
      }

      id = R.id.button_take_picture;
      ImageButton buttonTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePicture == null) {
        break missingId;
      }

      id = R.id.camera;
      FrameLayout camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.imagebutton_change_camera;
      ImageButton imagebuttonChangeCamera = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonChangeCamera == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rl_camera;
      RelativeLayout rlCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlCamera == null) {
        break missingId;
      }

      id = R.id.textview_ready_camera;
      CustomTextView textviewReadyCamera = ViewBindings.findChildViewById(rootView, id);
      if (textviewReadyCamera == null) {
        break missingId;
      }

      id = R.id.textview_save_image;
      CustomTextView textviewSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (textviewSaveImage == null) {
        break missingId;
      }

      id = R.id.zoom;
      // Any view type passes this check as long as a view with this id exists under the root.
      View zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      return new CameraTakePhotoBinding((RelativeLayout) rootView, buttonFlash, buttonTakePicture,
          camera, imagebuttonChangeCamera, llLoading, progressbar, rlCamera, textviewReadyCamera,
          textviewSaveImage, zoom);
    }
    // Reached only through a break, so the message names the first missing view, for example
    // com.veldatia.forcemanager:id/rl_camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
