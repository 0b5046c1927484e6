/*
 * Wraps the tasks_list_placeholder tree, whose root is a ShimmerFrameLayout holding one ImageView
 * found by ID. bind looks up the icon, then stores the root as shimmerViewContainer. The container
 * is thus available as a typed field, and getRoot returns the same object.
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

public final class TasksListPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView defaultListPlaceholderIcon;

  /**
   * Same instance as rootView. bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private TasksListPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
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
  public static TasksListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TasksListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params. When attachToParent is true, it must not
    // be null, because addView is called on it.
    View root = inflater.inflate(R.layout.tasks_list_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TasksListPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is the only lookup, so a failure here always reports
      // default_list_placeholder_icon.
      id = R.id.default_list_placeholder_icon;
      ImageView defaultListPlaceholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultListPlaceholderIcon == null) {
        break missingId;
      }

      // Cast after the icon check, so a root of another class fails here with ClassCastException.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      return new TasksListPlaceholderBinding((ShimmerFrameLayout) rootView,
          defaultListPlaceholderIcon, shimmerViewContainer);
    }
    // Turns the missing icon's numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
