/*
 * Binds twelve required child views of a SalesOrderLineDetailWidget by id under source, checking
 * each against its field's class. unbind nulls the same twelve fields. Like the order-level
 * binding, it attaches no listeners, so its only state is the target reference. unbind clears that
 * reference first and throws on any later call.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderSection;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;

public final class SalesOrderLineDetailWidget_ViewBinding implements Unbinder {
  private SalesOrderLineDetailWidget target;

  /**
   * Uses the widget as the root of the view search.
   */
  public SalesOrderLineDetailWidget_ViewBinding(SalesOrderLineDetailWidget target) {
    this(target, target);
  }

  public SalesOrderLineDetailWidget_ViewBinding(SalesOrderLineDetailWidget target, View source) {
    this.target = target;

    // If an id is missing or the found view has another class, findRequiredViewAsType throws
    // IllegalStateException naming the field. The lookups below it then do not run, while fields
    // assigned before it stay set.
    target.mProduct = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_product, "field 'mProduct'", UIEntityValue.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_description, "field 'mDescription'", UIVerticalTextValue.class);
    target.mExtraFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_extra_fields, "field 'mExtraFields'", UIExtraFields.class);
    // mDiscountExpandable is bound on its own, apart from the four discount rows that follow; this
    // binding sets up no link between the group and those rows.
    target.mDiscountExpandable = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_expandable_discount, "field 'mDiscountExpandable'", UIExpandableGroup.class);
    target.mDiscount1 = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_discount1, "field 'mDiscount1'", UITextValue.class);
    target.mDiscount2 = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_discount2, "field 'mDiscount2'", UITextValue.class);
    target.mDiscount3 = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_discount3, "field 'mDiscount3'", UITextValue.class);
    target.mDiscount4 = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_discount4, "field 'mDiscount4'", UITextValue.class);
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_quantity, "field 'mQuantity'", UITextValue.class);
    // mTotal is bound before mPrice and mSubtotal. Each lookup is independent, so the order only
    // decides which failure surfaces first when several ids are missing.
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_total, "field 'mTotal'", UISalesOrderSection.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_price, "field 'mPrice'", UITextValue.class);
    target.mSubtotal = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_line_subtotal, "field 'mSubtotal'", UISalesOrderSection.class);
  }

  @Override
  public void unbind() {
    SalesOrderLineDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above rejects a second unbind.
    this.target = null;

    // The fields are nulled in bind order. Nothing else is released, since this binding keeps no
    // views of its own.
    target.mProduct = null;
    target.mDescription = null;
    target.mExtraFields = null;
    target.mDiscountExpandable = null;
    target.mDiscount1 = null;
    target.mDiscount2 = null;
    target.mDiscount3 = null;
    target.mDiscount4 = null;
    target.mQuantity = null;
    target.mTotal = null;
    target.mPrice = null;
    target.mSubtotal = null;
  }
}
