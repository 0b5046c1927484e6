/*
 * Binds the views of the fragment_data_detail_activity2 layout, whose root is a RelativeLayout, to
 * final typed fields. inflate creates the tree and passes its root to bind. bind looks up each
 * child by ID, stops at the first required one that is absent, and throws with that ID's resource
 * name; otherwise it hands every reference to the private constructor. Two fields need care:
 * fragmentContainer is the root itself rather than a looked-up child, and text1 and text2 are
 * found by the platform's android.R.id IDs instead of the app's own.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.veldatia.forcemanager.ui.widget.ActivityTopInfoDetailWidget;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentDataDetailActivity2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityTopInfoDetailWidget detailTop;

  /**
   * Holds the same object as rootView; bind sets it by casting the root, not by searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final ImageView imageText;

  @NonNull
  public final RelativeLayout images;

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

  /**
   * Bound through the framework ID android.R.id.text1, so a missing view is reported under an
   * android package name.
   */
  @NonNull
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView text2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomImageView toolbarImage;

  private FragmentDataDetailActivity2Binding(@NonNull RelativeLayout rootView,
      @NonNull ActivityTopInfoDetailWidget detailTop,
      @NonNull RelativeLayout fragmentContainer, @NonNull ImageView imageText,
      @NonNull RelativeLayout images, @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull CoordinatorLayout mainCoordinator, @NonNull AppBarLayout materialupAppbar,
      @NonNull TabLayout materialupTabs, @NonNull ViewPager materialupViewpager,
      @NonNull CustomTextView text1, @NonNull CustomTextView text2, @NonNull Toolbar toolbar,
      @NonNull CustomImageView toolbarImage) {
    this.rootView = rootView;
    this.detailTop = detailTop;
    this.fragmentContainer = fragmentContainer;
    this.imageText = imageText;
    this.images = images;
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
    // Returns the view passed to bind, which is also the object held in fragmentContainer.
    return rootView;
  }

  @NonNull
  public static FragmentDataDetailActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params must come from wherever the caller
    // later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root; attaching
    // happens below only on request.
    View root = inflater.inflate(R.layout.fragment_data_detail_activity2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailActivity2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view so its ID can be reported.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the view that failed;
      // for example, a missing detail_top leaves id equal to R.id.detail_top.
      id = R.id.detail_top;
      ActivityTopInfoDetailWidget detailTop = ViewBindings.findChildViewById(rootView, id);
      if (detailTop == null) {
        break missingId;
      }

      // Needs no lookup and leaves id unchanged; the step can fail only with ClassCastException,
      // if the root is not a RelativeLayout.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.imageText;
      ImageView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.images;
      RelativeLayout images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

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

      // Uses android.R.id rather than the app's R.id; the layout must declare these views with the
      // framework IDs for the lookup to match.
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

      // The root is cast again for the rootView parameter, so rootView and fragmentContainer
      // reference one object.
      return new FragmentDataDetailActivity2Binding((RelativeLayout) rootView, detailTop,
          fragmentContainer, imageText, images, mainCollapsing, mainCoordinator, materialupAppbar,
          materialupTabs, materialupViewpager, text1, text2, toolbar, toolbarImage);
    }
    // Runs only after a break; the numeric ID is turned into its resource name so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
