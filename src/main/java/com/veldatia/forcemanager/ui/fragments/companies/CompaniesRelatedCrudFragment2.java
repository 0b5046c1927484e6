/*
 * Hosts the widget that links related companies, reading its mode from the fragment arguments:
 * creation mode, which is the default, or editing. The factory writes the flag and ids, onCreate
 * reads them back, and getBaseCrudFragment attaches the company id to the widget before handing it
 * to BaseCrudFragment2.
 */
package com.veldatia.forcemanager.ui.fragments.companies;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.CompaniesRelatedCrudEntityWidget;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;

public class CompaniesRelatedCrudFragment2 extends BaseCrudFragment2 {

    private static String ARG_CREATE = "ARG_CREATE";
    /**
     * Stays true when the fragment has no arguments, so a bare newInstance() opens in create mode.
     */
    private boolean create = true;
    private Long companyId;

    public static CompaniesRelatedCrudFragment2 newInstance(boolean create, long id, String sqlId) {

        CompaniesRelatedCrudFragment2 fragment = newInstance();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CREATE, create);
        args.putLong("ARG_ID", id);
        if (!TextUtils.isEmpty(sqlId)) {
            // sqlId is parsed with Long.valueOf, so a non-numeric string throws
            // NumberFormatException; a null or empty one leaves ARG_SQLID unset.
            args.putLong("ARG_SQLID", Long.valueOf(sqlId));
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static CompaniesRelatedCrudFragment2 newInstance() {
        return new CompaniesRelatedCrudFragment2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            create = getArguments().getBoolean(ARG_CREATE);
            // Bundle.getLong gives 0 when the key is absent.
            companyId = getArguments().getLong("COMPANY_ID");
            companyName = getArguments().getString("COMPANY_NAME");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_related_companies;

    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        // Relies on the content view already being inflated from getLayout's layout, which must
        // contain a CompaniesRelatedCrudEntityWidget with id crud_widget.
        CompaniesRelatedCrudEntityWidget baseCrudEntityWidget = content.findViewById(R.id.crud_widget);
        if (create) {
            baseCrudEntityWidget.setFromCompany(companyId);
        }
        return baseCrudEntityWidget;
    }

}
