/*
 * Collects the nine views of the fragment_camera layout behind a RelativeLayout root. They include
 * a CameraX PreviewView, three ImageButton controls, a ProgressBar and two CustomTextView labels.
 * inflate builds the tree, and bind, the only path to the private constructor, finds each child by
 * id in turn and stops at the first one not found. A returned binding thus always holds all nine
 * views plus the root.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonFlash;

  @NonNull
  public final ImageButton buttonTakePicture;

  /**
   * A PreviewView from the CameraX view library; the field is named camera after its id.
   */
  @NonNull
  public final PreviewView camera;

  @NonNull
  public final ImageButton imagebuttonChangeCamera;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * rlCamera is a RelativeLayout child found by id, not the root that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlCamera;

  @NonNull
  public final CustomTextView textviewReadyCamera;

  @NonNull
  public final CustomTextView textviewSaveImage;

  private FragmentCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonFlash, @NonNull ImageButton buttonTakePicture,
      @NonNull PreviewView camera, @NonNull ImageButton imagebuttonChangeCamera,
      @NonNull LinearLayout llLoading, @NonNull ProgressBar progressbar,
      @NonNull RelativeLayout rlCamera, @NonNull CustomTextView textviewReadyCamera,
      @NonNull CustomTextView textviewSaveImage) {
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container to build LayoutParams from and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned View is the camera layout's own root, which bind casts;
    // parent, when present, only provides LayoutParams.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      // Done before bind, so even if a lookup then fails, the root remains a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error below.
    int id;
    missingId: {
      // The flash button is checked first, so a layout lacking both it and the preview reports
      // button_flash.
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
      PreviewView camera = ViewBindings.findChildViewById(rootView, id);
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

      // This is the ninth lookup; success here is what lets control reach the return below.
      id = R.id.textview_save_image;
      CustomTextView textviewSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (textviewSaveImage == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout comes after every child was found, and it throws
      // ClassCastException for any other root type.
      return new FragmentCameraBinding((RelativeLayout) rootView, buttonFlash, buttonTakePicture,
          camera, imagebuttonChangeCamera, llLoading, progressbar, rlCamera, textviewReadyCamera,
          textviewSaveImage);
    }
    // id holds the id of the failed lookup, e.g. R.id.progressbar if that ProgressBar is the first
    // absent view, and getResourceName gives the full resource name ending in id/progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
