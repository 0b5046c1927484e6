/*
 * Maps the fragment_crud_sales_order_lines layout to typed fields for the sales-order-lines crud
 * widget, a loading frame, a scroll view and the FrameLayout root, which is also exposed as
 * linearLayout. Callers get a holder from inflate or from bind on an existing view; bind fails
 * with a NullPointerException naming the first absent child.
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
import com.veldatia.forcemanager.ui.crud.views_widget.SalesOrderLinesCrudEntityWidget;

public final class FragmentCrudSalesOrderLinesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SalesOrderLinesCrudEntityWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final ScrollView scrollview;

  private FragmentCrudSalesOrderLinesBinding(@NonNull FrameLayout rootView,
      @NonNull SalesOrderLinesCrudEntityWidget crudWidget, @NonNull FrameLayout layoutLoading,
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
  public static FragmentCrudSalesOrderLinesBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent, so the returned root is detached and must be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudSalesOrderLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_crud_sales_order_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so the view is already in the parent if a lookup then fails.
    return bind(root);
  }

  @NonNull
  public static FragmentCrudSalesOrderLinesBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.crud_widget;
      SalesOrderLinesCrudEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // This value is taken from the root, not looked up, and the cast requires the layout's top
      // view to be a FrameLayout.
      FrameLayout linearLayout = (FrameLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new FragmentCrudSalesOrderLinesBinding((FrameLayout) rootView, crudWidget,
          layoutLoading, linearLayout, scrollview);
    }
    // id keeps the value set just before the failed lookup; for example, with crud_widget present
    // but layout_loading absent, the message names the layout_loading resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
