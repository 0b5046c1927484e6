/*
 * Wraps the activity_base layout: a LinearLayout root holding a fragment container and a Toolbar.
 * inflate builds the tree and gives its root to bind, which finds the two children by id and
 * throws on the first absent one. mainParentView is not looked up at all. It is the root itself,
 * so the holder keeps two references to one LinearLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityBaseFragmentContainer;

  @NonNull
  public final Toolbar activityBaseNativeToolbar;

  /**
   * Always the same object as rootView; bind takes it straight from the root.
   */
  @NonNull
  public final LinearLayout mainParentView;

  private ActivityBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityBaseFragmentContainer,
      @NonNull Toolbar activityBaseNativeToolbar, @NonNull LinearLayout mainParentView) {
    this.rootView = rootView;
    this.activityBaseFragmentContainer = activityBaseFragmentContainer;
    this.activityBaseNativeToolbar = activityBaseNativeToolbar;
    this.mainParentView = mainParentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Root is inflated with no parent, so no container's layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so root stays the layout's own top view for bind.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The container is checked before the toolbar, so if both are missing the error names
    // activity_base_fragment_container.
    missingId: {
      id = R.id.activity_base_fragment_container;
      FrameLayout activityBaseFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseFragmentContainer == null) {
        break missingId;
      }

      id = R.id.activity_base_native_toolbar;
      Toolbar activityBaseNativeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityBaseNativeToolbar == null) {
        break missingId;
      }

      // Cast instead of lookup because findChildViewById searches only below the root and would
      // never return the root itself.
      LinearLayout mainParentView = (LinearLayout) rootView;

      return new ActivityBaseBinding((LinearLayout) rootView,
          activityBaseFragmentContainer, activityBaseNativeToolbar, mainParentView);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
