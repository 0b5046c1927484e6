/*
 * Binds the documents_list_placeholder layout, whose root is a ShimmerFrameLayout containing an
 * ImageView, into typed fields. inflate creates the layout and hands it to bind. bind finds the
 * icon by id and reuses the root itself as shimmerViewContainer, so getRoot and that field return
 * the same object.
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

public final class DocumentsListPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView defaultListPlaceholderIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private DocumentsListPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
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
  public static DocumentsListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentsListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.documents_list_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentsListPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.default_list_placeholder_icon;
      // Searches among the root's children and their descendants for the icon id.
      ImageView defaultListPlaceholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultListPlaceholderIcon == null) {
        break missingId;
      }

      // The container is the root view itself, cast rather than looked up; a root of another type
      // throws ClassCastException.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      return new DocumentsListPlaceholderBinding((ShimmerFrameLayout) rootView,
          defaultListPlaceholderIcon, shimmerViewContainer);
    }
    // Reached only when the icon lookup fails, so id here is always the icon's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
