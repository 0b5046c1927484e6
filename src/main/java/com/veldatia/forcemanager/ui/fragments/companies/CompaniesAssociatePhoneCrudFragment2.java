/*
 * Supplies the company-specific layout and widget for a phone-association CRUD screen whose flow
 * lives in AbstractAssociatePhoneCrudFragment2. newInstance puts the identifiers and the phone
 * number into the arguments. getCrudWidget passes the inherited phone value to the widget found in
 * the inflated content.
 */
package com.veldatia.forcemanager.ui.fragments.companies;

import android.os.Bundle;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.CompaniesAssociatePhoneCrudEntityWidget;
import com.veldatia.forcemanager.ui.fragments.AbstractAssociatePhoneCrudFragment2;
import com.veldatia.forcemanager.utils.FormatsUtils;

public class CompaniesAssociatePhoneCrudFragment2 extends AbstractAssociatePhoneCrudFragment2 {

    public static CompaniesAssociatePhoneCrudFragment2 newInstance(long id, String idSql, String tel) {
        CompaniesAssociatePhoneCrudFragment2 fragment = newInstance();
        Bundle args = new Bundle();
        args.putLong("ARG_ID", id);
        // The SQL identifier arrives as a string and is stored as a long through
        // FormatsUtils.parseLong, so readers must use getLong under ARG_SQLID.
        args.putLong("ARG_SQLID", FormatsUtils.parseLong(idSql));
        args.putString(ARG_TEL, tel);
        fragment.setArguments(args);
        return fragment;
    }

    public static CompaniesAssociatePhoneCrudFragment2 newInstance() {
        return new CompaniesAssociatePhoneCrudFragment2();
    }

    @Override
    protected BaseCrudEntityWidget2 getCrudWidget() {
        // The layout from getLayout must hold a CompaniesAssociatePhoneCrudEntityWidget with id
        // crud_widget, or the cast fails. content must already be inflated when this runs.
        CompaniesAssociatePhoneCrudEntityWidget widget = (CompaniesAssociatePhoneCrudEntityWidget) content.findViewById(R.id.crud_widget);
        widget.setTelToAssociate(this.phone);
        return widget;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_call_companies_associate;
    }
}
