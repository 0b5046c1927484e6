/*
 * Gives typed access to the views of the contact detail screen: a header with images and text, a
 * toolbar, tabs with a view pager, and a picture selector. `inflate` builds the tree from
 * `R.layout.fragment_data_detail_contact` and passes the root to `bind`. `bind` requires most
 * children and throws on the first missing one. It accepts absence for three of them: the
 * collapsing toolbar, the coordinator and the app bar. Those three fields may therefore be null,
 * and callers have to check them before use.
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
import com.veldatia.forcemanager.ui.widget.ContactTopInfoDetailWidget;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.PictureSelectionWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentDataDetailContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContactTopInfoDetailWidget detailTop;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final ImageView imageText;

  @NonNull
  public final RelativeLayout images;

  /**
   * Null when the layout in use has no view with `R.id.main_collapsing`; `bind` stores the result
   * without checking it.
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

  @NonNull
  public final PictureSelectionWidget selectPicture;

  @NonNull
  public final CustomTextView text1;

  @NonNull
  public final CustomTextView text2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomImageView toolbarImage;

  /**
   * Accepts null for the three optional views only; the other references have already been checked
   * by `bind`.
   */
  private FragmentDataDetailContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactTopInfoDetailWidget detailTop, @NonNull RelativeLayout fragmentContainer,
      @NonNull ImageView imageText, @NonNull RelativeLayout images,
      @Nullable CollapsingToolbarLayout mainCollapsing, @Nullable CoordinatorLayout mainCoordinator,
      @Nullable AppBarLayout materialupAppbar, @NonNull TabLayout materialupTabs,
      @NonNull ViewPager materialupViewpager, @NonNull PictureSelectionWidget selectPicture,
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
  public static FragmentDataDetailContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding; the caller decides where `getRoot()` is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater, so the returned view is always the layout root
    // that `bind` casts to `RelativeLayout`.
    View root = inflater.inflate(R.layout.fragment_data_detail_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Required lookups set `id` and break out on null, so the throw below names the failing
    // resource.
    missingId: {
      id = R.id.detail_top;
      ContactTopInfoDetailWidget detailTop = ViewBindings.findChildViewById(rootView, id);
      if (detailTop == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so `bind` needs a `RelativeLayout` root or
      // throws `ClassCastException`.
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

      // These views are optional and may be absent from the layout.
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, R.id.main_collapsing);

      // Optional lookups pass the id directly and leave `id` unchanged; it is reassigned before
      // each later required lookup, so error messages still name the correct view.
      CoordinatorLayout mainCoordinator = ViewBindings.findChildViewById(rootView, R.id.main_coordinator);

      // No null check here, so the constructor can receive null for this and the two lookups
      // above.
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

      id = R.id.select_picture;
      PictureSelectionWidget selectPicture = ViewBindings.findChildViewById(rootView, id);
      if (selectPicture == null) {
        break missingId;
      }

      // A framework id is used here, so a missing view is reported under the `android` package
      // name.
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

      // Reached once all twelve required lookups succeed, whatever the results of the three
      // optional ones.
      return new FragmentDataDetailContactBinding((RelativeLayout) rootView, detailTop,
          fragmentContainer, imageText, images, mainCollapsing, mainCoordinator, materialupAppbar,
          materialupTabs, materialupViewpager, selectPicture, text1, text2, toolbar, toolbarImage);
    }
    // Reports only the first missing required view in lookup order; optional views never lead
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
