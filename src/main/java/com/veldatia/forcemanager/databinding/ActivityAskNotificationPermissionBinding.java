/*
 * Gives typed access to the activity_ask_notification_permission layout, which has one required
 * CustomButton child. inflate builds the tree and passes the root to bind; bind finds the button
 * by id and returns a holder of root and button, or throws with the missing id's resource name.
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

public final class ActivityAskNotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton askNotificationButton;

  private ActivityAskNotificationPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton askNotificationButton) {
    this.rootView = rootView;
    this.askNotificationButton = askNotificationButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAskNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAskNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; passing the parent still
    // lets its layout params apply.
    View root = inflater.inflate(R.layout.activity_ask_notification_permission, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAskNotificationPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The block has a single check, so falling out of it always means ask_notification_button is
    // missing.
    missingId: {
      id = R.id.ask_notification_button;
      CustomButton askNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (askNotificationButton == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityAskNotificationPermissionBinding((RelativeLayout) rootView,
          askNotificationButton);
    }
    // getResourceName gives the full id name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
