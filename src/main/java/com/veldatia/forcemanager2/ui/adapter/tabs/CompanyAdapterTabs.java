/*
 * Configures the tabs for a company detail screen: eleven tab ids, an info tab built from the
 * company and the base's filter, and a breadcrumb tagged with the company's entity type and id.
 * Unlike the other adapters shown, the constructor passes on the breadcrumb the caller supplies
 * instead of a new empty one.
 */
package com.veldatia.forcemanager2.ui.adapter.tabs;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.ui.fragments.companies.CompanyDetailFragment;

public class CompanyAdapterTabs extends BaseAdapterTabs<Company> {

    public CompanyAdapterTabs(Context context, FragmentManager fm, Company company, EntityBreadCrumb entityBreadCrumb) {
        super(fm, context, company, entityBreadCrumb);

    }

    @Override
    public Integer[] getAllTabs() {
        // The tab ids are returned in this order.
        return new Integer[]{2, 3, 5, 43, 16, 160, 31, 11, 9, 13, 35};
    }


    @Override
    protected Tabs getDefaultTab() {
        return new Tabs(R.drawable.ic_info, CompanyDetailFragment.newInstance((Company) model, filter), model.getEntityType());
    }

    @Override
    protected EntityBreadCrumb getEntityBreadCrumb() {
        // Both keys are added to the object the base returns, so any keys it already holds stay in
        // place.
        EntityBreadCrumb entityBreadCrumb = super.getEntityBreadCrumb();
        entityBreadCrumb.put("ENTITY_TYPE_FROM", model.getEntityType());
        entityBreadCrumb.put("SIGN_ENTITY_FROM_ID", String.valueOf(model.getId()));
        return entityBreadCrumb;
    }

    /**
     * No model values are put into filters for a company.
     */
    @Override
    public void fillFilterFromModel(EntityBreadCrumb filters) {

    }
}
