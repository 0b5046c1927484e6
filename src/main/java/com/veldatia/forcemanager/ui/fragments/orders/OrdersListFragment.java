/*
 * General order list, built through static factories that stamp the filter with the order entity
 * type and choose whether an embedded search box is added.
 */
package com.veldatia.forcemanager.ui.fragments.orders;

import android.os.Bundle;

import com.veldatia.forcemanager.EntityBreadCrumb;

public class OrdersListFragment extends BaseOrdersListFragment {

    public OrdersListFragment() {

    }

    private static OrdersListFragment newInstance() {
        return new OrdersListFragment();
    }

    @Override
    protected void trackComeFromTabsFragment() {

    }

    /**
     * Only this factory turns the embedded search on; the two toolbar factories build identical
     * arguments with it off.
     */
    public static OrdersListFragment newInstanceWithSearchVisible(EntityBreadCrumb filter) {
        return newInstance(filter, true);
    }

    public static OrdersListFragment newInstanceWithToolbarTabs(EntityBreadCrumb filter) {
        return newInstance(filter, false);
    }

    public static OrdersListFragment newInstanceWithToolbar(EntityBreadCrumb filter) {
        return newInstance(filter, false);
    }

    private static OrdersListFragment newInstance(EntityBreadCrumb filter, boolean addEmbeddedSearch) {
        OrdersListFragment fragment = newInstance();
        // The entity type is set on, and the argument holds, a new EntityBreadCrumb constructed
        // from filter rather than filter itself.
        EntityBreadCrumb mFilter = new EntityBreadCrumb(filter);
        mFilter.setCurrentEntity(25);

        Bundle b = new Bundle();
        b.putParcelable("ARG_FILTER", mFilter);
        b.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addEmbeddedSearch);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }
}
