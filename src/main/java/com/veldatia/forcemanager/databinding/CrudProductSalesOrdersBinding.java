/*
 * Gives typed access to the views of the crud_product_sales_orders layout. inflate builds the view
 * tree and passes it to bind, which finds each required child by id. It then returns a binding
 * holding all five children, or throws a NullPointerException naming the first id it could not
 * find. The root has to be a LinearLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderProductList;

public final class CrudProductSalesOrdersBinding implements ViewBinding {
  /**
   * Top of the inflated tree; it is not a public field, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudButton buttonCrud;

  @NonNull
  public final LinearLayout contentview;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final FrameLayout loadingview;

  @NonNull
  public final UISalesOrderProductList productList;

  private CrudProductSalesOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull CrudButton buttonCrud, @NonNull LinearLayout contentview,
      @NonNull ProgressBar loading, @NonNull FrameLayout loadingview,
      @NonNull UISalesOrderProductList productList) {
    this.rootView = rootView;
    this.buttonCrud = buttonCrud;
    this.contentview = contentview;
    this.loading = loading;
    this.loadingview = loadingview;
    this.productList = productList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudProductSalesOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudProductSalesOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true the root is added by hand
    // below, so parent must then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.crud_product_sales_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudProductSalesOrdersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching. A break out of this block therefore
    // leaves id naming the first missing view, checked in the order button_crud, contentview,
    // loading, loadingview, product_list.
    missingId: {
      id = R.id.button_crud;
      CrudButton buttonCrud = ViewBindings.findChildViewById(rootView, id);
      if (buttonCrud == null) {
        break missingId;
      }

      id = R.id.contentview;
      LinearLayout contentview = ViewBindings.findChildViewById(rootView, id);
      if (contentview == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingview;
      FrameLayout loadingview = ViewBindings.findChildViewById(rootView, id);
      if (loadingview == null) {
        break missingId;
      }

      id = R.id.product_list;
      UISalesOrderProductList productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new CrudProductSalesOrdersBinding((LinearLayout) rootView, buttonCrud, contentview,
          loading, loadingview, productList);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
