/*
 * Binds the seventeen child views of a CompanyDetailWidget into the widget's fields, and unbind
 * sets every one of them back to null. The views range from contact text values and notes to a
 * map, a pager, a campaign value and a card widget. No click listeners are set, so the whole job
 * is field assignment and later release. Lookups run in a fixed order, and the first missing or
 * mistyped view throws out of the constructor, after the fields before it have already been
 * assigned.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextValueCampaign;
import com.veldatia.forcemanager.ui.details.widgets.map.CompanyMapWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.dana.DanaCardWidget;

public final class CompanyDetailWidget_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind.
   */
  private CompanyDetailWidget target;

  /**
   * This single-argument form treats the widget as both the owner of the fields and the search
   * root.
   */
  public CompanyDetailWidget_ViewBinding(CompanyDetailWidget target) {
    this(target, target);
  }

  public CompanyDetailWidget_ViewBinding(CompanyDetailWidget target, View source) {
    this.target = target;

    // Seven fields share the UITextValue type, so swapping two of their ids in the layout would
    // pass these checks; only the id decides which view lands in which field.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_phone, "field 'mPhone'", UITextValue.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_mobile, "field 'mMobile'", UITextValue.class);
    target.mFax = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_fax, "field 'mFax'", UITextValue.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_web, "field 'mWeb'", UITextValue.class);
    target.mCif = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_cif, "field 'mCif'", UITextValue.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_email, "field 'mEmail'", UITextValue.class);
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_notes, "field 'mNotes'", UINotesVerticalTextValue.class);
    target.mExtraFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_extra_fields, "field 'mExtraFields'", UIExtraFields.class);
    target.mRelevantFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_relevant_fields, "field 'mRelevantFields'", UIRelevantFields.class);
    target.mResponsible = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_responsible, "field 'mResponsible'", UITextMultipleValues.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_map, "field 'mMap'", CompanyMapWidget.class);
    target.mPhone2 = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_phone2, "field 'mPhone2'", UITextValue.class);
    // HorizontalCustomViewPager resolves from this package without an import.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_viewpager, "field 'mViewPager'", HorizontalCustomViewPager.class);
    target.mTextAux = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_description_aux, "field 'mTextAux'", CustomTextView.class);
    target.mCampaign = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_campaign, "field 'mCampaign'", UITextValueCampaign.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.widget_detail_company_layout, "field 'mLayout'", ViewGroup.class);
    // Unlike the other ids, this one lacks the widget_detail_company_ prefix, but it must still
    // exist under source.
    target.danaWidget = Utils.findRequiredViewAsType(source, R.id.danaWidget, "field 'danaWidget'", DanaCardWidget.class);
  }

  @Override
  public void unbind() {
    CompanyDetailWidget target = this.target;
    // Copying this.target into a local before nulling the field lets the method mark the binding
    // spent and still clear the widget's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each nulled field mirrors one lookup in the constructor; a field left out here would keep
    // its view reachable after unbind.
    target.mPhone = null;
    target.mMobile = null;
    target.mFax = null;
    target.mWeb = null;
    target.mCif = null;
    target.mEmail = null;
    target.mNotes = null;
    target.mExtraFields = null;
    target.mRelevantFields = null;
    target.mResponsible = null;
    target.mMap = null;
    target.mPhone2 = null;
    target.mViewPager = null;
    target.mTextAux = null;
    target.mCampaign = null;
    target.mLayout = null;
    target.danaWidget = null;
  }
}
