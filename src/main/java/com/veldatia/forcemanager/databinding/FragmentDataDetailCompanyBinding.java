/*
 * Gives typed references to the views of the company detail screen: a collapsing toolbar area with
 * an image and two text lines, a tab strip and view pager, a check-in widget, a picture selector
 * and a tooltip view. `inflate` builds the tree from `R.layout.fragment_data_detail_company`,
 * optionally adds it to a parent and hands the root to `bind`. `bind` resolves fifteen required
 * children in a fixed order and constructs the binding only if every one is present. The first
 * missing id is reported by resource name in a `NullPointerException`. The `RelativeLayout` root
 * also serves as `fragmentContainer`.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CompanyTopInfoDetailWidget;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.ExtendedCheckinWidget;
import com.veldatia.forcemanager.ui.widget.PictureSelectionWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.view.ToolTipCompaniesDetail;

/**
 * The private constructor only stores references; all lookup and validation is done in `bind`
 * before it is called.
 */
public final class FragmentDataDetailCompanyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CompanyTopInfoDetailWidget detailTop;

  @NonNull
  public final ExtendedCheckinWidget extendedCheckinWidget;

  /**
   * Same object as `rootView`; `bind` takes it by casting the root, not by an id search.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final CoordinatorLayout mainCoordinator;

  @NonNull
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final TabLayout materialupTabs;

  @NonNull
  public final ViewPager materialupViewpager;

  @NonNull
  public final PictureSelectionWidget selectPicture;

  @NonNull
  public final FrameLayout tabsContainer;

  /**
   * `text1` and `text2` are found under the framework ids `android.R.id.text1` and
   * `android.R.id.text2`, not the app's own `R.id`, so the layout must use those platform ids.
   */
  @NonNull
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView text2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomImageView toolbarImage;

  /**
   * Declared as a `Toolbar`, so the view under `R.id.toolbar_top_separator` must be a toolbar (or
   * a subclass) for the assignment in `bind` to succeed.
   */
  @NonNull
  public final Toolbar toolbarTopSeparator;

  @NonNull
  public final ToolTipCompaniesDetail tooltipManager;

  private FragmentDataDetailCompanyBinding(@NonNull RelativeLayout rootView,
      @NonNull CompanyTopInfoDetailWidget detailTop,
      @NonNull ExtendedCheckinWidget extendedCheckinWidget,
      @NonNull RelativeLayout fragmentContainer, @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull CoordinatorLayout mainCoordinator, @NonNull AppBarLayout materialupAppbar,
      @NonNull TabLayout materialupTabs, @NonNull ViewPager materialupViewpager,
      @NonNull PictureSelectionWidget selectPicture, @NonNull FrameLayout tabsContainer,
      @NonNull CustomTextView text1, @NonNull CustomTextView text2, @NonNull Toolbar toolbar,
      @NonNull CustomImageView toolbarImage, @NonNull Toolbar toolbarTopSeparator,
      @NonNull ToolTipCompaniesDetail tooltipManager) {
    this.rootView = rootView;
    this.detailTop = detailTop;
    this.extendedCheckinWidget = extendedCheckinWidget;
    this.fragmentContainer = fragmentContainer;
    this.mainCollapsing = mainCollapsing;
    this.mainCoordinator = mainCoordinator;
    this.materialupAppbar = materialupAppbar;
    this.materialupTabs = materialupTabs;
    this.materialupViewpager = materialupViewpager;
    this.selectPicture = selectPicture;
    this.tabsContainer = tabsContainer;
    this.text1 = text1;
    this.text2 = text2;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.toolbarTopSeparator = toolbarTopSeparator;
    this.tooltipManager = tooltipManager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDetailCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the result is detached, and the caller must add `getRoot()` to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root that `bind` expects;
    // the parent only guides the layout params.
    View root = inflater.inflate(R.layout.fragment_data_detail_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All required-view checking happens in `bind`, whichever `inflate` overload was used.
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailCompanyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup jumps past the `return` to the throw, with `id` still naming the failed
    // lookup.
    missingId: {
      id = R.id.detail_top;
      CompanyTopInfoDetailWidget detailTop = ViewBindings.findChildViewById(rootView, id);
      if (detailTop == null) {
        break missingId;
      }

      id = R.id.extended_checkin_widget;
      ExtendedCheckinWidget extendedCheckinWidget = ViewBindings.findChildViewById(rootView, id);
      if (extendedCheckinWidget == null) {
        break missingId;
      }

      // The cast comes after the first two lookups, so a missing `detail_top` or
      // `extended_checkin_widget` is reported before the root's type is checked.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.main_coordinator;
      CoordinatorLayout mainCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (mainCoordinator == null) {
        break missingId;
      }

      id = R.id.materialup_appbar;
      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (materialupAppbar == null) {
        break missingId;
      }

      id = R.id.materialup_tabs;
      TabLayout materialupTabs = ViewBindings.findChildViewById(rootView, id);
      if (materialupTabs == null) {
        break missingId;
      }

      id = R.id.materialup_viewpager;
      ViewPager materialupViewpager = ViewBindings.findChildViewById(rootView, id);
      if (materialupViewpager == null) {
        break missingId;
      }

      id = R.id.select_picture;
      PictureSelectionWidget selectPicture = ViewBindings.findChildViewById(rootView, id);
      if (selectPicture == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      FrameLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      // A framework id is stored in the same `id` variable, so if this view is missing,
      // `getResourceName` reports it under the `android` package.
      id = android.R.id.text1;
      CustomTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      CustomTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_image;
      CustomImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      id = R.id.toolbar_top_separator;
      Toolbar toolbarTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopSeparator == null) {
        break missingId;
      }

      id = R.id.tooltip_manager;
      ToolTipCompaniesDetail tooltipManager = ViewBindings.findChildViewById(rootView, id);
      if (tooltipManager == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the order of arguments must match the
      // constructor's parameter order, because several parameters share a type: both `Toolbar`s,
      // and `text1`/`text2`.
      return new FragmentDataDetailCompanyBinding((RelativeLayout) rootView, detailTop,
          extendedCheckinWidget, fragmentContainer, mainCollapsing, mainCoordinator,
          materialupAppbar, materialupTabs, materialupViewpager, selectPicture, tabsContainer,
          text1, text2, toolbar, toolbarImage, toolbarTopSeparator, tooltipManager);
    }
    // Converts the failing numeric id into a readable resource name; if the id is not known to
    // these resources, `Resources.NotFoundException` is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
