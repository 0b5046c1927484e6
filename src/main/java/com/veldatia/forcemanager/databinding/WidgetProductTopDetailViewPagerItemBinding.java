/*
 * Binds the widget_product_top_detail_view_pager_item layout, a FrameLayout holding a single
 * ImageView, into typed fields; inflate creates the views and hands the root to bind, which
 * returns an instance or throws if the image view is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class WidgetProductTopDetailViewPagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView viewpagerImage;

  private WidgetProductTopDetailViewPagerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView viewpagerImage) {
    this.rootView = rootView;
    this.viewpagerImage = viewpagerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProductTopDetailViewPagerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProductTopDetailViewPagerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so bind always receives the
    // item root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_product_top_detail_view_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProductTopDetailViewPagerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewpager_image;
      ImageView viewpagerImage = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerImage == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new WidgetProductTopDetailViewPagerItemBinding((FrameLayout) rootView, viewpagerImage);
    }
    // Reached only when viewpager_image was not found, so id here is always R.id.viewpager_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
