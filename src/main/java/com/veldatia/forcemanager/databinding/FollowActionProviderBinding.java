/*
 * Binds the follow_action_provider layout, whose whole tree is a single ImageView. bind takes that
 * view as both the root and syncButton, so the two fields refer to the same object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class FollowActionProviderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView syncButton;

  private FollowActionProviderBinding(@NonNull ImageView rootView, @NonNull ImageView syncButton) {
    this.rootView = rootView;
    this.syncButton = syncButton;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.follow_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowActionProviderBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, the only checks are this explicit null test and the casts
    // below. The casts throw ClassCastException if the view is not an ImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView syncButton = (ImageView) rootView;

    return new FollowActionProviderBinding((ImageView) rootView, syncButton);
  }
}
