/*
 * Binds the placeholder_top_tabs_detail_layout layout, a ShimmerFrameLayout root with two
 * LinearLayout children, to typed fields. inflate creates the tree without attaching it,
 * optionally adds it to the parent, and hands it to bind, which must find both children by ID
 * before it constructs the holder. A child that cannot be found makes bind throw a
 * NullPointerException with that child's resource name.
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

public final class PlaceholderTopTabsDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final LinearLayout placeholderTopTabsDetailLayoutTabs;

  @NonNull
  public final LinearLayout placeholderTopTabsDetailLayoutTop;

  private PlaceholderTopTabsDetailLayoutBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayout placeholderTopTabsDetailLayoutTabs,
      @NonNull LinearLayout placeholderTopTabsDetailLayoutTop) {
    this.rootView = rootView;
    this.placeholderTopTabsDetailLayoutTabs = placeholderTopTabsDetailLayoutTabs;
    this.placeholderTopTabsDetailLayoutTop = placeholderTopTabsDetailLayoutTop;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderTopTabsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderTopTabsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, so the value bound is always this
    // layout's root. When attachToParent is true, the root is then added via addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.placeholder_top_tabs_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderTopTabsDetailLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    missingId: {
      // findChildViewById searches below rootView, so these IDs must belong to descendants, not to
      // the root. Tabs is checked first, and id is updated before each search so a miss reports
      // the right name.
      id = R.id.placeholder_top_tabs_detail_layout_tabs;
      LinearLayout placeholderTopTabsDetailLayoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTopTabsDetailLayoutTabs == null) {
        break missingId;
      }

      id = R.id.placeholder_top_tabs_detail_layout_top;
      LinearLayout placeholderTopTabsDetailLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTopTabsDetailLayoutTop == null) {
        break missingId;
      }

      // The ShimmerFrameLayout cast follows both successful lookups; a root of another type throws
      // a ClassCastException here.
      return new PlaceholderTopTabsDetailLayoutBinding((ShimmerFrameLayout) rootView,
          placeholderTopTabsDetailLayoutTabs, placeholderTopTabsDetailLayoutTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
