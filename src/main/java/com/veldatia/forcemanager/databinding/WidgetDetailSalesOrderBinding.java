/*
 * Connects the views of the widget_detail_sales_order layout to typed fields, so callers reach
 * each child without doing their own lookups. Callers either inflate the layout with one of the
 * two inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up every child by id in a fixed order and builds an instance only when all of
 * them are found. Otherwise it throws an exception naming the first missing id. Once built, an
 * instance holds no mutable state, because every field is final and assigned once in the private
 * constructor.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.specifics.UISalesDateTextValue;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderProductList;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderSection;
import com.veldatia.forcemanager.ui.details.widgets.LinearLayoutEntityPropagator;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIImageView;
import com.veldatia.forcemanager.ui.details.widgets.UIMetadataFields;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UIText;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;
import com.veldatia.forcemanager.ui.widget.CrudOptionWidgetSalesOrders;

/**
 * Holds the root plus one reference for each of the 30 required child views. The constructor is
 * private, so instances come only from bind, and bind passes a view to it only after a null check
 * on that view.
 */
public final class WidgetDetailSalesOrderBinding implements ViewBinding {
  /**
   * The same view that was handed to bind, cast to NestedScrollView; getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final UIMetadataFields uiMetadataFields;

  @NonNull
  public final UIText widgetDetailSalesOrderAddress;

  @NonNull
  public final UITitle widgetDetailSalesOrderAddressTitle;

  /**
   * Shares the type UIEntityValue with the opportunity field. A layout that swapped the ids of
   * these two views would still bind without error, because the type of each lookup matches either
   * way.
   */
  @NonNull
  public final UIEntityValue widgetDetailSalesOrderCompany;

  /**
   * Shares the type UITextMultipleValues with the responsible field, so an id swapped between the
   * two would bind silently.
   */
  @NonNull
  public final UITextMultipleValues widgetDetailSalesOrderContacts;

  @NonNull
  public final CrudOptionWidgetSalesOrders widgetDetailSalesOrderCrudOptionWidget;

  @NonNull
  public final UITextValue widgetDetailSalesOrderCurrency;

  /**
   * Shares the type UISalesDateTextValue with the expected closing date field. Each is matched
   * only by its own id.
   */
  @NonNull
  public final UISalesDateTextValue widgetDetailSalesOrderDateClosed;

  /**
   * The four discount views are looked up under four separate ids and all have the type
   * UITextValue. Their order in the layout has no effect on which field gets which view; only the
   * ids decide that.
   */
  @NonNull
  public final UITextValue widgetDetailSalesOrderDiscount1;

  @NonNull
  public final UITextValue widgetDetailSalesOrderDiscount2;

  @NonNull
  public final UITextValue widgetDetailSalesOrderDiscount3;

  @NonNull
  public final UITextValue widgetDetailSalesOrderDiscount4;

  @NonNull
  public final UITextValue widgetDetailSalesOrderEnvironment;

  @NonNull
  public final UIExpandableGroup widgetDetailSalesOrderExpandableNotes;

  @NonNull
  public final UISalesDateTextValue widgetDetailSalesOrderExpectedDateClosed;

  @NonNull
  public final UIExtraFields widgetDetailSalesOrderExtraFields;

  /**
   * Shares the type UINotesVerticalTextValue with the notes field, so the two are told apart only
   * by id.
   */
  @NonNull
  public final UINotesVerticalTextValue widgetDetailSalesOrderInternalNotes;

  @NonNull
  public final LinearLayoutEntityPropagator widgetDetailSalesOrderLayout;

  @NonNull
  public final UINotesVerticalTextValue widgetDetailSalesOrderNotes;

  @NonNull
  public final UIEntityValue widgetDetailSalesOrderOpportunity;

  @NonNull
  public final UISalesOrderProductList widgetDetailSalesOrderProducts;

  @NonNull
  public final UIRelevantFields widgetDetailSalesOrderRelevantFields;

  @NonNull
  public final UITextMultipleValues widgetDetailSalesOrderResponsible;

  @NonNull
  public final UIImageView widgetDetailSalesOrderSignature;

  @NonNull
  public final UIVerticalTextValue widgetDetailSalesOrderStatusDetails;

  /**
   * Subtotal and total both use UISalesOrderSection, so a mix-up between their ids would go
   * unnoticed at bind time.
   */
  @NonNull
  public final UISalesOrderSection widgetDetailSalesOrderSubtotal;

