/*
 * Binds fifteen child views of a ContactDetailWidget into its fields by resource id, and unbind
 * returns each of those fields to null. Binding and release pair one to one, with no listeners
 * involved. A view added for this widget therefore needs both a lookup here and a matching null
 * assignment so that it is released too.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIPhotos;
import com.veldatia.forcemanager.ui.details.widgets.UIRelevantFields;
import com.veldatia.forcemanager.ui.details.widgets.UIText;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class ContactDetailWidget_ViewBinding implements Unbinder {
  /**
   * The bound widget, cleared on unbind so that a second call is detected.
   */
  private ContactDetailWidget target;

  /**
   * Requires the widget's children to exist already, since every lookup below searches under the
   * widget itself.
   */
  public ContactDetailWidget_ViewBinding(ContactDetailWidget target) {
    this(target, target);
  }

  public ContactDetailWidget_ViewBinding(ContactDetailWidget target, View source) {
    this.target = target;

    // Six fields take UITextValue, so the type check cannot tell them apart; correctness rests on
    // each id naming the intended view.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_phone, "field 'mPhone'", UITextValue.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_mobile, "field 'mMobile'", UITextValue.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_email, "field 'mEmail'", UITextValue.class);
    target.mCargo = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_cargo, "field 'mCargo'", UITextValue.class);
    target.mGenre = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_genre, "field 'mGenre'", UITextValue.class);
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_notes, "field 'mNotes'", UINotesVerticalTextValue.class);
    target.mExtraFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_extra_fields, "field 'mExtraFields'", UIExtraFields.class);
    target.mRelevantFields = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_relevant_fields, "field 'mRelevantFields'", UIRelevantFields.class);
    target.mPhotos = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_photos, "field 'mPhotos'", UIPhotos.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_company, "field 'mCompany'", UIEntityValue.class);
    // The address is bound as a separate title view and text view, so both ids must be present
    // even when a contact has no address to show.
    target.mAddressTitle = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_address_title, "field 'mAddressTitle'", UITitle.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_address, "field 'mAddress'", UIText.class);
    target.mLinkedin = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_linkedin, "field 'mLinkedin'", UITextValue.class);
    target.mSkype = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_skype, "field 'mSkype'", UITextValue.class);
    // mLayout is typed only as ViewGroup, so any container class under this id satisfies the
    // lookup.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.widget_detail_contact_layout, "field 'mLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ContactDetailWidget target = this.target;
    // Throws IllegalStateException if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, widget code that reads these fields must handle null.
    target.mPhone = null;
    target.mMobile = null;
    target.mEmail = null;
    target.mCargo = null;
    target.mGenre = null;
    target.mNotes = null;
    target.mExtraFields = null;
    target.mRelevantFields = null;
    target.mPhotos = null;
    target.mCompany = null;
    target.mAddressTitle = null;
    target.mAddress = null;
    target.mLinkedin = null;
    target.mSkype = null;
    target.mLayout = null;
  }
}
