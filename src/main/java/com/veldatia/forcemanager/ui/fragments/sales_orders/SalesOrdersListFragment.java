/*
 * A list screen for entity type 31 (sales orders by its imports) is built on the shared entities
 * list base class. The factories put a filter breadcrumb and flags into the arguments. The shared
 * filter model in App is keyed by getCurrentEntityTypeForFilter: 1600 in detail mode, 31
 * otherwise. Filter changes, clears and restarts all go through that model before the superclass
 * runs. Rows open a detail activity on click, and a long-press can offer a delete action that runs
 * through a confirmation dialog.
 */
package com.veldatia.forcemanager.ui.fragments.sales_orders;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.SalesOrderDetailSingleActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.SalesOrderCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.SalesOrderViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterSalesOrderModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;

public class SalesOrdersListFragment extends EntitiesListFragment {

    public static SalesOrdersListFragment newInstanceWithSearchVisible(EntityBreadCrumb filterSearch) {
        return newInstance(filterSearch, true, true);
    }

    /**
     * Use when is set in the tabs toolbars
     */
    public static SalesOrdersListFragment newInstanceWithTabsToolbar(EntityBreadCrumb filterSearch) {
        return newInstance(filterSearch, false, false);
    }

    /**
     * Both public factories end here: newInstanceWithSearchVisible passes true for both flags and
     * newInstanceWithTabsToolbar passes false for both, so the embedded search only appears in
     * detail mode.
     */
    private static SalesOrdersListFragment newInstance(EntityBreadCrumb filterSearch, boolean addEmbeddedSearch, boolean isDetail) {
        SalesOrdersListFragment entitiesListFragment = newInstance();
        EntityBreadCrumb filter = new EntityBreadCrumb(filterSearch);
        // The breadcrumb passed to the fragment is always pointed at entity 31 and loses any
        // typeId entry, whatever the caller's breadcrumb held.
        filter.setCurrentEntity(31);
        filter.remove("typeId");
        // In detail mode the 1600 filter model is cleared at creation time with an empty
        // breadcrumb, so conditions left from an earlier screen don't carry over.
        if (isDetail)
            App.getBaseFilterModel(1600).clearFilter(new EntityBreadCrumb());

        Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", filter);
        args.putBoolean("isDetail", isDetail);
        args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addEmbeddedSearch);

        entitiesListFragment.setArguments(args);

        return entitiesListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is checked after super.onCreate, and in detail mode the 1600 model is cleared again
        // through its no-argument FilterSalesOrderModel overload.
        if (isDetail) {
            ((FilterSalesOrderModel) App.getBaseFilterModel(1600)).clearFilter();
        }
    }

    public SalesOrdersListFragment() {
    }

    public static SalesOrdersListFragment newInstance() {
        return new SalesOrdersListFragment();
    }

    /**
     * Filter storage depends on the mode, but getCurrentEntityType below stays 31, so permissions
     * and context-menu group ids always use 31.
     */
    @Override
    protected int getCurrentEntityTypeForFilter() {
        return isDetail ? 1600 : 31;
    }

    @Override
    public int getCurrentEntityType() {
        return 31;
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        // The adapter is created lazily once and reused, so later calls return the same instance
        // and its loaded data.
        if (adapter == null)
            adapter = new SalesOrderCursorAdapter2(getActivity());
        return adapter;
    }

    @Override
    public void listItemClick(RecyclerView recyclerView, View v, int position, ViewModel viewModel) {
        // The detail activity gets both the server id and the local SQL id of the tapped row.
        if (canStartDetailActivity()) {
            launchEntityDetailActivity(SalesOrderDetailSingleActivity.newInstance(getActivity(), viewModel.getId(), viewModel.getSqlId()));
        }
    }

    @Override
    public void createContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int position = ((ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo).position;
        // The row at position 0 never gets a menu item.
        if (((ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo).position != 0) {
            try {
                // Any failure in the cast or lookup is caught and printed, and the menu is left
                // without a delete item.
                SalesOrderViewModel viewModel = (SalesOrderViewModel) adapter.getModel(position);

                // Delete is offered only for editable orders whose user has delete permission for
                // entity 31; the item uses group 31, id 2, order 1.
                if (!viewModel.isReadOnly) {
                    if (PermissionsManager.deleteEntity(getActivity(), getCurrentEntityType()))
                        menu.add(getCurrentEntityType(), 2, 1, StringsManager.getString(getActivity(), R.string.key_action_delete));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected boolean onContextItemSelectedUpdate(int menuType, ViewModel viewModel) {
        // The update action is reported as handled without doing anything.
        return true;
    }

    @Override
    protected boolean onContextItemSelectedDeleted(ViewModel viewModel) {
        // The full model loads through a callback, so the dialog opens later. If the model comes
        // back null, nothing is shown.
        viewModel.getModel(getActivity(), (providerCode, iModel, isPartial) -> {
            IModel model = (IModel) iModel;
            if (model == null) return;
            ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(model.getEntityType()), getActivity(), model, "", null, "");
        });
        return true;
    }

    @Override
    protected void restartFilters() {
        // The stored filter model is dropped before the superclass restarts.
        App.setBaseFilterModel(getCurrentEntityTypeForFilter(), null);
        super.restartFilters();
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        return App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getTitleList();
    }

    @Override
    protected void trackComeFromTabsFragment() {
    }

    @Override
    public boolean showFilterButton() {
        return true;
    }

    @Override
    protected void configData() {
        // When key 12 holds a positive id, the presenter is re-initialised instead of running the
        // default setup. The id is read first and written back after init, so it survives the
        // reset.
        if (getFilter().getLong(12) > 0) {
            long idFilter = getFilter().getLong(12);
            entitiesListPresenter.init(getFilter()); //reset filter

            if (idFilter > 0) {
                getFilter().put(12, idFilter);
            }
        } else {
            super.configData();
        }

        // The title is refreshed on both branches.
        setFilterTitle();
    }

    @Override
    public void changeFilter(EntityBreadCrumb filterSearch) {
        setFilterFromFilters(filterSearch);
        super.changeFilter(filterSearch);
    }

    private void setFilterFromFilters(EntityBreadCrumb filterSearch) {
        // The new breadcrumb replaces the field, and the active filter model's getData runs on it
        // before the superclass applies the change.
        filter = filterSearch;
        App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getData(filter);
    }

    @Override
    public void changeFilter(EntityBreadCrumb filterSearch, boolean hideProgress) {
        setFilterFromFilters(filterSearch);
        super.changeFilter(filterSearch, hideProgress);
    }

    @Override
    public int getSizeItemsRange() {
        return 25;
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_orders;
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_screen_salesorders;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_screen_salesorders_desc;
    }

    @Override
    protected void clearFilters(EntityBreadCrumb searchFilter) {
        // The model is cleared with the search breadcrumb and then removed from App, and the
        // filter state is set before the superclass clears its own state.
        App.getBaseFilterModel(getCurrentEntityTypeForFilter()).clearFilter(searchFilter);
        App.setBaseFilterModel(getCurrentEntityTypeForFilter(), null);
        setFilterState(false, true);
        super.clearFilters(searchFilter);
    }

    @Override
    protected int getCopilotChatButtonResourceKey() {
        return R.string.key_action_copilot_summary_orders;
    }

}
