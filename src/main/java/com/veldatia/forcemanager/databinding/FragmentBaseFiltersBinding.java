/*
 * Binds the fragment_base_filters layout to typed fields. The layout has a RelativeLayout root
 * with a filters bar, a NestedScrollView, a FrameLayout named containerFragment, an
 * AdditionalFiltersViewWidget and two CustomButton children. Callers get an instance from either
 * inflate overload, which inflates and then delegates to bind, or from bind on an already inflated
 * root. bind resolves the six ids in a fixed order and builds the object only when all six are
 * present, so no field is ever null after construction.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.AdditionalFiltersViewWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class FragmentBaseFiltersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseFilterAddRestoreFiltersBar;

  @NonNull
  public final NestedScrollView baseFilterNestedscrollview;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final AdditionalFiltersViewWidget fragmentBaseFiltersAdditionalFilters;

  @NonNull
  public final CustomButton tabfilterActivityAddFieldsBttn;

  @NonNull
  public final CustomButton tabfilterActivityViewpagerClearBttn;

  /**
   * Takes views that bind has already checked to be non-null; the root is stored separately from
   * the six children.
   */
  private FragmentBaseFiltersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseFilterAddRestoreFiltersBar,
      @NonNull NestedScrollView baseFilterNestedscrollview, @NonNull FrameLayout containerFragment,
      @NonNull AdditionalFiltersViewWidget fragmentBaseFiltersAdditionalFilters,
      @NonNull CustomButton tabfilterActivityAddFieldsBttn,
      @NonNull CustomButton tabfilterActivityViewpagerClearBttn) {
    this.rootView = rootView;
    this.baseFilterAddRestoreFiltersBar = baseFilterAddRestoreFiltersBar;
    this.baseFilterNestedscrollview = baseFilterNestedscrollview;
    this.containerFragment = containerFragment;
    this.fragmentBaseFiltersAdditionalFilters = fragmentBaseFiltersAdditionalFilters;
    this.tabfilterActivityAddFieldsBttn = tabfilterActivityAddFieldsBttn;
    this.tabfilterActivityViewpagerClearBttn = tabfilterActivityViewpagerClearBttn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ size and margin attributes have no container to build
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams for the root
    // from parent while still returning the root; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_base_filters, parent, false);
    if (attachToParent) {
      // addView runs before bind, so a failed lookup still leaves the root added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseFiltersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error below.
    int id;
    missingId: {
      // With six checks, a layout missing both this bar and the clear button reports only this
      // bar's id, since the first break ends the search.
      id = R.id.base_filter_add_restore_filters_bar;
      RelativeLayout baseFilterAddRestoreFiltersBar = ViewBindings.findChildViewById(rootView, id);
      if (baseFilterAddRestoreFiltersBar == null) {
        break missingId;
      }

      id = R.id.base_filter_nestedscrollview;
      NestedScrollView baseFilterNestedscrollview = ViewBindings.findChildViewById(rootView, id);
      if (baseFilterNestedscrollview == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.fragment_base_filters_additional_filters;
      AdditionalFiltersViewWidget fragmentBaseFiltersAdditionalFilters = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBaseFiltersAdditionalFilters == null) {
        break missingId;
      }

      id = R.id.tabfilter_activity_add_fields_bttn;
      CustomButton tabfilterActivityAddFieldsBttn = ViewBindings.findChildViewById(rootView, id);
      if (tabfilterActivityAddFieldsBttn == null) {
        break missingId;
      }

      // This is the last lookup; control reaches the constructor below only when it succeeds.
      id = R.id.tabfilter_activity_viewpager_clear_bttn;
      CustomButton tabfilterActivityViewpagerClearBttn = ViewBindings.findChildViewById(rootView, id);
      if (tabfilterActivityViewpagerClearBttn == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied once all six children exist; any other root type throws
      // ClassCastException here.
      return new FragmentBaseFiltersBinding((RelativeLayout) rootView,
          baseFilterAddRestoreFiltersBar, baseFilterNestedscrollview, containerFragment,
          fragmentBaseFiltersAdditionalFilters, tabfilterActivityAddFieldsBttn,
          tabfilterActivityViewpagerClearBttn);
    }
    // id still holds the value set just before the failing lookup, e.g. R.id.container_fragment
    // when that FrameLayout is absent; getResourceName throws Resources.NotFoundException for an
    // id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
