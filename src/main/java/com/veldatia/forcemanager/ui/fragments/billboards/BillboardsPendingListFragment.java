/*
 * The pending billboard list. It builds the same filter and arguments as BillboardsListFragment,
 * but also flags the filter as a pending list. It offsets its cursor loader id by 200 so it stays
 * apart from the general list's loader.
 */
package com.veldatia.forcemanager.ui.fragments.billboards;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;

public class BillboardsPendingListFragment extends BillboardsBaseListFragment {


    /**
     * Behaves like newInstanceToolbar, with search hidden, but returns the result as a plain
     * Fragment.
     */
    public static Fragment newInstanceWithToolbarTabs(EntityBreadCrumb pFiltro) {
        return newInstance(pFiltro, false);
    }

    public static BillboardsPendingListFragment newInstanceWithSearchVisible(EntityBreadCrumb pFiltro) {
        return newInstance(pFiltro, true);
    }

    public static BillboardsPendingListFragment newInstanceToolbar(EntityBreadCrumb pFiltro) {
        return newInstance(pFiltro, false);
    }

    private static
    @NonNull
    BillboardsPendingListFragment newInstance(EntityBreadCrumb pFiltro, boolean withSearchVisible) {
        BillboardsPendingListFragment mFragment = newInstance();
        EntityBreadCrumb filterCopy = getFilterConfig(pFiltro);
        // This pending flag, stored as "1", is the only difference from the filter
        // BillboardsListFragment builds.
        filterCopy.put(EntityBreadCrumb.isPendingList, "1");
        Bundle args = getBundleConfig(filterCopy, withSearchVisible);
        mFragment.setArguments(args);
        return mFragment;
    }

    public static BillboardsPendingListFragment newInstance() {
        return new BillboardsPendingListFragment();
    }

    @Override
    protected int getCursorLoaderId() {
        // If the base returns N, this list uses N+200, apart from the general list's N+100.
        return super.getCursorLoaderId() + 200;
    }
}
