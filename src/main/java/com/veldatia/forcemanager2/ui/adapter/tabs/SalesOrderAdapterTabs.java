/*
 * Sets up the tabs for a sales order detail screen, starting from an empty breadcrumb: tab ids 11
 * and 9, an info tab from SalesOrderDetailFragment, and a breadcrumb carrying the order's entity
 * type and id. fillFilterFromModel leaves filters unchanged.
 */
package com.veldatia.forcemanager2.ui.adapter.tabs;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.ui.fragments.sales_orders.SalesOrderDetailFragment;

public class SalesOrderAdapterTabs extends BaseAdapterTabs<SalesOrder> {

    public SalesOrderAdapterTabs(Context context, FragmentManager fm, SalesOrder salesOrder) {
        super(fm, context, salesOrder, new EntityBreadCrumb());

    }

    @Override
    public Integer[] getAllTabs() {
        return new Integer[]{11, 9};
    }


    @Override
    protected Tabs getDefaultTab() {
        return new Tabs(R.drawable.ic_info, SalesOrderDetailFragment.newInstance((SalesOrder) model), model.getEntityType());
    }

    @Override
    protected EntityBreadCrumb getEntityBreadCrumb() {
        // Both keys go onto the breadcrumb returned by the base, which is then returned as is.
        EntityBreadCrumb entityBreadCrumb = super.getEntityBreadCrumb();
        entityBreadCrumb.put("ENTITY_TYPE_FROM", model.getEntityType());
        entityBreadCrumb.put("SIGN_ENTITY_FROM_ID", String.valueOf(model.getId()));
        return entityBreadCrumb;
    }

    @Override
    public void fillFilterFromModel(EntityBreadCrumb filters) {

    }
}
