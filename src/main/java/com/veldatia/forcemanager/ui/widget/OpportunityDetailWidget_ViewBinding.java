/*
 * Looks up fifteen views of an OpportunityDetailWidget by resource ID and stores them in the
 * widget's fields. They cover dates, status text, responsible and invited users, three company
 * entries, a map, notes, extra and relevant fields, environment, type and the enclosing layout.
 * Each lookup is required and type-checked, so a missing or mismatched view stops construction.
 * unbind() drops its widget reference, nulls the fifteen fields, and throws on a second call.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.specifics.UISalesDateTextValue;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;
import com.veldatia.forcemanager.ui.details.widgets.map.OpportunityMapWidget;

public final class OpportunityDetailWidget_ViewBinding implements Unbinder {
  private OpportunityDetailWidget target;

  public OpportunityDetailWidget_ViewBinding(OpportunityDetailWidget target) {
    // The widget serves as both the field holder and the search root.
    this(target, target);
  }

  public OpportunityDetailWidget_ViewBinding(OpportunityDetailWidget target, View source) {
    this.target = target;

    // mSellDate uses UISalesDateTextValue and mCreatedDate a plain UITextValue, so the two date
    // rows are not interchangeable in the layout.
    target.mSellDate = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_sell_date, "field 'mSellDate'", UISalesDateTextValue.class);
    target.mCreatedDate = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_creation_date, "field 'mCreatedDate'", UITextValue.class);
    target.mStatusDetails = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_status_details, "field 'mStatusDetails'", UIVerticalTextValue.class);
    target.mResponsible = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_responsible, "field 'mResponsible'", UITextMultipleValues.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_company, "field 'mCompany'", UIEntityValue.class);
    // The three UIEntityValue fields (company, middleman company and other company) are told apart
    // only by their resource IDs.
    target.mMiddlemanCompany = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_company_middleman, "field 'mMiddlemanCompany'", UIEntityValue.class);
    target.mOtherCompany = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_company_other, "field 'mOtherCompany'", UIEntityValue.class);
    // The map view must be an OpportunityMapWidget found under widget_detail_opportunity_map.
    target.mMap = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_map, "field 'mMap'", OpportunityMapWidget.class);
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_notes, "field 'mNotes'", UINotesVerticalTextValue.class);
    target.mExtraFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_extra_fields, "field 'mExtraFields'", UIExtraFields.class);
    // mExtraFields and mRelevantFields have distinct types, UIExtraFields and UIRelevantFields,
    // and each is checked against its own class.
    target.mRelevantFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_relevant_fields, "field 'mRelevantFields'", UIRelevantFields.class);
    target.mEnvironment = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_environment, "field 'mEnvironment'", UITextValue.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_type, "field 'mType'", UITextValue.class);
    target.mInvitedUsers = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_invited_users, "field 'mInvitedUsers'", UITextMultipleValues.class);
    // mLayout is typed only as ViewGroup, so any container class satisfies this lookup.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.widget_detail_opportunity_layout, "field 'mLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    OpportunityDetailWidget target = this.target;
    // Reading and clearing target before the fields are nulled makes any later unbind() throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSellDate = null;
    target.mCreatedDate = null;
    target.mStatusDetails = null;
    target.mResponsible = null;
    target.mCompany = null;
    target.mMiddlemanCompany = null;
    target.mOtherCompany = null;
    target.mMap = null;
    target.mNotes = null;
    target.mExtraFields = null;
    target.mRelevantFields = null;
    target.mEnvironment = null;
    target.mType = null;
    target.mInvitedUsers = null;
    target.mLayout = null;
  }
}
