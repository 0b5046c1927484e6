/*
 * Wraps fragment_crud_oferta, a FrameLayout root holding an OfertaCrudEntityWidget, a scroll view
 * and a loading overlay. inflate builds the tree and hands the root to bind, which finds the three
 * children in sequence and throws a NullPointerException naming the first missing ID. The root
 * itself is also exposed as linearLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.OfertaCrudEntityWidget;

public final class FragmentCrudOfertaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OfertaCrudEntityWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final ScrollView scrollview;

  private FragmentCrudOfertaBinding(@NonNull FrameLayout rootView,
      @NonNull OfertaCrudEntityWidget crudWidget, @NonNull FrameLayout layoutLoading,
      @NonNull FrameLayout linearLayout, @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.layoutLoading = layoutLoading;
    this.linearLayout = linearLayout;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudOfertaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudOfertaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root; parent only supplies
    // layout params unless attachToParent adds the view below, in which case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_crud_oferta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudOfertaBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.crud_widget;
      OfertaCrudEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // Taken from the root, not looked up, because findChildViewById only searches below the
      // root; the cast throws ClassCastException before the scrollview lookup if the root is not a
      // FrameLayout.
      FrameLayout linearLayout = (FrameLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new FragmentCrudOfertaBinding((FrameLayout) rootView, crudWidget, layoutLoading,
          linearLayout, scrollview);
    }
    // If scrollview is the missing view, id was set to R.id.scrollview just before the failed
    // lookup, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
