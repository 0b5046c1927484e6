/*
 * Binds the ui_custom_horizontal_viewpager layout, whose root is the ViewPager2 itself. inflate
 * delegates to bind, which rejects a null root, casts it, and stores the one pager as both
 * rootView and horizontalViewpager. There are no child lookups.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.veldatia.forcemanager.R;

public final class UiCustomHorizontalViewpagerBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  /**
   * Same ViewPager2 as rootView.
   */
  @NonNull
  public final ViewPager2 horizontalViewpager;

  private UiCustomHorizontalViewpagerBinding(@NonNull ViewPager2 rootView,
      @NonNull ViewPager2 horizontalViewpager) {
    this.rootView = rootView;
    this.horizontalViewpager = horizontalViewpager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCustomHorizontalViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCustomHorizontalViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater returns the ViewPager2 root, not parent; parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.ui_custom_horizontal_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCustomHorizontalViewpagerBinding bind(@NonNull View rootView) {
    // Nothing else touches rootView before the cast, and a cast of null succeeds, so without this
    // check the holder could be built with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ViewPager2.
    ViewPager2 viewPager2 = (ViewPager2) rootView;

    return new UiCustomHorizontalViewpagerBinding((ViewPager2) rootView, viewPager2);
  }
}
