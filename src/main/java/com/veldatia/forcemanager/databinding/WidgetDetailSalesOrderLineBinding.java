/*
 * Binds the sales-order-line detail layout to typed fields. inflate expands
 * R.layout.widget_detail_sales_order_line and hands the root to bind. bind looks up each required
 * child by id, casts the root itself for the layout field, and passes everything to the private
 * constructor. A missing child stops bind with a NullPointerException naming that id, so an
 * instance only exists with all thirteen views non-null. The instance keeps no other state:
 * callers read the public final fields or getRoot once inflate or bind returns.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderSection;
import com.veldatia.forcemanager.ui.details.widgets.LinearLayoutEntityPropagator;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;

/**
 * Instances come only from bind, because the constructor is private, and every field is assigned
 * once there and never changed.
 */
public final class WidgetDetailSalesOrderLineBinding implements ViewBinding {
  /**
   * Same object as widgetDetailSalesOrderLineLayout, because bind passes the root view for both.
   */
  @NonNull
  private final LinearLayoutEntityPropagator rootView;

  @NonNull
  public final UIVerticalTextValue widgetDetailSalesOrderLineDescription;

  @NonNull
  public final UITextValue widgetDetailSalesOrderLineDiscount1;

  @NonNull
  public final UITextValue widgetDetailSalesOrderLineDiscount2;

  @NonNull
  public final UITextValue widgetDetailSalesOrderLineDiscount3;

  @NonNull
  public final UITextValue widgetDetailSalesOrderLineDiscount4;

  @NonNull
  public final UIExpandableGroup widgetDetailSalesOrderLineExpandableDiscount;

  @NonNull
  public final UIExtraFields widgetDetailSalesOrderLineExtraFields;

  /**
   * Filled by casting the root view rather than by an id lookup, so it is the root and not a child
   * of it.
   */
  @NonNull
  public final LinearLayoutEntityPropagator widgetDetailSalesOrderLineLayout;

  @NonNull
  public final UITextValue widgetDetailSalesOrderLinePrice;

  @NonNull
  public final UIEntityValue widgetDetailSalesOrderLineProduct;

  @NonNull
  public final UITextValue widgetDetailSalesOrderLineQuantity;

  @NonNull
  public final UISalesOrderSection widgetDetailSalesOrderLineSubtotal;

  @NonNull
  public final UISalesOrderSection widgetDetailSalesOrderLineTotal;

