/*
 * Binds a placeholder layout whose ShimmerFrameLayout root holds an ImageView. bind needs only the
 * image to be present; it takes the root by cast and also stores it as shimmerViewContainer, so
 * both root fields refer to one view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.veldatia.forcemanager.R;

public final class GoalsListPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView defaultListPlaceholderIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private GoalsListPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ImageView defaultListPlaceholderIcon,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.defaultListPlaceholderIcon = defaultListPlaceholderIcon;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalsListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalsListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView; with false, the view stays
    // detached for the caller to place.
    View root = inflater.inflate(R.layout.goals_list_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalsListPlaceholderBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id.
    int id;
    missingId: {
      // The icon is the only lookup, so its id is the only one the exception below can ever name.
      id = R.id.default_list_placeholder_icon;
      ImageView defaultListPlaceholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultListPlaceholderIcon == null) {
        break missingId;
      }

      // The cast runs after the icon lookup, so a root that is not a ShimmerFrameLayout passes the
      // icon check and then throws ClassCastException instead of the missing-view exception.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      return new GoalsListPlaceholderBinding((ShimmerFrameLayout) rootView,
          defaultListPlaceholderIcon, shimmerViewContainer);
    }
    // Reached only when rootView has no descendant with the icon's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
