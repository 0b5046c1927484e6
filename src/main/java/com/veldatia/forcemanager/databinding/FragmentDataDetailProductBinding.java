/*
 * Binds fragment_data_detail_product: a RelativeLayout root with a product top info widget, a
 * collapsing toolbar inside a coordinator and app bar, tabs with a view pager, a toolbar with an
 * image, and two text views. Its structure matches the folder binding, but every child is
 * required. bind checks ten ids in sequence and throws on the first one missing, so none of the
 * fields can be null. inflate only builds the tree and delegates to bind, so both entry points
 * apply the same checks.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.ProductTopInfoDetailWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentDataDetailProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProductTopInfoDetailWidget detailTop;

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
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView text2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomImageView toolbarImage;

  private FragmentDataDetailProductBinding(@NonNull RelativeLayout rootView,
      @NonNull ProductTopInfoDetailWidget detailTop, @NonNull RelativeLayout fragmentContainer,
      @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull CoordinatorLayout mainCoordinator, @NonNull AppBarLayout materialupAppbar,
      @NonNull TabLayout materialupTabs, @NonNull ViewPager materialupViewpager,
      @NonNull CustomTextView text1, @NonNull CustomTextView text2, @NonNull Toolbar toolbar,
      @NonNull CustomImageView toolbarImage) {
    this.rootView = rootView;
    this.detailTop = detailTop;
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDetailProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. attachToParent true requires a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_data_detail_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailProductBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null leaves id at that entry and breaks to the error
    // path.
    missingId: {
      id = R.id.detail_top;
      ProductTopInfoDetailWidget detailTop = ViewBindings.findChildViewById(rootView, id);
      if (detailTop == null) {
        break missingId;
      }

      // The root is the fragment container. The cast comes after the detail_top lookup, so a
      // missing top widget is reported before a wrong root type.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      // Required here, unlike in the folder binding: a layout without the collapsing toolbar fails
      // binding instead of leaving the field null.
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

      // Must be a CustomTextView with the platform id text1; a plain text view under that id would
      // fail the typed lookup.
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

      // Reached only when all ten lookups succeeded, so every constructor argument is non-null.
      return new FragmentDataDetailProductBinding((RelativeLayout) rootView, detailTop,
          fragmentContainer, mainCollapsing, mainCoordinator, materialupAppbar, materialupTabs,
          materialupViewpager, text1, text2, toolbar, toolbarImage);
    }
    // For example, with main_coordinator absent, id is R.id.main_coordinator and the message reads
    // "Missing required view with ID: <package>:id/main_coordinator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
