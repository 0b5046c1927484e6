/*
 * Binds the map screen layout to typed fields so a fragment can reach its filter, loading, info,
 * sliding panel and tooltip views directly. inflate builds the tree from R.layout.fragment_map and
 * hands its root to bind. bind resolves each child by ID in a fixed order and throws on the first
 * that is missing, so a constructed binding never holds a null field. The root RelativeLayout is
 * returned by getRoot() and is also stored as container.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.filters.company.FilterMapWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.view.ToolTipMaps;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chipFilterView;

  /**
   * Same object as the root: bind casts rootView into this field instead of searching for it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomTextView countFilterText;

  @NonNull
  public final FilterMapWidget filterMapWidget;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final FrameLayout mapByList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ShimmerFrameLayout shimmerCountFilter;

  @NonNull
  public final SlidingUpPanelLayout slidingDrawer;

  @NonNull
  public final CustomTextView textviewInfo;

  @NonNull
  public final ToolTipMaps tooltipManager;

  private FragmentMapBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chipFilterView, @NonNull RelativeLayout container,
      @NonNull CustomTextView countFilterText, @NonNull FilterMapWidget filterMapWidget,
      @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutLoading,
      @NonNull FrameLayout mapByList, @NonNull ProgressBar progressBar,
      @NonNull ShimmerFrameLayout shimmerCountFilter,
      @NonNull SlidingUpPanelLayout slidingDrawer, @NonNull CustomTextView textviewInfo,
      @NonNull ToolTipMaps tooltipManager) {
    this.rootView = rootView;
    this.chipFilterView = chipFilterView;
    this.container = container;
    this.countFilterText = countFilterText;
    this.filterMapWidget = filterMapWidget;
    this.layoutInfo = layoutInfo;
    this.layoutLoading = layoutLoading;
    this.mapByList = mapByList;
    this.progressBar = progressBar;
    this.shimmerCountFilter = shimmerCountFilter;
    this.slidingDrawer = slidingDrawer;
    this.textviewInfo = textviewInfo;
    this.tooltipManager = tooltipManager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no layout params until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that bind receives the layout root. Passing parent still lets the
    // root's layout params be built for that container.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the exception after this block, and id still names the view that
    // failed. Only a pass with every lookup found returns a binding.
    missingId: {
      id = R.id.chipFilterView;
      // The result is cast to RelativeLayout on assignment, so a view with this ID but another
      // class throws ClassCastException rather than being reported as missing.
      RelativeLayout chipFilterView = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterView == null) {
        break missingId;
      }

      // The root is cast, not looked up by ID. An inflated root that is not a RelativeLayout
      // throws ClassCastException at this point, after chipFilterView has already been found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.countFilterText;
      CustomTextView countFilterText = ViewBindings.findChildViewById(rootView, id);
      if (countFilterText == null) {
        break missingId;
      }

      id = R.id.filter_map_widget;
      FilterMapWidget filterMapWidget = ViewBindings.findChildViewById(rootView, id);
      if (filterMapWidget == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.map_by_list;
      FrameLayout mapByList = ViewBindings.findChildViewById(rootView, id);
      if (mapByList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shimmer_count_filter;
      ShimmerFrameLayout shimmerCountFilter = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCountFilter == null) {
        break missingId;
      }

      id = R.id.sliding_drawer;
      SlidingUpPanelLayout slidingDrawer = ViewBindings.findChildViewById(rootView, id);
      if (slidingDrawer == null) {
        break missingId;
      }

      id = R.id.textview_info;
      CustomTextView textviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textviewInfo == null) {
        break missingId;
      }

      id = R.id.tooltip_manager;
      ToolTipMaps tooltipManager = ViewBindings.findChildViewById(rootView, id);
      if (tooltipManager == null) {
        break missingId;
      }

      // The root is cast again for rootView, so getRoot() and container return the same view.
      return new FragmentMapBinding((RelativeLayout) rootView, chipFilterView, container,
          countFilterText, filterMapWidget, layoutInfo, layoutLoading, mapByList, progressBar,
          shimmerCountFilter, slidingDrawer, textviewInfo, tooltipManager);
    }
    // Converts the numeric ID of the first missing view into its package:id/entry name for the
    // message. For example, a missing sliding_drawer is reported only if every view checked before
    // it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
