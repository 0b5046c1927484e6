/*
 * Fills nine view fields of a ProductDetailWidget from required children under source. Each child
 * is found by id and checked against the field's type, and unbind clears the fields again. No
 * listeners are attached, so unbind only has to null fields. It refuses a second call by first
 * clearing the target reference and then checking it on the next call.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView;

public final class ProductDetailWidget_ViewBinding implements Unbinder {
  private ProductDetailWidget target;

  /**
   * Uses the widget itself as the root of the view search.
   */
  public ProductDetailWidget_ViewBinding(ProductDetailWidget target) {
    this(target, target);
  }

  public ProductDetailWidget_ViewBinding(ProductDetailWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // of the given class, and the quoted field name appears in that message; fields assigned
    // before the failure stay set.
    target.mExtraFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_product_extra_fields, "field 'mExtraFields'", UIExtraFields.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.widget_detail_product_price, "field 'mPrice'", UITextValue.class);
    target.mStock = Utils.findRequiredViewAsType(source, R.id.widget_detail_product_stock, "field 'mStock'", UITextValue.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.widget_detail_product_description, "field 'mDescription'", HtmlTextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.widget_detail_product_category, "field 'mCategory'", UITextValue.class);
    target.mCost = Utils.findRequiredViewAsType(source, R.id.widget_detail_product_cost, "field 'mCost'", UITextValue.class);
    target.mMaxDiscount = Utils.findRequiredViewAsType(source, R.id.widget_detail_product_maxDiscount, "field 'mMaxDiscount'", UITextValue.class);
    // mLayout is typed only as ViewGroup, so any container class at this id passes the check.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.widget_detail_product_layout, "field 'mLayout'", ViewGroup.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.widget_detail_product_status, "field 'mStatus'", UITextValue.class);
  }

  @Override
  public void unbind() {
    ProductDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind throws above instead of nulling the
    // fields again.
    this.target = null;

    target.mExtraFields = null;
    target.mPrice = null;
    target.mStock = null;
    target.mDescription = null;
    target.mCategory = null;
    target.mCost = null;
    target.mMaxDiscount = null;
    target.mLayout = null;
    target.mStatus = null;
  }
}
