/*
 * Wraps the ui_sales_order_product_list layout, whose root is itself a RecyclerView, so
 * salesOrderProductListRecyclerview and getRoot are the same object. inflate creates the layout
 * without attaching it and passes the root to bind, which only null-checks and casts it.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class UiSalesOrderProductListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView salesOrderProductListRecyclerview;

  private UiSalesOrderProductListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView salesOrderProductListRecyclerview) {
    this.rootView = rootView;
    this.salesOrderProductListRecyclerview = salesOrderProductListRecyclerview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSalesOrderProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSalesOrderProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the new RecyclerView itself; with true, it would
    // return parent, and the cast in bind would then fail.
    View root = inflater.inflate(R.layout.ui_sales_order_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSalesOrderProductListBinding bind(@NonNull View rootView) {
    // Nothing else in bind would reject null, since casting null succeeds and would pass null on
    // to the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView salesOrderProductListRecyclerview = (RecyclerView) rootView;

    return new UiSalesOrderProductListBinding((RecyclerView) rootView,
        salesOrderProductListRecyclerview);
  }
}
