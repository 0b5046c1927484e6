/*
 * Binds the products_list_placeholder layout, whose root is a ShimmerFrameLayout containing an
 * ImageView, to typed fields. inflate builds the tree detached, adds it to the parent if asked,
 * and passes it to bind, which requires the icon by ID. The shimmerViewContainer field is the root
 * itself, so it and getRoot return the same object.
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

public final class ProductsListPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView defaultListPlaceholderIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private ProductsListPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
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
  public static ProductsListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.products_list_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsListPlaceholderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.default_list_placeholder_icon;
      // The icon is the only child looked up; if it is missing, the error names
      // default_list_placeholder_icon.
      ImageView defaultListPlaceholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultListPlaceholderIcon == null) {
        break missingId;
      }

      // There is no lookup for the shimmer container because the root is reused, so a root that is
      // not a ShimmerFrameLayout fails here with a ClassCastException.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      return new ProductsListPlaceholderBinding((ShimmerFrameLayout) rootView,
          defaultListPlaceholderIcon, shimmerViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
