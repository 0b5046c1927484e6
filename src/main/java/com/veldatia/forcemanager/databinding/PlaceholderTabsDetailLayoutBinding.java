/*
 * Binds the placeholder_tabs_detail_layout layout, a ShimmerFrameLayout root with two LinearLayout
 * children for tabs and top, to typed fields. inflate builds the detached tree, adds it to the
 * parent when asked, and passes it to bind, which finds both children by ID before building the
 * holder. When a child is absent, binding ends with a NullPointerException naming the resource
 * that was being looked up.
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

public final class PlaceholderTabsDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final LinearLayout placeholderTabsDetailLayoutTabs;

  @NonNull
  public final LinearLayout placeholderTabsDetailLayoutTop;

  private PlaceholderTabsDetailLayoutBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayout placeholderTabsDetailLayoutTabs,
      @NonNull LinearLayout placeholderTabsDetailLayoutTop) {
    this.rootView = rootView;
    this.placeholderTabsDetailLayoutTabs = placeholderTabsDetailLayoutTabs;
    this.placeholderTabsDetailLayoutTop = placeholderTabsDetailLayoutTop;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderTabsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderTabsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root. parent only supplies layout
    // params here, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.placeholder_tabs_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderTabsDetailLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    missingId: {
      // The tabs child is checked before the top child, so if both are missing the error names
      // placeholder_tabs_detail_layout_tabs.
      id = R.id.placeholder_tabs_detail_layout_tabs;
      LinearLayout placeholderTabsDetailLayoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTabsDetailLayoutTabs == null) {
        break missingId;
      }

      id = R.id.placeholder_tabs_detail_layout_top;
      LinearLayout placeholderTabsDetailLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTabsDetailLayoutTop == null) {
        break missingId;
      }

      // Both children are known to be non-null here. The root cast comes last, so a root that is
      // not a ShimmerFrameLayout raises a ClassCastException instead of the missing-view error.
      return new PlaceholderTabsDetailLayoutBinding((ShimmerFrameLayout) rootView,
          placeholderTabsDetailLayoutTabs, placeholderTabsDetailLayoutTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
