/*
 * Binds the billboard_list_placeholder layout. Its ShimmerFrameLayout root also serves as the
 * shimmer container, and the placeholder icon is the only child looked up. Inflation goes through
 * bind, which throws a NullPointerException if the icon is absent.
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

public final class BillboardListPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView defaultListPlaceholderIcon;

  /**
   * Refers to the same view as rootView, because the layout has no separate container child.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private BillboardListPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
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
  public static BillboardListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillboardListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root. Adding it to parent, when
    // asked, happens next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.billboard_list_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillboardListPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.default_list_placeholder_icon;
      ImageView defaultListPlaceholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultListPlaceholderIcon == null) {
        break missingId;
      }

      // The container is cast rather than looked up, so a root of another type throws
      // ClassCastException instead of the missing-view error below.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      return new BillboardListPlaceholderBinding((ShimmerFrameLayout) rootView,
          defaultListPlaceholderIcon, shimmerViewContainer);
    }
    // Only the icon lookup can send control here, so id always holds
    // R.id.default_list_placeholder_icon at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
