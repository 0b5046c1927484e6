/*
 * Keeps direct references to the confirm button text, image, message and title views of the
 * view_dialog_dana_credits layout and to its LinearLayout root. Inflation hands the root to bind,
 * which looks up each child by id and builds the binding only when all four exist. Otherwise bind
 * throws a NullPointerException naming the first missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ViewDialogDanaCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView viewDialogConfirmButton;

  @NonNull
  public final ImageView viewDialogGelocationImage;

  @NonNull
  public final CustomTextView viewDialogGeolocationMessage;

  @NonNull
  public final CustomTextView viewDialogGeolocationTitle;

  /**
   * Private, so instances come only from bind, with all four children already found.
   */
  private ViewDialogDanaCreditsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView viewDialogConfirmButton,
      @NonNull ImageView viewDialogGelocationImage,
      @NonNull CustomTextView viewDialogGeolocationMessage,
      @NonNull CustomTextView viewDialogGeolocationTitle) {
    this.rootView = rootView;
    this.viewDialogConfirmButton = viewDialogConfirmButton;
    this.viewDialogGelocationImage = viewDialogGelocationImage;
    this.viewDialogGeolocationMessage = viewDialogGeolocationMessage;
    this.viewDialogGeolocationTitle = viewDialogGeolocationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogDanaCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflater creates no layout params from the root's XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogDanaCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind gets the layout root rather than the parent. Attaching,
    // when asked, is left to addView.
    View root = inflater.inflate(R.layout.view_dialog_dana_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogDanaCreditsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each null lookup breaks out with id still holding the id sought. The order is fixed, so if
    // the image and title are both missing, view_dialog_gelocation_image is reported.
    missingId: {
      id = R.id.view_dialog_confirm_button;
      CustomTextView viewDialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.view_dialog_gelocation_image;
      ImageView viewDialogGelocationImage = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogGelocationImage == null) {
        break missingId;
      }

      id = R.id.view_dialog_geolocation_message;
      CustomTextView viewDialogGeolocationMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogGeolocationMessage == null) {
        break missingId;
      }

      id = R.id.view_dialog_geolocation_title;
      CustomTextView viewDialogGeolocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogGeolocationTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type fails with
      // ClassCastException.
      return new ViewDialogDanaCreditsBinding((LinearLayout) rootView, viewDialogConfirmButton,
          viewDialogGelocationImage, viewDialogGeolocationMessage, viewDialogGeolocationTitle);
    }
    // getResourceName gives package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
