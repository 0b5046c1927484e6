/*
 * Binds the CRUD placeholder layout, whose ShimmerFrameLayout root also serves as
 * shimmerViewContainer. Its one required child, header_list_placeholder_layout, is found by id and
 * handed to HeaderListPlaceholderBinding.bind. As a result, the binding nests a second binding
 * instead of exposing a raw view. Failures surface either as the missing-id error here or as
 * whatever the nested bind throws.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.veldatia.forcemanager.R;

public final class DefaultCrudPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Nested binding for the header placeholder child. Its inner views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final HeaderListPlaceholderBinding headerListPlaceholderLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private DefaultCrudPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull HeaderListPlaceholderBinding headerListPlaceholderLayout,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.headerListPlaceholderLayout = headerListPlaceholderLayout;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultCrudPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultCrudPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.default_crud_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultCrudPlaceholderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.header_list_placeholder_layout;
      // Looked up as a plain View, because its typed fields come from the nested bind on the next
      // step, not from this class.
      View headerListPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerListPlaceholderLayout == null) {
        break missingId;
      }
      // Runs only once the child is known to exist. Any exception from the nested bind propagates
      // directly and skips the missing-id message below.
      HeaderListPlaceholderBinding binding_headerListPlaceholderLayout = HeaderListPlaceholderBinding.bind(headerListPlaceholderLayout);

      // The same object as the root, cast again for the constructor. A wrong root type throws
      // ClassCastException here.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      return new DefaultCrudPlaceholderBinding((ShimmerFrameLayout) rootView,
          binding_headerListPlaceholderLayout, shimmerViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
