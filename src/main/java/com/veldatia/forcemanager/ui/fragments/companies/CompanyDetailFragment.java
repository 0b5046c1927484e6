/*
 * Shows one company's details in a CompanyDetailWidget created in code. The company and breadcrumb
 * filter are given through a private constructor used by newInstance, or the company later through
 * setModel. The instance is retained, so those fields survive configuration changes. The widget
 * gets the data in onCreateView when the company is already known, or straight away in setModel
 * once the view exists.
 */
package com.veldatia.forcemanager.ui.fragments.companies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.activity.IBaseDetailFragment;
import com.veldatia.forcemanager.ui.widget.CompanyDetailWidget;

public class CompanyDetailFragment extends Fragment implements IBaseDetailFragment {
    private CompanyDetailWidget companyDetailWidget;
    private Company company;
    private EntityBreadCrumb filter;

    private CompanyDetailFragment(Company bitterModel, EntityBreadCrumb filter) {
        this.company = bitterModel;
        this.filter = filter;
    }

    /**
     * Public no-argument constructor, which the framework requires to recreate the fragment.
     */
    public CompanyDetailFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the company and filter passed in
        // newInstance are still set when the view is rebuilt.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        companyDetailWidget = new CompanyDetailWidget(getActivity());
        if (company != null) {
            // The filter is applied only here, so a company that first arrives through setModel is
            // shown without setFilter being called.
            companyDetailWidget.setFilter(filter);
            companyDetailWidget.setData(company);
        }
        return companyDetailWidget;
    }

    @Override
    public void setModel(IModel model) {
        // The cast throws ClassCastException for any IModel that is not a Company; before the view
        // exists, the model is only stored for onCreateView.
        this.company = (Company) model;
        if (companyDetailWidget != null) {
            companyDetailWidget.setData(company);
        }
    }

    public static Fragment newInstance(Company bitterModel, EntityBreadCrumb filter) {
        return new CompanyDetailFragment(bitterModel, filter);
    }
}
