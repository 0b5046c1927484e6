/*
 * Binds and later clears the phone number fragment's prefix value list, number text field and
 * fields container. Lookups fail if any id is missing under the source view, and a second unbind
 * throws because the stored target is already null.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public final class SetPhoneNumberFragment_ViewBinding implements Unbinder {
  private SetPhoneNumberFragment target;

  public SetPhoneNumberFragment_ViewBinding(SetPhoneNumberFragment target, View source) {
    this.target = target;

    target.mPrefix = Utils.findRequiredViewAsType(source, R.id.fragment_phone_number_set_prefix, "field 'mPrefix'", CrudValueListView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_phone_number_set_number, "field 'mPhoneNumber'", CrudTextView.class);
    target.fieldsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_phone_number_set_container, "field 'fieldsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SetPhoneNumberFragment target = this.target;
    // Guards against a second call by checking the cleared target before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrefix = null;
    target.mPhoneNumber = null;
    target.fieldsContainer = null;
  }
}
