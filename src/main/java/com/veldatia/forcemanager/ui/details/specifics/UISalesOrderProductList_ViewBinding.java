/*
 * ButterKnife binding for UISalesOrderProductList. The superclass first binds the shared
 * quick-edit button, then this class looks up the product RecyclerView into mProductList. unbind
 * clears that field and then lets the superclass clear its own.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView_ViewBinding;

public class UISalesOrderProductList_ViewBinding extends BaseDetailView_ViewBinding {
  private UISalesOrderProductList target;

  public UISalesOrderProductList_ViewBinding(UISalesOrderProductList target) {
    this(target, target);
  }

  public UISalesOrderProductList_ViewBinding(UISalesOrderProductList target, View source) {
    super(target, source);

    this.target = target;

    // Required lookup: binding throws if the layout has no sales_order_product_list_recyclerview
    // of RecyclerView type.
    target.mProductList = Utils.findRequiredViewAsType(source, R.id.sales_order_product_list_recyclerview, "field 'mProductList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UISalesOrderProductList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductList = null;

    super.unbind();
  }
}
