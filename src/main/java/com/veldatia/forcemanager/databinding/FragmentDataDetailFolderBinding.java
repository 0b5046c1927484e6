/*
 * Binds fragment_data_detail_folder, a RelativeLayout root that holds a top info widget, a
 * check-in widget, tabs with a view pager, a toolbar with an image, and two text views. It also
 * holds five views that may be absent from the inflated tree. bind splits the children into two
 * groups. The eight required ones go through the labelled missing-id check and stop binding when
 * absent. The five optional ones are looked up without touching id and stored as null when absent.
 * Callers must null-check mainCollapsing, mainCoordinator, materialupAppbar, toolbarTopSeparator
 * and widgetDetailOpportunityWinLottie, but can use every other field directly.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.ExtendedCheckinWidget;
import com.veldatia.forcemanager.ui.widget.FolderTopInfoDetailWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentDataDetailFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FolderTopInfoDetailWidget detailTop;

  @NonNull
  public final ExtendedCheckinWidget extendedCheckinWidget;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @Nullable
  public final CollapsingToolbarLayout mainCollapsing;

  @Nullable
  public final CoordinatorLayout mainCoordinator;

  @Nullable
  public final AppBarLayout materialupAppbar;

  @NonNull
  public final TabLayout materialupTabs;

  @NonNull
  public final ViewPager materialupViewpager;

  @NonNull
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView text2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomImageView toolbarImage;

  @Nullable
  public final Toolbar toolbarTopSeparator;

  @Nullable
  public final LottieAnimationView widgetDetailOpportunityWinLottie;

  private FragmentDataDetailFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull FolderTopInfoDetailWidget detailTop,
      @NonNull ExtendedCheckinWidget extendedCheckinWidget,
      @NonNull RelativeLayout fragmentContainer,
      @Nullable CollapsingToolbarLayout mainCollapsing,
      @Nullable CoordinatorLayout mainCoordinator, @Nullable AppBarLayout materialupAppbar,
      @NonNull TabLayout materialupTabs, @NonNull ViewPager materialupViewpager,
      @NonNull CustomTextView text1, @NonNull CustomTextView text2, @NonNull Toolbar toolbar,
      @NonNull CustomImageView toolbarImage, @Nullable Toolbar toolbarTopSeparator,
      @Nullable LottieAnimationView widgetDetailOpportunityWinLottie) {
    this.rootView = rootView;
    this.detailTop = detailTop;
    this.extendedCheckinWidget = extendedCheckinWidget;
    this.fragmentContainer = fragmentContainer;
    this.mainCollapsing = mainCollapsing;
    this.mainCoordinator = mainCoordinator;
    this.materialupAppbar = materialupAppbar;
    this.materialupTabs = materialupTabs;
    this.materialupViewpager = materialupViewpager;
    this.text1 = text1;
    this.text2 = text2;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.toolbarTopSeparator = toolbarTopSeparator;
    this.widgetDetailOpportunityWinLottie = widgetDetailOpportunityWinLottie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDetailFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent only for layout params keeps attachment under this method's control. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_detail_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailFolderBinding bind(@NonNull View rootView) {
    // id records the last required id tried. The optional lookups below leave it unchanged, so the
    // error message can only ever name a required view.
    int id;
    missingId: {
      id = R.id.detail_top;
      FolderTopInfoDetailWidget detailTop = ViewBindings.findChildViewById(rootView, id);
      if (detailTop == null) {
        break missingId;
      }

      id = R.id.extended_checkin_widget;
      ExtendedCheckinWidget extendedCheckinWidget = ViewBindings.findChildViewById(rootView, id);
      if (extendedCheckinWidget == null) {
        break missingId;
      }

      // The root itself is the fragment container. This cast runs after the first two lookups, so
      // a missing detail_top or check-in widget is reported before a wrong root type.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      // Optional lookups with no null check: a missing collapsing toolbar, coordinator or app bar
      // leaves that field null and binding continues.
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView,
          R.id.main_collapsing);

      CoordinatorLayout mainCoordinator = ViewBindings.findChildViewById(rootView,
          R.id.main_coordinator);

      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView,
          R.id.materialup_appbar);

      // Back to required lookups: from here on, each missing view assigns its id and breaks to the
      // error path.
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

      // Must exist and be a CustomTextView even though the id comes from the platform namespace
      // rather than the app's.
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

      // Optional like the three earlier ones, so a layout without the separator toolbar or the
      // Lottie animation still binds.
      Toolbar toolbarTopSeparator = ViewBindings.findChildViewById(rootView,
          R.id.toolbar_top_separator);

      LottieAnimationView widgetDetailOpportunityWinLottie = ViewBindings.findChildViewById(rootView,
          R.id.widget_detail_opportunity_win_lottie);

      // Reached only when all eight required views were found; the five optional arguments may be
      // null.
      return new FragmentDataDetailFolderBinding((RelativeLayout) rootView, detailTop,
          extendedCheckinWidget, fragmentContainer, mainCollapsing, mainCoordinator, materialupAppbar,
          materialupTabs, materialupViewpager, text1, text2, toolbar, toolbarImage,
          toolbarTopSeparator, widgetDetailOpportunityWinLottie);
    }
    // Reached only from a break. For example, when toolbar_image is absent, id equals
    // R.id.toolbar_image and the message reads "Missing required view with ID:
    // <package>:id/toolbar_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
