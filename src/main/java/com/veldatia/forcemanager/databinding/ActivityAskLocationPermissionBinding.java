/*
 * Gives typed access to the activity_ask_location_permission layout, whose single required child
 * is a CustomButton. inflate builds the tree and passes its root to bind, which looks the button
 * up by id and either wraps root and button together or throws, naming the missing id.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class ActivityAskLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton askLocationButton;

  private ActivityAskLocationPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton askLocationButton) {
    this.rootView = rootView;
    this.askLocationButton = askLocationButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAskLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAskLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching happens below so that bind receives the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_ask_location_permission, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAskLocationPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With only one lookup, reaching the code after the block always means ask_location_button was
    // not found beneath the root.
    missingId: {
      id = R.id.ask_location_button;
      CustomButton askLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (askLocationButton == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityAskLocationPermissionBinding((RelativeLayout) rootView,
          askLocationButton);
    }
    // Builds the message from the resource name, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
