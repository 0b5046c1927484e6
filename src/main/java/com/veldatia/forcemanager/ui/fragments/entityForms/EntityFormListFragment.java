/*
 * Lists entity forms, with entity type 35 as the current entity. The factory builds a new
 * EntityBreadCrumb from the caller's filter and stores it in the arguments with the
 * embedded-search flag. Before the base view setup runs, configView copies the id of the first
 * related entity found under keys 1, 2 or 3 into the entityType and entityId filter entries.
 * Tapping a row opens the forms detail screen. The context menu offers edit and delete according
 * to the row's state and the user's permissions. Choosing edit or delete either starts the edit
 * screen or loads the full model and shows a delete dialog.
 */
package com.veldatia.forcemanager.ui.fragments.entityForms;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.EntityFormsDetailActivity2;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.EntityFormsCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.EntityFormsViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;

public class EntityFormListFragment extends EntitiesListFragment {

    public static EntityFormListFragment newInstanceWithSearchVisible(EntityBreadCrumb filter) {
        return newInstance(filter, true);
    }

    public static EntityFormListFragment newInstance(EntityBreadCrumb filter) {
        return newInstance(filter, false);
    }

    public static EntityFormListFragment newInstanceToolbar(EntityBreadCrumb filter) {
        return newInstance(filter, false);
    }

    private static EntityFormListFragment newInstance(EntityBreadCrumb filter, boolean addEmbeddedSearch){
        // Builds a new EntityBreadCrumb from the caller's filter and sets its current entity to 35
        // before storing it under ARG_FILTER.
        EntityFormListFragment fragment = EntityFormListFragment.newInstance();

        EntityBreadCrumb localFilter = new EntityBreadCrumb(filter);
        localFilter.setCurrentEntity(35);

        Bundle arguments = new Bundle();
        arguments.putParcelable("ARG_FILTER", localFilter);
        arguments.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addEmbeddedSearch);
        fragment.setArguments(arguments);

        return fragment;
    }

    public static EntityFormListFragment newInstance() {
        return new EntityFormListFragment();
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new EntityFormsCursorAdapter2(getActivity());
    }

    @Override
    protected void configView() {
        // Filter by the first related entity (1, 2 or 3) that has an id set
        if(getFilter().getLong(1) > 0){
            // entityId is stored as the decimal string of the same id that is tested here.
            getFilter().put("entityType", 1);
            getFilter().put("entityId", String.valueOf(getFilter().getLong(1)));
        }
        else if(getFilter().getLong(2) > 0){
            // Example: key 1 holds 0 and key 2 holds 42, so entityType becomes 2 and entityId
            // becomes "42". If no key holds a positive id, the filter is left unchanged.
            getFilter().put("entityType", 2);
            getFilter().put("entityId", String.valueOf(getFilter().getLong(2)));
        }
        else if(getFilter().getLong(3) > 0){
            getFilter().put("entityType", 3);
            getFilter().put("entityId", String.valueOf(getFilter().getLong(3)));
        }

        // Runs after the filter changes, so the base configuration sees entityType and entityId.
        super.configView();
    }

    @Override
    public void listItemClick(RecyclerView l, View v, int position, ViewModel model) {
        if (canStartDetailActivity()) {
            // Passes both the server id and the local sqlId of the tapped row to the detail
            // activity.
            launchEntityDetailActivity(EntityFormsDetailActivity2.newInstance(getActivity(), model.getId(), model.getSqlId()));
        }
    }

    @Override
    public void createContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        int position = info.position;

        // A long press on position 0 returns without adding any menu items.
        if(info.position == 0){
            return;
        }

        EntityFormsViewModel viewModel = null;
        // If the model at this position cannot be fetched or is not an EntityFormsViewModel, the
        // stack trace is printed and viewModel stays null, so no items are added.
        try {
            viewModel = (EntityFormsViewModel) adapter.getModel(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Permissions are checked against the presenter's entity, while the menu group id comes
        // from getCurrentEntityType.
        int entityType = entitiesListPresenter.getEntity();
        // Forms that are in an end state or read-only get no edit or delete entries.
        if (viewModel != null && !viewModel.isEndState && !viewModel.isReadOnly) {
            if (PermissionsManager.updateEntity(getActivity(), entityType)) {
                if(viewModel != null){
                    // Edit uses item id 1 with order 0 and delete uses id 2 with order 1, so edit
                    // is listed first.
                    menu.add(getCurrentEntityType(), 1, 0, StringsManager.getString(getActivity(), R.string.key_action_edit));
                }
            }

            if (PermissionsManager.deleteEntity(getActivity(), entityType)) {
                menu.add(getCurrentEntityType(), 2, 1, StringsManager.getString(getActivity(), R.string.key_action_delete));
            }
        }
    }

    @Override
    protected boolean onContextItemSelectedUpdateRelation(ViewModel model) {
        // Opens the edit screen with the current filter and the row's type and id. Returning true
        // marks the selection as handled.
        startActivity(IntentManager.intentCrud_Edit(getFilter(), model.getEntityType(), model.getId(), getContext()));
        return true;
    }

    @Override
    protected boolean onContextItemSelectedDeleted(ViewModel model) {
        if(model != null) {
            // Loads the full model asynchronously; if loading fails or the result is null, no
            // dialog is shown.
            model.getModel(getActivity(), (success, result, error) -> {
                if (!success || result == null) {
                    return;
                }
                IModel model1= (IModel) result;
                String crudString = ForceManagerEntityManager.getCrudString(model1.getEntityType());
                String message = "";
                // Builds the delete dialog from the crud string for the loaded model's type, with
                // an empty message and a warning title.
                ModelUtils.createDeleteDialog(crudString, getActivity(), model1, message, null,
                        StringsManager.getString(getActivity(), R.string.key_title_warning));
            });
        }
        return true;
    }

    @Override
    public int getCurrentEntityType() {
        return 35;
    }

    @Override
    public int getSizeItemsRange(){
        // Returns the same constant 35 as getCurrentEntityType.
        return 35;
    }

    @Override
    public boolean showFilterButton() {
        // The filter button is hidden for this list.
        return false;
    }

    @Override
    protected void trackComeFromTabsFragment(){

    }
}
