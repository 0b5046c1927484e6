/*
 * Binds the nine view fields of AccountInfoCrudEntityWidget: the constructor looks up each id in a
 * source view, checks its type and assigns it to the widget, and unbind sets them back to null.
 * The one-argument constructor uses the widget itself as the source, matching
 * ButterKnife.bind(this) in findViewsCustom.
 */
package com.veldatia.forcemanager.ui.crud.views_widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.AccountInfoCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public class AccountInfoCrudEntityWidget_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AccountInfoCrudEntityWidget target;

  public AccountInfoCrudEntityWidget_ViewBinding(AccountInfoCrudEntityWidget target) {
    this(target, target);
  }

  public AccountInfoCrudEntityWidget_ViewBinding(AccountInfoCrudEntityWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that message.
    target.mAccountPhoto = Utils.findRequiredViewAsType(source, R.id.widget_crud_account_info_photo, "field 'mAccountPhoto'", AccountInfoCameraView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.widget_crud_account_info_name, "field 'mName'", CrudTextView.class);
    target.mVatNumber = Utils.findRequiredViewAsType(source, R.id.widget_crud_account_info_vat_number, "field 'mVatNumber'", CrudTextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.widget_crud_account_info_phone, "field 'mPhone'", CrudTextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.widget_crud_account_info_address, "field 'mAddress'", CrudTextView.class);
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.widget_crud_account_info_address_detail, "field 'mAddressDetail'", CrudTextView.class);
    target.mPostalCode = Utils.findRequiredViewAsType(source, R.id.widget_crud_account_info_postal_code, "field 'mPostalCode'", CrudTextView.class);
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.widget_crud_account_info_region, "field 'mRegion'", CrudTextView.class);
    target.mCountry = Utils.findRequiredViewAsType(source, R.id.widget_crud_account_info_country, "field 'mCountry'", CrudValueListView.class);
  }

  @Override
  public void unbind() {
    AccountInfoCrudEntityWidget target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the widget's references to its child views.
    target.mAccountPhoto = null;
    target.mName = null;
    target.mVatNumber = null;
    target.mPhone = null;
    target.mAddress = null;
    target.mAddressDetail = null;
    target.mPostalCode = null;
    target.mRegion = null;
    target.mCountry = null;
  }
}
