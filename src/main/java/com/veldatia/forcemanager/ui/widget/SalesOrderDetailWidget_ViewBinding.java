/*
 * Binds twenty-eight required child views of a SalesOrderDetailWidget. Each view is found by id
 * under source and checked against its field's declared class. unbind nulls the same twenty-eight
 * fields. No listeners are attached here, so this object holds no views itself. Its only state is
 * the target reference, which unbind clears first so that a second call throws.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.specifics.UISalesDateTextValue;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderProductList;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderSection;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIImageView;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UIText;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;

public final class SalesOrderDetailWidget_ViewBinding implements Unbinder {
  private SalesOrderDetailWidget target;

  /**
   * The single-argument form searches the widget's own view tree.
   */
  public SalesOrderDetailWidget_ViewBinding(SalesOrderDetailWidget target) {
    this(target, target);
  }

  public SalesOrderDetailWidget_ViewBinding(SalesOrderDetailWidget target, View source) {
    this.target = target;

    // Each of these lookups throws IllegalStateException if its id is missing under source or the
    // view is not the named class. One absent child therefore stops the whole binding, and the
    // fields assigned before it stay set.
    target.mExpectedClosedDate = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_expected_date_closed, "field 'mExpectedClosedDate'", UISalesDateTextValue.class);
    target.mClosedDate = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_date_closed, "field 'mClosedDate'", UISalesDateTextValue.class);
    target.mResponsible = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_responsible, "field 'mResponsible'", UITextMultipleValues.class);
    target.mOpportunity = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_opportunity, "field 'mOpportunity'", UIEntityValue.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_company, "field 'mCompany'", UIEntityValue.class);
    target.mContacts = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_contacts, "field 'mContacts'", UITextMultipleValues.class);
    target.mProducts = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_products, "field 'mProducts'", UISalesOrderProductList.class);
    target.mExtraFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_extra_fields, "field 'mExtraFields'", UIExtraFields.class);
    target.mRelevantFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_relevant_fields, "field 'mRelevantFields'", UIRelevantFields.class);
    target.mAddressTitle = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_address_title, "field 'mAddressTitle'", UITitle.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_address, "field 'mAddress'", UIText.class);
    // CrudOptionWidgetSalesOrders resolves from this same package, which is why it has no import
    // line.
    target.mCrudOptionWidget = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_crud_option_widget, "field 'mCrudOptionWidget'", CrudOptionWidgetSalesOrders.class);
    target.mStatusDetails = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_status_details, "field 'mStatusDetails'", UIVerticalTextValue.class);
    target.mCurrency = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_currency, "field 'mCurrency'", UITextValue.class);
    target.mTarifa = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_tarifa, "field 'mTarifa'", UITextValue.class);
    // mNotes and mInternalNotes share the class UINotesVerticalTextValue but come from different
    // ids. mExpandableNotes below is a separate UIExpandableGroup field that this binding does not
    // link to them.
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_notes, "field 'mNotes'", UINotesVerticalTextValue.class);
    target.mInternalNotes = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_internal_notes, "field 'mInternalNotes'", UINotesVerticalTextValue.class);
    // mSubtotal and mTotal are both UISalesOrderSection, while the four discount rows between them
    // are UITextValue.
    target.mSubtotal = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_subtotal, "field 'mSubtotal'", UISalesOrderSection.class);
    // Each of the four discount rows has its own id and field, and all four must be present in the
    // layout for binding to succeed.
    target.mDiscount1 = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_discount1, "field 'mDiscount1'", UITextValue.class);
    target.mDiscount2 = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_discount2, "field 'mDiscount2'", UITextValue.class);
    target.mDiscount3 = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_discount3, "field 'mDiscount3'", UITextValue.class);
    target.mDiscount4 = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_discount4, "field 'mDiscount4'", UITextValue.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_total, "field 'mTotal'", UISalesOrderSection.class);
    target.mSignature = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_signature, "field 'mSignature'", UIImageView.class);
    target.mSignatureTitle = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_title_signature, "field 'mSignatureTitle'", UITitle.class);
    target.mEnvironment = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_environment, "field 'mEnvironment'", UITextValue.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_type, "field 'mType'", UITextValue.class);
    target.mExpandableNotes = Utils.findRequiredViewAsType(source, R.id.widget_detail_sales_order_expandable_notes, "field 'mExpandableNotes'", UIExpandableGroup.class);
  }

  @Override
  public void unbind() {
    SalesOrderDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above limits unbind to a single call.
    this.target = null;

    // Fields are nulled in the same order they were bound. With no listeners to detach, this is
    // all the cleanup the binding needs.
    target.mExpectedClosedDate = null;
    target.mClosedDate = null;
    target.mResponsible = null;
    target.mOpportunity = null;
    target.mCompany = null;
    target.mContacts = null;
    target.mProducts = null;
    target.mExtraFields = null;
    target.mRelevantFields = null;
    target.mAddressTitle = null;
    target.mAddress = null;
    target.mCrudOptionWidget = null;
    target.mStatusDetails = null;
    target.mCurrency = null;
    target.mTarifa = null;
    target.mNotes = null;
    target.mInternalNotes = null;
    target.mSubtotal = null;
    target.mDiscount1 = null;
    target.mDiscount2 = null;
    target.mDiscount3 = null;
    target.mDiscount4 = null;
    target.mTotal = null;
    target.mSignature = null;
    target.mSignatureTitle = null;
    target.mEnvironment = null;
    target.mType = null;
    target.mExpandableNotes = null;
  }
}