  /**
   * Stores the views without checks; bind is the only caller and has already stopped on any null
   * lookup.
   */
  private WidgetDetailSalesOrderLineBinding(@NonNull LinearLayoutEntityPropagator rootView,
      @NonNull UIVerticalTextValue widgetDetailSalesOrderLineDescription,
      @NonNull UITextValue widgetDetailSalesOrderLineDiscount1,
      @NonNull UITextValue widgetDetailSalesOrderLineDiscount2,
      @NonNull UITextValue widgetDetailSalesOrderLineDiscount3,
      @NonNull UITextValue widgetDetailSalesOrderLineDiscount4,
      @NonNull UIExpandableGroup widgetDetailSalesOrderLineExpandableDiscount,
      @NonNull UIExtraFields widgetDetailSalesOrderLineExtraFields,
      @NonNull LinearLayoutEntityPropagator widgetDetailSalesOrderLineLayout,
      @NonNull UITextValue widgetDetailSalesOrderLinePrice,
      @NonNull UIEntityValue widgetDetailSalesOrderLineProduct,
      @NonNull UITextValue widgetDetailSalesOrderLineQuantity,
      @NonNull UISalesOrderSection widgetDetailSalesOrderLineSubtotal,
      @NonNull UISalesOrderSection widgetDetailSalesOrderLineTotal) {
    this.rootView = rootView;
    this.widgetDetailSalesOrderLineDescription = widgetDetailSalesOrderLineDescription;
    this.widgetDetailSalesOrderLineDiscount1 = widgetDetailSalesOrderLineDiscount1;
    this.widgetDetailSalesOrderLineDiscount2 = widgetDetailSalesOrderLineDiscount2;
    this.widgetDetailSalesOrderLineDiscount3 = widgetDetailSalesOrderLineDiscount3;
    this.widgetDetailSalesOrderLineDiscount4 = widgetDetailSalesOrderLineDiscount4;
    this.widgetDetailSalesOrderLineExpandableDiscount = widgetDetailSalesOrderLineExpandableDiscount;
    this.widgetDetailSalesOrderLineExtraFields = widgetDetailSalesOrderLineExtraFields;
    this.widgetDetailSalesOrderLineLayout = widgetDetailSalesOrderLineLayout;
    this.widgetDetailSalesOrderLinePrice = widgetDetailSalesOrderLinePrice;
    this.widgetDetailSalesOrderLineProduct = widgetDetailSalesOrderLineProduct;
    this.widgetDetailSalesOrderLineQuantity = widgetDetailSalesOrderLineQuantity;
    this.widgetDetailSalesOrderLineSubtotal = widgetDetailSalesOrderLineSubtotal;
    this.widgetDetailSalesOrderLineTotal = widgetDetailSalesOrderLineTotal;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayoutEntityPropagator, so callers get
   * the root without a cast.
   */
  @NonNull
  @Override
  public LinearLayoutEntityPropagator getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static WidgetDetailSalesOrderLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, so it returns the inflated view rather than
   * parent, and parent still supplies layout params. Attaching is done by addView, so parent must
   * be non-null whenever attachToParent is true.
   */
  @NonNull
  public static WidgetDetailSalesOrderLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_detail_sales_order_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailSalesOrderLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so at any break id names the view that was not found.
    // For example, with discount2 absent, description and discount1 pass, id is left at
    // R.id.widget_detail_sales_order_line_discount2, and that name reaches the exception.
    missingId: {
      id = R.id.widget_detail_sales_order_line_description;
      UIVerticalTextValue widgetDetailSalesOrderLineDescription = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLineDescription == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_line_discount1;
      UITextValue widgetDetailSalesOrderLineDiscount1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLineDiscount1 == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_line_discount2;
      UITextValue widgetDetailSalesOrderLineDiscount2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLineDiscount2 == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_line_discount3;
      UITextValue widgetDetailSalesOrderLineDiscount3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLineDiscount3 == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_line_discount4;
      UITextValue widgetDetailSalesOrderLineDiscount4 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLineDiscount4 == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_line_expandable_discount;
      UIExpandableGroup widgetDetailSalesOrderLineExpandableDiscount = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLineExpandableDiscount == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_line_extra_fields;
      UIExtraFields widgetDetailSalesOrderLineExtraFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLineExtraFields == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView, so the root is cast instead
      // of looked up. A root of another type fails here with ClassCastException, not with the
      // missing-view message.
      LinearLayoutEntityPropagator widgetDetailSalesOrderLineLayout = (LinearLayoutEntityPropagator) rootView;

      id = R.id.widget_detail_sales_order_line_price;
      UITextValue widgetDetailSalesOrderLinePrice = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLinePrice == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_line_product;
      UIEntityValue widgetDetailSalesOrderLineProduct = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLineProduct == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_line_quantity;
      UITextValue widgetDetailSalesOrderLineQuantity = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLineQuantity == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_line_subtotal;
      UISalesOrderSection widgetDetailSalesOrderLineSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLineSubtotal == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_line_total;
      UISalesOrderSection widgetDetailSalesOrderLineTotal = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLineTotal == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is passed twice, once as rootView
      // and once as the layout field.
      return new WidgetDetailSalesOrderLineBinding((LinearLayoutEntityPropagator) rootView,
          widgetDetailSalesOrderLineDescription, widgetDetailSalesOrderLineDiscount1,
          widgetDetailSalesOrderLineDiscount2, widgetDetailSalesOrderLineDiscount3,
          widgetDetailSalesOrderLineDiscount4, widgetDetailSalesOrderLineExpandableDiscount,
          widgetDetailSalesOrderLineExtraFields, widgetDetailSalesOrderLineLayout,
          widgetDetailSalesOrderLinePrice, widgetDetailSalesOrderLineProduct,
          widgetDetailSalesOrderLineQuantity, widgetDetailSalesOrderLineSubtotal,
          widgetDetailSalesOrderLineTotal);
    }
    // Turns the numeric id the block stopped on into its full package:id/entry resource name, so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it reaches callers of inflate and bind without a throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
