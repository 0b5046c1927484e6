/*
 * Binds nine views of an OrderDetailWidget from a source view by resource ID: company and contact
 * search values, a date, a product list, notes, a signature group and image, extra fields and the
 * root layout. All lookups are required and type-checked in the constructor. unbind() releases the
 * nine references once and rejects a repeat call.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.specifics.UIOrderProductList;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIImageView;
import com.veldatia.forcemanager.ui.details.widgets.UITextSearchableValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;

public final class OrderDetailWidget_ViewBinding implements Unbinder {
  private OrderDetailWidget target;

  public OrderDetailWidget_ViewBinding(OrderDetailWidget target) {
    // Searches the widget's own hierarchy for the order detail IDs.
    this(target, target);
  }

  public OrderDetailWidget_ViewBinding(OrderDetailWidget target, View source) {
    this.target = target;

    // mCompany and mContact must be UITextSearchableValue views; a view of another class under
    // these IDs fails the type check.
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.widget_detail_order_company, "field 'mCompany'", UITextSearchableValue.class);
    target.mContact = Utils.findRequiredViewAsType(source, R.id.widget_detail_order_contact, "field 'mContact'", UITextSearchableValue.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.widget_detail_order_date, "field 'mDate'", UITextValue.class);
    target.mProducts = Utils.findRequiredViewAsType(source, R.id.widget_detail_order_products, "field 'mProducts'", UIOrderProductList.class);
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.widget_detail_order_notes, "field 'mNotes'", UINotesVerticalTextValue.class);
    // The signature is split into an expandable group and a separate UIImageView, each with its
    // own required ID.
    target.mExpandableSignature = Utils.findRequiredViewAsType(source, R.id.widget_detail_order_expandable_signature, "field 'mExpandableSignature'", UIExpandableGroup.class);
    target.mSignature = Utils.findRequiredViewAsType(source, R.id.widget_detail_order_signature, "field 'mSignature'", UIImageView.class);
    target.mExtraFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_order_extra_fields, "field 'mExtraFields'", UIExtraFields.class);
    // Typed as ViewGroup, so any container class passes the check.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.widget_detail_order_layout, "field 'mLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    OrderDetailWidget target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompany = null;
    target.mContact = null;
    target.mDate = null;
    target.mProducts = null;
    target.mNotes = null;
    target.mExpandableSignature = null;
    target.mSignature = null;
    target.mExtraFields = null;
    target.mLayout = null;
  }
}
