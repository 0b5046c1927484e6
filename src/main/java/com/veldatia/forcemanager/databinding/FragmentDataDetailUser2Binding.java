/*
 * Binds the user detail layout, in which seven child views are required and four, the collapsing
 * toolbar, coordinator, app bar and picture selector, are optional. The inflate overloads build
 * the view tree and pass its root to bind. bind fills each required field or throws on the first
 * one missing, and fills each optional field with whatever the lookup returns. Callers must
 * null-check the @Nullable fields before use, while bind guarantees the @NonNull ones.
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
import com.veldatia.forcemanager.ui.widget.PictureSelectionWidget;
import com.veldatia.forcemanager.ui.widget.UserTopInfoDetailWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentDataDetailUser2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserTopInfoDetailWidget detailTop;

  /**
   * Same object as the root: bind fills it with a cast, not a child lookup.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  /**
   * May be null, because bind stores the lookup result without checking it. The same holds for the
   * next two fields and for selectPicture.
   */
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

  @Nullable
  public final PictureSelectionWidget selectPicture;

  /**
   * Found by the platform id android.R.id.text1 rather than an app-defined id, as text2 is by
   * android.R.id.text2.
   */
  @NonNull
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView text2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomImageView toolbarImage;

  private FragmentDataDetailUser2Binding(@NonNull RelativeLayout rootView,
      @NonNull UserTopInfoDetailWidget detailTop, @NonNull RelativeLayout fragmentContainer,
      @Nullable CollapsingToolbarLayout mainCollapsing, @Nullable CoordinatorLayout mainCoordinator,
      @Nullable AppBarLayout materialupAppbar, @NonNull TabLayout materialupTabs,
      @NonNull ViewPager materialupViewpager, @Nullable PictureSelectionWidget selectPicture,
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
    this.selectPicture = selectPicture;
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
  public static FragmentDataDetailUser2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailUser2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied here with addView and not by the inflater. A true value with a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_data_detail_user2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailUser2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    // Views that only exist in some layout variants are left null when absent.
    int id;
    missingId: {
      id = R.id.detail_top;
      UserTopInfoDetailWidget detailTop = ViewBindings.findChildViewById(rootView, id);
      if (detailTop == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. It runs only after
      // detail_top was found.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      // Optional lookups pass their id directly and never assign id, so a later failure still
      // reports the last required id, not an optional one.
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, R.id.main_collapsing);

      CoordinatorLayout mainCoordinator = ViewBindings.findChildViewById(rootView, R.id.main_coordinator);

      AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, R.id.materialup_appbar);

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

      // A missing picture selector leaves selectPicture null and does not stop the bind.
      PictureSelectionWidget selectPicture = ViewBindings.findChildViewById(rootView, R.id.select_picture);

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

      // Reached only after all seven required lookups succeeded. The four optional views are
      // passed on as found, null or not.
      return new FragmentDataDetailUser2Binding((RelativeLayout) rootView, detailTop, fragmentContainer,
          mainCollapsing, mainCoordinator, materialupAppbar, materialupTabs, materialupViewpager,
          selectPicture, text1, text2, toolbar, toolbarImage);
    }
    // For example, if toolbar_image is the only view missing, id equals R.id.toolbar_image here
    // and the message names it, even though optional lookups ran earlier in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
