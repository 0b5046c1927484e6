/*
 * User list (entity type 12) built on EntitiesListFragment. It picks a single- or multi-select
 * cursor adapter, sends each tap either back as a selection or to the user detail screen, and asks
 * for the filtered item count using the user filter model's JSON plus any parent entity. Through
 * ShareEntityActivity.ISelectItems it returns the multi-select choice when the host asks.
 */
package com.veldatia.forcemanager.ui.fragments.users;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.ui.activity.ShareEntityActivity;
import com.veldatia.forcemanager.ui.activity.UserDetailActivity2;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.UserCursorAdapter;
import com.veldatia.forcemanager2.ui.adapter.UserMultiCursorAdapter;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterUsersModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserListFragment extends EntitiesListFragment implements ShareEntityActivity.ISelectItems{

    /**
     * Both toolbar variants resolve to the same private factory, so the fragment is built
     * identically either way.
     */
    public static UserListFragment newInstanceWithToolbar(EntityBreadCrumb filter) {
        return newInstance(filter);
    }
    public static UserListFragment newInstanceWithToolbarTabs(EntityBreadCrumb filter) {
        return newInstance(filter);
    }

    /**
     * Entity type 12 is set on a new breadcrumb built from the argument rather than on the
     * argument itself, and the result is stored under "ARG_FILTER".
     */
    private static UserListFragment newInstance(EntityBreadCrumb filter) {
        UserListFragment userListFragment = newInstance();

        EntityBreadCrumb newBundle = new EntityBreadCrumb(filter);
        newBundle.setCurrentEntity(12);

        Bundle bundleArgument = new Bundle();
        bundleArgument.putParcelable("ARG_FILTER", newBundle);
        userListFragment.setArguments(bundleArgument);

        return userListFragment;
    }

    public static UserListFragment newInstance() {
        return new UserListFragment();
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {

        if (!isMultiSelect()){
            return new UserCursorAdapter(getActivity());
        } else {
            // The multi-select adapter is handed the "list" parcelable extra from the host
            // activity's intent. A missing extra gives null.
            return new UserMultiCursorAdapter(getActivity(), getActivity().getIntent().getParcelableArrayListExtra("list"));
        }
    }

    @Override
    public void listItemClick(RecyclerView recyclerView, View view, int position, ViewModel item) {
        // In single-select mode a tap returns the item at once. In multi-select mode taps do
        // nothing here, and the choice is returned later through onSelectItems.
        if (isSelect()){
            if (!isMultiSelect() )
                returnSelectedModel( item );
        }
        else if (canStartDetailActivity()) {
            // Opens the detail screen only when canStartDetailActivity allows it, using the item's
            // server id and its SQL id.
            Intent iDetail = UserDetailActivity2.newInstance(getActivity(), item.getId(), item.getSqlId());
            launchEntityDetailActivity(iDetail);
        }
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }

    @Override
    public int getCurrentEntityType(){
        return 12;
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        return App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getTitleList();
    }

    @Override
    protected void trackComeFromTabsFragment() {
    }

    @Override
    public int getSizeItemsRange() {
        return 500;
    }

    @Override
    public void changeFilter(EntityBreadCrumb filter, boolean isClear) {
        // The shared filter model receives the new breadcrumb before the base class applies the
        // change, so both work from the same filter state.
        setFilterFromFilters(filter);
        super.changeFilter(filter, isClear);
    }

    @Override
    protected boolean setFilterTitle() {
        // Casts the type-12 filter model and builds a JSON filter from it. If a parent entity
        // exists, its key and value are added, and the count is then requested for that JSON. Any
        // JSON or cast failure is only logged, and the title is still set through super.
        FilterUsersModel userFilterModel = (FilterUsersModel) App.getBaseFilterModel(12);
        try {
            JSONObject jsonObject = new JSONObject(userFilterModel.getJsonFilter(filter));

            Pair parentEntity = filter.getParentEntityIfExists();
            if (parentEntity !=null) jsonObject.put((String) parentEntity.first, parentEntity.second);

            String jsonfilter = jsonObject.toString();
            listViewAnimate.getEntityFilterCount(getCurrentEntityType(), jsonfilter);

        } catch (Exception e){
            e.printStackTrace();
        }

        return super.setFilterTitle();
    }

    private void setFilterFromFilters(EntityBreadCrumb filter){
        App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getData(filter);
    }

    @Override
    public void onSelectItems() {
        // With a single-select adapter this is a no-op, so nothing is returned to the host.
        if (adapter instanceof UserMultiCursorAdapter){
            returnSelectedMultiModel(((UserMultiCursorAdapter)adapter).getItemsSelected());
        }
    }
}
