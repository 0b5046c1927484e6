/*
 * Shared behaviour for billboard list screens built on EntitiesListFragment. Its static helpers
 * let subclass factories turn a caller's breadcrumb into an entity-40 filter and an argument
 * bundle. configView forces the list order before the base setup runs. Each resume refreshes the
 * cached list and notifies BillBoardManager of table changes, unless a refresh is already
 * underway. Tapping an item opens BillboardDetailActivity with the row's server and SQL ids.
 */
package com.veldatia.forcemanager.ui.fragments.billboards;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.BillBoardManager;
import com.veldatia.forcemanager.ui.activity.BillboardDetailActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.BillboardCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.ViewModel;

public abstract class BillboardsBaseListFragment extends EntitiesListFragment {


    /**
     * Builds a new breadcrumb from the given one, sets entity 40 and removes orderBy; configView
     * later puts orderBy back as "3".
     */
    protected static EntityBreadCrumb getFilterConfig(final EntityBreadCrumb filter) {
        EntityBreadCrumb filterCopy = new EntityBreadCrumb(filter);
        filterCopy.setCurrentEntity(40);
        filterCopy.remove("orderBy");
        return filterCopy;
    }

    /**
     * The filter goes under ARG_FILTER and the search flag under ARG_ADD_EMBEDDED_SEARCH, which is
     * what decides whether the list shows an embedded search.
     */
    protected static Bundle getBundleConfig(final EntityBreadCrumb filterCopy, final boolean widthSearch) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", filterCopy);
        args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", widthSearch);
        return args;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the presenter is null or already refreshing, so resuming mid-refresh does
        // not start a second one or send a second table notification.
        if (entitiesListPresenter != null && !entitiesListPresenter.isRefreshing) {
            entitiesListPresenter.refreshListDataCacheViewModel();
            // Notify billboard table changes.
            BillBoardManager.getInstance().notifyTableChange(false, getActivity());
        }
    }

    @Override
    protected void configView() {
        // Set the list order before the base configuration.
        filter.put("orderBy", "3");
        super.configView();
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new BillboardCursorAdapter2(getActivity());
    }

    @Override
    protected void trackComeFromTabsFragment() {
        // NOOP
    }

    @Override
    public void listItemClick(final RecyclerView parent, final View view, final int position, final ViewModel viewModel) {
        // The detail screen opens only when canStartDetailActivity allows it, and it gets both the
        // server id and the local SQL id of the tapped row.
        if (canStartDetailActivity()) {
            launchEntityDetailActivity(BillboardDetailActivity.newInstance(getActivity(), viewModel.getId(), viewModel.getSqlId()));
        }
    }

    @Override
    public int getCurrentEntityType() {
        return 40;
    }


    @Override
    public int getSizeItemsRange() {
        return 35;
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }
}
