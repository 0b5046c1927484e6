/*
 * Pending-order list: its factories mark the caller's filter with the order entity type and a
 * typeId of 1, and it reads its data under its own cursor loader id.
 */
package com.veldatia.forcemanager.ui.fragments.orders;

import android.os.Bundle;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;

public class OrdersPendingListFragment extends BaseOrdersListFragment {

    private static OrdersPendingListFragment newInstance() {
        return new OrdersPendingListFragment();
    }


    public static OrdersPendingListFragment newInstancePendingWithToolbarTabs(EntityBreadCrumb filter) {
        return newInstance(filter);
    }

    public static OrdersPendingListFragment newInstance(EntityBreadCrumb filter) {
        OrdersPendingListFragment fragment = newInstance();

        // Unlike OrdersListFragment, this writes into the filter passed in, so the caller's object
        // carries these values afterwards.
        filter.setCurrentEntity(25);

        filter.put("typeId", 1);
        Bundle b = new Bundle();
        b.putParcelable("ARG_FILTER", filter);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void trackComeFromTabsFragment() {

    }

    @Override
    protected int getCursorLoaderId() {
        // Asks for the loader id of the entity type and 2 instead of the inherited one.
        return ForceManagerEntityManager.getCursorLoaderId(getCurrentEntityType(), 2);
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }

}
