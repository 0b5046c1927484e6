/*
 * Wraps the event list placeholder layout, whose root is a ShimmerFrameLayout, so callers get
 * typed access to the shimmer container and its left placeholder column. inflate builds the tree
 * and bind resolves the one required child by id, throwing a NullPointerException that names the
 * id when it is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.veldatia.forcemanager.R;

public final class EventListPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final LinearLayout defaultListPlaceholderLeft;

  /**
   * Alias of the root: bind casts rootView into this field, so it and getRoot() return the same
   * ShimmerFrameLayout.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private EventListPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayout defaultListPlaceholderLeft,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.defaultListPlaceholderLeft = defaultListPlaceholderLeft;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_list_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before the lookup so that, on a miss, the code after the labelled block
      // can turn it into a resource name of the form package:id/default_list_placeholder_left for
      // the error message.
      id = R.id.default_list_placeholder_left;
      LinearLayout defaultListPlaceholderLeft = ViewBindings.findChildViewById(rootView, id);
      if (defaultListPlaceholderLeft == null) {
        break missingId;
      }

      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      return new EventListPlaceholderBinding((ShimmerFrameLayout) rootView,
          defaultListPlaceholderLeft, shimmerViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
