/*
 * Binds the sales order detail layout to final fields and throws when a required child is absent.
 * Besides plain views, it holds a nested binding for an included placeholder layout, built by
 * passing the found child view to PlaceholderTabsDetailLayoutBinding.bind. The root is stored
 * twice: privately for getRoot and publicly as mainParentView. Both names refer to the same
 * RelativeLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class ActivityDetailSalesOrdersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout fragmentLoading;

  @NonNull
  public final RelativeLayout mainParentView;

  /**
   * Holds a binding object rather than a view. bind creates it from the child with id
   * placeholder_detail_layout.
   */
  @NonNull
  public final PlaceholderTabsDetailLayoutBinding placeholderDetailLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDetailSalesOrdersBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout fragmentLoading,
      @NonNull RelativeLayout mainParentView,
      @NonNull PlaceholderTabsDetailLayoutBinding placeholderDetailLayout,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentLoading = fragmentLoading;
    this.mainParentView = mainParentView;
    this.placeholderDetailLayout = placeholderDetailLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailSalesOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailSalesOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout
    // parameters. The returned view is still the layout's own root, which the casts in bind depend
    // on.
    View root = inflater.inflate(R.layout.activity_detail_sales_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailSalesOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_loading;
      RelativeLayout fragmentLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoading == null) {
        break missingId;
      }

      // Needs no lookup and no id check because it is the root itself. If the root is not a
      // RelativeLayout, this cast throws a ClassCastException before placeholder_detail_layout,
      // progressBar and toolbar are looked up.
      RelativeLayout mainParentView = (RelativeLayout) rootView;

      id = R.id.placeholder_detail_layout;
      View placeholderDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderDetailLayout == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped, so the null check above covers only
      // the include's root view.
      PlaceholderTabsDetailLayoutBinding binding_placeholderDetailLayout = PlaceholderTabsDetailLayoutBinding.bind(placeholderDetailLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDetailSalesOrdersBinding((RelativeLayout) rootView, fragmentContainer,
          fragmentLoading, mainParentView, binding_placeholderDetailLayout, progressBar, toolbar);
    }
    // Reached only through a break, with id holding the first missing required view in lookup
    // order. For example, if fragment_container exists but fragment_loading does not, the message
    // names fragment_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
