/*
 * Binds the activity_picture_selection layout, giving typed access to its RelativeLayout root and
 * three children: a ZoomableImageView, a PictureSelectionWidget and a Toolbar. Either inflate
 * overload inflates the layout and passes the root to bind, or bind can be called on an existing
 * view. bind resolves the three ids in turn and builds the binding only when all are present;
 * otherwise it throws, naming the first absent id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.PictureSelectionWidget;
import com.veldatia.forcemanager.ui.widget.ZoomableImageView;

public final class ActivityPictureSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ZoomableImageView activityPictureSelectionImage;

  @NonNull
  public final PictureSelectionWidget activityPictureSelectionOptions;

  @NonNull
  public final Toolbar activityPictureSelectionToolbar;

  private ActivityPictureSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ZoomableImageView activityPictureSelectionImage,
      @NonNull PictureSelectionWidget activityPictureSelectionOptions,
      @NonNull Toolbar activityPictureSelectionToolbar) {
    this.rootView = rootView;
    this.activityPictureSelectionImage = activityPictureSelectionImage;
    this.activityPictureSelectionOptions = activityPictureSelectionOptions;
    this.activityPictureSelectionToolbar = activityPictureSelectionToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that bind always receives the inflated root; with true,
    // LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.activity_picture_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureSelectionBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to report it.
    int id;
    missingId: {
      // The order is image, options, toolbar. If the options widget is absent, id is left at
      // activity_picture_selection_options, the break skips the toolbar lookup, and the message
      // names the options id.
      id = R.id.activity_picture_selection_image;
      ZoomableImageView activityPictureSelectionImage = ViewBindings.findChildViewById(rootView, id);
      if (activityPictureSelectionImage == null) {
        break missingId;
      }

      id = R.id.activity_picture_selection_options;
      PictureSelectionWidget activityPictureSelectionOptions = ViewBindings.findChildViewById(rootView, id);
      if (activityPictureSelectionOptions == null) {
        break missingId;
      }

      id = R.id.activity_picture_selection_toolbar;
      Toolbar activityPictureSelectionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityPictureSelectionToolbar == null) {
        break missingId;
      }

      // If the inflated root is not a RelativeLayout, this cast throws ClassCastException.
      return new ActivityPictureSelectionBinding((RelativeLayout) rootView,
          activityPictureSelectionImage, activityPictureSelectionOptions,
          activityPictureSelectionToolbar);
    }
    // Runs only after a break, never after the return above, so id is always the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
