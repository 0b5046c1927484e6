/*
 * Wraps the ui_sales_order_detail_row layout, whose root is itself a UISalesOrderDetailRow, so the
 * binding's one public field and getRoot return the same object. inflate builds the layout
 * unattached and hands the root to bind, which only checks it and casts it.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderDetailRow;

public final class UiSalesOrderDetailRowBinding implements ViewBinding {
  @NonNull
  private final UISalesOrderDetailRow rootView;

  @NonNull
  public final UISalesOrderDetailRow uiSalesOrderDetailRow;

  private UiSalesOrderDetailRowBinding(@NonNull UISalesOrderDetailRow rootView,
      @NonNull UISalesOrderDetailRow uiSalesOrderDetailRow) {
    this.rootView = rootView;
    this.uiSalesOrderDetailRow = uiSalesOrderDetailRow;
  }

  @Override
  @NonNull
  public UISalesOrderDetailRow getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSalesOrderDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSalesOrderDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_sales_order_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSalesOrderDetailRowBinding bind(@NonNull View rootView) {
    // bind does no child lookups that could fail, so this check is the only guard against a null
    // root. A root of any other class fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    UISalesOrderDetailRow uiSalesOrderDetailRow = (UISalesOrderDetailRow) rootView;

    return new UiSalesOrderDetailRowBinding((UISalesOrderDetailRow) rootView,
        uiSalesOrderDetailRow);
  }
}
