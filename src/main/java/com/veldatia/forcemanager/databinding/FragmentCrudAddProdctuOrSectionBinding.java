/*
 * Wraps fragment_crud_add_prodctu_or_section, a FrameLayout root that contains both an
 * OfertaSectionCrudEntityWidget and an OfertaProductCrudEntityWidget, together with a scroll view
 * and a loading overlay. inflate builds the view tree and passes it to bind, which requires all
 * four children and fails on the first one absent. The root doubles as the linearLayout field, so
 * no lookup is made for it.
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
import com.veldatia.forcemanager.ui.crud.views_widget.OfertaProductCrudEntityWidget;
import com.veldatia.forcemanager.ui.crud.views_widget.OfertaSectionCrudEntityWidget;

public final class FragmentCrudAddProdctuOrSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both widget fields are required; bind throws if either is absent from the layout.
   */
  @NonNull
  public final OfertaSectionCrudEntityWidget crudWidget;

  @NonNull
  public final OfertaProductCrudEntityWidget crudWidgetProduct;

  @NonNull
  public final FrameLayout layoutLoading;

  /**
   * Refers to the same object as the root returned by getRoot, not to a separate child view.
   */
  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final ScrollView scrollview;

  private FragmentCrudAddProdctuOrSectionBinding(@NonNull FrameLayout rootView,
      @NonNull OfertaSectionCrudEntityWidget crudWidget,
      @NonNull OfertaProductCrudEntityWidget crudWidgetProduct,
      @NonNull FrameLayout layoutLoading, @NonNull FrameLayout linearLayout,
      @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.crudWidgetProduct = crudWidgetProduct;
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
  public static FragmentCrudAddProdctuOrSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudAddProdctuOrSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching is done below so that bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.fragment_crud_add_prodctu_or_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudAddProdctuOrSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.crud_widget;
      OfertaSectionCrudEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.crud_widget_product;
      OfertaProductCrudEntityWidget crudWidgetProduct = ViewBindings.findChildViewById(rootView, id);
      if (crudWidgetProduct == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, since ViewBindings.findChildViewById searches
      // only below the root; the cast throws ClassCastException here, before the scrollview
      // lookup, if the root is not a FrameLayout, and id is not updated because this step cannot
      // break to missingId.
      FrameLayout linearLayout = (FrameLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // The first and fifth arguments are the same FrameLayout object.
      return new FragmentCrudAddProdctuOrSectionBinding((FrameLayout) rootView, crudWidget,
          crudWidgetProduct, layoutLoading, linearLayout, scrollview);
    }
    // id holds the ID whose lookup returned null, for example scrollview when the other three were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
