/*
 * Populates the nineteen view fields of an OfferDetailWidget by looking each one up by resource ID
 * in a source view. The fields cover a big title, text values, entity values, multi-value lists, a
 * product list, extra fields, a discount section title and an expandable group. Every lookup is
 * required, so the offer detail layout must contain all nineteen IDs with matching view types, or
 * construction throws at the first mismatch. unbind() clears the binding's own reference first,
 * then nulls all nineteen fields, and may run only once.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UIOfferProductList;
import com.veldatia.forcemanager.ui.details.widgets.UIBigTitle;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;

public final class OfferDetailWidget_ViewBinding implements Unbinder {
  private OfferDetailWidget target;

  public OfferDetailWidget_ViewBinding(OfferDetailWidget target) {
    // Delegates with the widget as the source view, so the widget must already contain the
    // inflated offer layout.
    this(target, target);
  }

  public OfferDetailWidget_ViewBinding(OfferDetailWidget target, View source) {
    this.target = target;

    // Lookups run top to bottom, so an exception here leaves this field and every later one
    // unassigned while earlier ones stay set.
    target.mName = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_name, "field 'mName'", UIBigTitle.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_description, "field 'mDescription'", UIVerticalTextValue.class);
    target.mDateCreated = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_date_created, "field 'mDateCreated'", UITextValue.class);
    // mResponsible and mContacts use UITextMultipleValues while most single-value rows use
    // UITextValue; changing a view's class in the layout requires changing the class named here.
    target.mResponsible = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_responsible, "field 'mResponsible'", UITextMultipleValues.class);
    // mOpportunity and mCompany share the UIEntityValue type but bind to distinct IDs.
    target.mOpportunity = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_opportunity, "field 'mOpportunity'", UIEntityValue.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_company, "field 'mCompany'", UIEntityValue.class);
    target.mContacts = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_contacts, "field 'mContacts'", UITextMultipleValues.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_price, "field 'mPrice'", UITextValue.class);
    target.mSent = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_sent, "field 'mSent'", UITextValue.class);
    target.mWon = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_won, "field 'mWon'", UITextValue.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_type, "field 'mType'", UITextValue.class);
    target.mTarifa = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_tarifa, "field 'mTarifa'", UITextValue.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_discount, "field 'mDiscount'", UITextValue.class);
    // UIOfferProductList comes from the details specifics package, unlike the shared detail
    // widgets bound around it.
    target.mProducts = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_products, "field 'mProducts'", UIOfferProductList.class);
    target.mInternalComment = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_internal_comment, "field 'mInternalComment'", UITextValue.class);
    target.mExtraFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_extra_fields, "field 'mExtraFields'", UIExtraFields.class);
    target.mDateModified = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_date_modified, "field 'mDateModified'", UITextValue.class);
    // mTitleDiscount is a UITitle bound separately from mDiscount, so the section header and its
    // value are distinct views.
    target.mTitleDiscount = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_title_discount, "field 'mTitleDiscount'", UITitle.class);
    // The type check fails unless the view under this ID is a UIExpandableGroup.
    target.mExpandable = Utils.findRequiredViewAsType(source, R.id.widget_detail_offer_expandable, "field 'mExpandable'", UIExpandableGroup.class);
  }

  @Override
  public void unbind() {
    OfferDetailWidget target = this.target;
    // A null target means unbind() already ran, so the repeat call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDescription = null;
    target.mDateCreated = null;
    target.mResponsible = null;
    target.mOpportunity = null;
    target.mCompany = null;
    target.mContacts = null;
    target.mPrice = null;
    target.mSent = null;
    target.mWon = null;
    target.mType = null;
    target.mTarifa = null;
    target.mDiscount = null;
    target.mProducts = null;
    target.mInternalComment = null;
    target.mExtraFields = null;
    target.mDateModified = null;
    target.mTitleDiscount = null;
    // The fields cleared here mirror the ones the constructor assigns; a field added to one list
    // must be added to the other.
    target.mExpandable = null;
  }
}
