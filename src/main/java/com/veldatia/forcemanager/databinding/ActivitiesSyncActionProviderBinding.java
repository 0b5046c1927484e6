/*
 * Binds the activities_sync_action_provider layout, whose root is itself the single ImageView, so
 * the root and the one public field refer to the same view.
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

public final class ActivitiesSyncActionProviderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView activitiesSyncActionProvider;

  private ActivitiesSyncActionProviderBinding(@NonNull ImageView rootView,
      @NonNull ImageView activitiesSyncActionProvider) {
    this.rootView = rootView;
    this.activitiesSyncActionProvider = activitiesSyncActionProvider;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesSyncActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesSyncActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activities_sync_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesSyncActionProviderBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id is done; the root is cast instead. A root that is not an ImageView throws
    // ClassCastException, and there is no missing-id error path.
    ImageView activitiesSyncActionProvider = (ImageView) rootView;

    return new ActivitiesSyncActionProviderBinding((ImageView) rootView,
        activitiesSyncActionProvider);
  }
}
