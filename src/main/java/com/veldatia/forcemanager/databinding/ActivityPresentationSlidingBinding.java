/*
 * Binds the activity_presentation_sliding layout, whose LinearLayout root holds a Toolbar and a
 * PaginableViewPager. inflate builds the view tree and delegates to bind, which requires both ids
 * somewhere below the root and otherwise throws NullPointerException naming the absent one.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.PaginableViewPager;

public final class ActivityPresentationSlidingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PaginableViewPager viewPagerProductDetail;

  private ActivityPresentationSlidingBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull PaginableViewPager viewPagerProductDetail) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewPagerProductDetail = viewPagerProductDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresentationSlidingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresentationSlidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_presentation_sliding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresentationSlidingBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to report it.
    int id;
    missingId: {
      // R.id.toolbar is also looked up by other bindings here; the search covers only this
      // rootView's subtree, so the same id in another inflated layout does not interfere.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager_product_detail;
      PaginableViewPager viewPagerProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerProductDetail == null) {
        break missingId;
      }

      // Cast to LinearLayout to match getRoot's return type; any other root type throws
      // ClassCastException here.
      return new ActivityPresentationSlidingBinding((LinearLayout) rootView, toolbar,
          viewPagerProductDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
