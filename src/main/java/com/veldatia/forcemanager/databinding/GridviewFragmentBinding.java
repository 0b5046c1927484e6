/*
 * Inflates or binds the grid fragment layout and keeps typed references to its views, so callers
 * can reach them without their own lookups. Both inflate overloads end in bind. bind looks up each
 * required child by ID below the root and builds the holder only when every one is found. The
 * first missing ID aborts with a NullPointerException that names that resource. The root
 * FrameLayout doubles as tabcontent, and two nested holders wrap the error and loading-info
 * subtrees.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.SwipeRefreshLayout;
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget;

public final class GridviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WidgetErrorConnectionBinding layoutLoadingError;

  @NonNull
  public final LayoutLoadingInformationBinding layoutLoadingInfo;

  @NonNull
  public final EmptyListWidget layoutNoResult;

  @NonNull
  public final GridView listFragment;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Same object that getRoot returns, because bind stores the root itself here instead of
   * searching for a child.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final View tutorialListFragment;

  private GridviewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull WidgetErrorConnectionBinding layoutLoadingError,
      @NonNull LayoutLoadingInformationBinding layoutLoadingInfo,
      @NonNull EmptyListWidget layoutNoResult, @NonNull GridView listFragment,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull FrameLayout tabcontent,
      @NonNull View tutorialListFragment) {
    this.rootView = rootView;
    this.layoutLoadingError = layoutLoadingError;
    this.layoutLoadingInfo = layoutLoadingInfo;
    this.layoutNoResult = layoutNoResult;
    this.listFragment = listFragment;
    this.swipeContainer = swipeContainer;
    this.tabcontent = tabcontent;
    this.tutorialListFragment = tutorialListFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params that fit it, and false leaves
    // the attaching to the addView below, so the view is added once; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.gridview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after a break id still holds the ID of the first
    // view not found, and the order of lookups decides which one is reported.
    missingId: {
      id = R.id.layout_loading_error;
      // findChildViewById searches only the root's descendants, so a match on the root's own ID
      // never counts.
      View layoutLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingError == null) {
        break missingId;
      }
      // The found view is the root given to the nested holder's bind, so that holder's lookups run
      // inside this subtree.
      WidgetErrorConnectionBinding binding_layoutLoadingError = WidgetErrorConnectionBinding.bind(layoutLoadingError);

      id = R.id.layout_loading_info;
      View layoutLoadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingInfo == null) {
        break missingId;
      }
      LayoutLoadingInformationBinding binding_layoutLoadingInfo = LayoutLoadingInformationBinding.bind(layoutLoadingInfo);

      id = R.id.layout_no_result;
      // The generic result is cast on assignment, so a view with this ID but of another class
      // raises ClassCastException instead of the missing-view error.
      EmptyListWidget layoutNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResult == null) {
        break missingId;
      }

      id = R.id.list_fragment;
      GridView listFragment = ViewBindings.findChildViewById(rootView, id);
      if (listFragment == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      FrameLayout tabcontent = (FrameLayout) rootView;

      id = R.id.tutorial_list_fragment;
      View tutorialListFragment = ViewBindings.findChildViewById(rootView, id);
      if (tutorialListFragment == null) {
        break missingId;
      }

      return new GridviewFragmentBinding((FrameLayout) rootView, binding_layoutLoadingError,
          binding_layoutLoadingInfo, layoutNoResult, listFragment, swipeContainer, tabcontent,
          tutorialListFragment);
    }
    // Example: if layout_loading_info is absent, id still equals R.id.layout_loading_info, and the
    // message ends with its full name in package:id/layout_loading_info form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
