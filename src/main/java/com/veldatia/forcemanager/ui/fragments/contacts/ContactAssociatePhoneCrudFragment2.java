/*
 * Builds the phone-association CRUD screen for contacts. A factory stores the record id, the SQL
 * id parsed from text and the phone number as fragment arguments. getCrudWidget then looks up the
 * form widget in the layout and hands it the inherited phone field.
 */
package com.veldatia.forcemanager.ui.fragments.contacts;

import android.os.Bundle;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.ContactAssociatePhoneCrudEntityWidget;
import com.veldatia.forcemanager.ui.fragments.AbstractAssociatePhoneCrudFragment2;

public class ContactAssociatePhoneCrudFragment2 extends AbstractAssociatePhoneCrudFragment2 {

    public ContactAssociatePhoneCrudFragment2() {
    }


    /**
     * sqlId must be a decimal string, because Long.valueOf parses it: "42" is stored as 42L, while
     * null or "abc" throws NumberFormatException and no fragment is returned.
     */
    public static ContactAssociatePhoneCrudFragment2 newInstance(final long id,final String sqlId, final String tel) {
        ContactAssociatePhoneCrudFragment2 fragment = newInstance();
        Bundle args = new Bundle();
        args.putLong("ARG_ID", id);
        args.putLong("ARG_SQLID", Long.valueOf(sqlId));
        args.putString(ARG_TEL, tel);
        fragment.setArguments(args);
        return fragment;
    }

    public static ContactAssociatePhoneCrudFragment2 newInstance() {
        return new ContactAssociatePhoneCrudFragment2();
    }


    @Override protected BaseCrudEntityWidget2 getCrudWidget() {
        // The cast assumes the layout from getLayout holds a ContactAssociatePhoneCrudEntityWidget
        // under R.id.crud_widget; any other view type there throws ClassCastException.
        ContactAssociatePhoneCrudEntityWidget widget = (ContactAssociatePhoneCrudEntityWidget) content.findViewById(R.id.crud_widget);
        widget.setTelToAssociate(phone);
        return widget;
    }

    @Override protected int getLayout() {
        return R.layout.fragment_crud_call_contacts_associate;
    }

}