  @NonNull
  public final UITextValue widgetDetailSalesOrderTarifa;

  @NonNull
  public final UITitle widgetDetailSalesOrderTitleSignature;

  @NonNull
  public final UISalesOrderSection widgetDetailSalesOrderTotal;

  @NonNull
  public final UITextValue widgetDetailSalesOrderType;

  /**
   * Stores views that bind has already checked for null, without copying or checking them again.
   * The argument list in bind must follow this parameter order exactly. Several parameters share a
   * type, so a reordering there would still compile but would put views in the wrong fields.
   */
  private WidgetDetailSalesOrderBinding(@NonNull NestedScrollView rootView,
      @NonNull UIMetadataFields uiMetadataFields, @NonNull UIText widgetDetailSalesOrderAddress,
      @NonNull UITitle widgetDetailSalesOrderAddressTitle,
      @NonNull UIEntityValue widgetDetailSalesOrderCompany,
      @NonNull UITextMultipleValues widgetDetailSalesOrderContacts,
      @NonNull CrudOptionWidgetSalesOrders widgetDetailSalesOrderCrudOptionWidget,
      @NonNull UITextValue widgetDetailSalesOrderCurrency,
      @NonNull UISalesDateTextValue widgetDetailSalesOrderDateClosed,
      @NonNull UITextValue widgetDetailSalesOrderDiscount1,
      @NonNull UITextValue widgetDetailSalesOrderDiscount2,
      @NonNull UITextValue widgetDetailSalesOrderDiscount3,
      @NonNull UITextValue widgetDetailSalesOrderDiscount4,
      @NonNull UITextValue widgetDetailSalesOrderEnvironment,
      @NonNull UIExpandableGroup widgetDetailSalesOrderExpandableNotes,
      @NonNull UISalesDateTextValue widgetDetailSalesOrderExpectedDateClosed,
      @NonNull UIExtraFields widgetDetailSalesOrderExtraFields,
      @NonNull UINotesVerticalTextValue widgetDetailSalesOrderInternalNotes,
      @NonNull LinearLayoutEntityPropagator widgetDetailSalesOrderLayout,
      @NonNull UINotesVerticalTextValue widgetDetailSalesOrderNotes,
      @NonNull UIEntityValue widgetDetailSalesOrderOpportunity,
      @NonNull UISalesOrderProductList widgetDetailSalesOrderProducts,
      @NonNull UIRelevantFields widgetDetailSalesOrderRelevantFields,
      @NonNull UITextMultipleValues widgetDetailSalesOrderResponsible,
      @NonNull UIImageView widgetDetailSalesOrderSignature,
      @NonNull UIVerticalTextValue widgetDetailSalesOrderStatusDetails,
      @NonNull UISalesOrderSection widgetDetailSalesOrderSubtotal,
      @NonNull UITextValue widgetDetailSalesOrderTarifa,
      @NonNull UITitle widgetDetailSalesOrderTitleSignature,
      @NonNull UISalesOrderSection widgetDetailSalesOrderTotal,
      @NonNull UITextValue widgetDetailSalesOrderType) {
    this.rootView = rootView;
    this.uiMetadataFields = uiMetadataFields;
    this.widgetDetailSalesOrderAddress = widgetDetailSalesOrderAddress;
    this.widgetDetailSalesOrderAddressTitle = widgetDetailSalesOrderAddressTitle;
    this.widgetDetailSalesOrderCompany = widgetDetailSalesOrderCompany;
    this.widgetDetailSalesOrderContacts = widgetDetailSalesOrderContacts;
    this.widgetDetailSalesOrderCrudOptionWidget = widgetDetailSalesOrderCrudOptionWidget;
    this.widgetDetailSalesOrderCurrency = widgetDetailSalesOrderCurrency;
    this.widgetDetailSalesOrderDateClosed = widgetDetailSalesOrderDateClosed;
    this.widgetDetailSalesOrderDiscount1 = widgetDetailSalesOrderDiscount1;
    this.widgetDetailSalesOrderDiscount2 = widgetDetailSalesOrderDiscount2;
    this.widgetDetailSalesOrderDiscount3 = widgetDetailSalesOrderDiscount3;
    this.widgetDetailSalesOrderDiscount4 = widgetDetailSalesOrderDiscount4;
    this.widgetDetailSalesOrderEnvironment = widgetDetailSalesOrderEnvironment;
    this.widgetDetailSalesOrderExpandableNotes = widgetDetailSalesOrderExpandableNotes;
    this.widgetDetailSalesOrderExpectedDateClosed = widgetDetailSalesOrderExpectedDateClosed;
    this.widgetDetailSalesOrderExtraFields = widgetDetailSalesOrderExtraFields;
    this.widgetDetailSalesOrderInternalNotes = widgetDetailSalesOrderInternalNotes;
    this.widgetDetailSalesOrderLayout = widgetDetailSalesOrderLayout;
    this.widgetDetailSalesOrderNotes = widgetDetailSalesOrderNotes;
    this.widgetDetailSalesOrderOpportunity = widgetDetailSalesOrderOpportunity;
    this.widgetDetailSalesOrderProducts = widgetDetailSalesOrderProducts;
    this.widgetDetailSalesOrderRelevantFields = widgetDetailSalesOrderRelevantFields;
    this.widgetDetailSalesOrderResponsible = widgetDetailSalesOrderResponsible;
    this.widgetDetailSalesOrderSignature = widgetDetailSalesOrderSignature;
    this.widgetDetailSalesOrderStatusDetails = widgetDetailSalesOrderStatusDetails;
    this.widgetDetailSalesOrderSubtotal = widgetDetailSalesOrderSubtotal;
    this.widgetDetailSalesOrderTarifa = widgetDetailSalesOrderTarifa;
    this.widgetDetailSalesOrderTitleSignature = widgetDetailSalesOrderTitleSignature;
    this.widgetDetailSalesOrderTotal = widgetDetailSalesOrderTotal;
    this.widgetDetailSalesOrderType = widgetDetailSalesOrderType;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers can use the scroll
   * container's own methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. LayoutInflater then creates no layout params from the XML
   * root, and the root stays detached until the caller adds it to a hierarchy.
   */
  @NonNull
  public static WidgetDetailSalesOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call below throws NullPointerException before any binding happens.
   */
  @NonNull
  public static WidgetDetailSalesOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, whatever the caller asked for. A non-null parent is
    // used only to build layout params for the root, and any attaching is done by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.widget_detail_sales_order, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs. If bind then throws because a view is missing, the
      // root stays added to parent.
      parent.addView(root);
    }
    // The binding returned wraps the same root that was just inflated, whether or not it was
    // attached.
    return bind(root);
  }

  /**
   * rootView must have a NestedScrollView as its own class and must contain all 30 ids as
   * descendants. A wrong root class fails with ClassCastException at the final cast. A view found
   * under a listed id but of an unexpected class fails with ClassCastException at its assignment.
   */
  @NonNull
  public static WidgetDetailSalesOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    // Each step assigns id before its lookup, so the value is correct at the moment of a break.
    // The ids are tried in this fixed order, so when several views are absent, only the first one
    // in this sequence is reported.
    missingId: {
      id = R.id.ui_metadata_fields;
      // findChildViewById returns null when none of rootView's descendants carries the id. The
      // null check that follows is the only guard before the view reaches the constructor.
      UIMetadataFields uiMetadataFields = ViewBindings.findChildViewById(rootView, id);
      // A break here skips every remaining lookup, so later views are not even searched for.
      if (uiMetadataFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_address;
      UIText widgetDetailSalesOrderAddress = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderAddress == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_address_title;
      UITitle widgetDetailSalesOrderAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderAddressTitle == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_company;
      UIEntityValue widgetDetailSalesOrderCompany = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderCompany == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_contacts;
      UITextMultipleValues widgetDetailSalesOrderContacts = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderContacts == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_crud_option_widget;
      CrudOptionWidgetSalesOrders widgetDetailSalesOrderCrudOptionWidget = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderCrudOptionWidget == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_currency;
      UITextValue widgetDetailSalesOrderCurrency = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderCurrency == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_date_closed;
      UISalesDateTextValue widgetDetailSalesOrderDateClosed = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderDateClosed == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_discount1;
      UITextValue widgetDetailSalesOrderDiscount1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderDiscount1 == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_discount2;
      UITextValue widgetDetailSalesOrderDiscount2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderDiscount2 == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_discount3;
      UITextValue widgetDetailSalesOrderDiscount3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderDiscount3 == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_discount4;
      UITextValue widgetDetailSalesOrderDiscount4 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderDiscount4 == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_environment;
      UITextValue widgetDetailSalesOrderEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderEnvironment == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_expandable_notes;
      UIExpandableGroup widgetDetailSalesOrderExpandableNotes = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderExpandableNotes == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_expected_date_closed;
      UISalesDateTextValue widgetDetailSalesOrderExpectedDateClosed = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderExpectedDateClosed == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_extra_fields;
      UIExtraFields widgetDetailSalesOrderExtraFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderExtraFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_internal_notes;
      UINotesVerticalTextValue widgetDetailSalesOrderInternalNotes = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderInternalNotes == null) {
        break missingId;
      }

      // Looked up by id in the same way as the other children, even though the root itself is a
      // separate NestedScrollView.
      id = R.id.widget_detail_sales_order_layout;
      LinearLayoutEntityPropagator widgetDetailSalesOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderLayout == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_notes;
      UINotesVerticalTextValue widgetDetailSalesOrderNotes = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderNotes == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_opportunity;
      UIEntityValue widgetDetailSalesOrderOpportunity = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderOpportunity == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_products;
      UISalesOrderProductList widgetDetailSalesOrderProducts = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderProducts == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_relevant_fields;
      UIRelevantFields widgetDetailSalesOrderRelevantFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderRelevantFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_responsible;
      UITextMultipleValues widgetDetailSalesOrderResponsible = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderResponsible == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_signature;
      UIImageView widgetDetailSalesOrderSignature = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderSignature == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_status_details;
      UIVerticalTextValue widgetDetailSalesOrderStatusDetails = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderStatusDetails == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_subtotal;
      UISalesOrderSection widgetDetailSalesOrderSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderSubtotal == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_tarifa;
      UITextValue widgetDetailSalesOrderTarifa = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderTarifa == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_title_signature;
      UITitle widgetDetailSalesOrderTitleSignature = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderTitleSignature == null) {
        break missingId;
      }

      id = R.id.widget_detail_sales_order_total;
      UISalesOrderSection widgetDetailSalesOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderTotal == null) {
        break missingId;
      }

      // This is the last of the 30 lookups. Falling through its check means every required view
      // was found.
      id = R.id.widget_detail_sales_order_type;
      UITextValue widgetDetailSalesOrderType = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailSalesOrderType == null) {
        break missingId;
      }

      // Reached only when no break was taken. This cast is the one place where the class of
      // rootView itself matters, and it must come after the lookups, which accept any View.
      return new WidgetDetailSalesOrderBinding((NestedScrollView) rootView, uiMetadataFields,
          widgetDetailSalesOrderAddress, widgetDetailSalesOrderAddressTitle,
          widgetDetailSalesOrderCompany, widgetDetailSalesOrderContacts,
          widgetDetailSalesOrderCrudOptionWidget, widgetDetailSalesOrderCurrency,
          widgetDetailSalesOrderDateClosed, widgetDetailSalesOrderDiscount1,
          widgetDetailSalesOrderDiscount2, widgetDetailSalesOrderDiscount3,
          widgetDetailSalesOrderDiscount4, widgetDetailSalesOrderEnvironment,
          widgetDetailSalesOrderExpandableNotes, widgetDetailSalesOrderExpectedDateClosed,
          widgetDetailSalesOrderExtraFields, widgetDetailSalesOrderInternalNotes,
          widgetDetailSalesOrderLayout, widgetDetailSalesOrderNotes,
          widgetDetailSalesOrderOpportunity, widgetDetailSalesOrderProducts,
          widgetDetailSalesOrderRelevantFields, widgetDetailSalesOrderResponsible,
          widgetDetailSalesOrderSignature, widgetDetailSalesOrderStatusDetails,
          widgetDetailSalesOrderSubtotal, widgetDetailSalesOrderTarifa,
          widgetDetailSalesOrderTitleSignature, widgetDetailSalesOrderTotal,
          widgetDetailSalesOrderType);
    }
    // Reached only through a break, with id holding the id of the first missing view.
    // getResourceName turns it into the package:type/entry form. For example, a missing type view
    // produces a name ending in :id/widget_detail_sales_order_type.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException with the fixed prefix followed by the resource
    // name, so a caller that wants to catch it must catch that exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
