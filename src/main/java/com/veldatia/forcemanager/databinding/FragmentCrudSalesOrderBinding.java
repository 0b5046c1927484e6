/*
 * Maps the fragment_crud_sales_order layout to typed fields: the sales-order crud widget, a
 * loading frame, a scroll view, a UISalesOrderSection and the FrameLayout root, which is also
 * stored as linearLayout. inflate builds the tree, and bind resolves the four children by ID in
 * the order crud widget, loading frame, scroll view, section, before calling the private
 * constructor.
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
import com.veldatia.forcemanager.ui.crud.views_widget.SalesOrderCrudEntityWidget;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderSection;

public final class FragmentCrudSalesOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SalesOrderCrudEntityWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final ScrollView scrollview;

  /**
   * This field is resolved as a view by R.id.total_fragment, so the layout must declare a
   * UISalesOrderSection with that ID.
   */
  @NonNull
  public final UISalesOrderSection totalFragment;

  private FragmentCrudSalesOrderBinding(@NonNull FrameLayout rootView,
      @NonNull SalesOrderCrudEntityWidget crudWidget, @NonNull FrameLayout layoutLoading,
      @NonNull FrameLayout linearLayout, @NonNull ScrollView scrollview,
      @NonNull UISalesOrderSection totalFragment) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.layoutLoading = layoutLoading;
    this.linearLayout = linearLayout;
    this.scrollview = scrollview;
    this.totalFragment = totalFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudSalesOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and no attachment; the caller places getRoot() into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudSalesOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the layout's own view, which bind needs; attaching
    // through inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_crud_sales_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudSalesOrderBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.crud_widget;
      SalesOrderCrudEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The root is reused as linearLayout; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout linearLayout = (FrameLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // The section is checked last, so it is reported only when the other three views exist; if
      // both the scroll view and this view are absent, the scroll view's ID is named.
      id = R.id.total_fragment;
      UISalesOrderSection totalFragment = ViewBindings.findChildViewById(rootView, id);
      if (totalFragment == null) {
        break missingId;
      }

      return new FragmentCrudSalesOrderBinding((FrameLayout) rootView, crudWidget, layoutLoading,
          linearLayout, scrollview, totalFragment);
    }
    // id holds the ID whose lookup broke out of the block; getResourceName turns it into the text
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
