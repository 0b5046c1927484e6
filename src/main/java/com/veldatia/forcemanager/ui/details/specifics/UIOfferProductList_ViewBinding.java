/*
 * ButterKnife binding for UIOfferProductList, built on the parent binding. The constructor looks
 * up the total section and the product list in the source view and assigns them to the target's
 * package-private fields. unbind clears those fields and then lets the parent clear its own.
 */
package com.veldatia.forcemanager.ui.details.specifics;

import android.view.View;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.BaseDetailView_ViewBinding;

public class UIOfferProductList_ViewBinding extends BaseDetailView_ViewBinding {
  private UIOfferProductList target;

  public UIOfferProductList_ViewBinding(UIOfferProductList target) {
    this(target, target);
  }

  public UIOfferProductList_ViewBinding(UIOfferProductList target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has a different type, so the layout
    // must contain both ids with these classes.
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", UIOfferSection.class);
    target.productList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productList'", UIOfferProductDetails.class);
  }

  @Override
  public void unbind() {
    UIOfferProductList target = this.target;
    // A second unbind call fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total = null;
    target.productList = null;

    super.unbind();
  }
}
