/*
 * Lists contacts with filtering, ordering, single or multiple selection, context-menu edit and
 * delete, and an empty-state import dialog. The factories build a breadcrumb filter fixed to
 * entity 2, plus flags for detail mode and embedded search. Detail mode switches the filter-model
 * key from 2 to 1150 and clears that model. A content observer on the cached views table is
 * registered in onCreate, gets this fragment as its listener in configView and is unregistered in
 * onDestroy, so cache changes refresh the presenter's filter. Ordering flows from the filter model
 * into the filter's orderBy and the adapter's order type.
 */
package com.veldatia.forcemanager.ui.fragments.contacts;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Views;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.ui.activity.ContactDetailActivity2;
import com.veldatia.forcemanager.ui.activity.ShareEntityActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.interfaces.KeepFilterUpdated;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.ContactCursorAdapter;
import com.veldatia.forcemanager2.ui.adapter.ContactMultipleCursorAdapter;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterContactModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;

import org.json.JSONObject;

public class ContactsListFragment extends EntitiesListFragment
    implements ShareEntityActivity.ISelectItems, KeepFilterUpdated, CacheContentObserver.OnChangeView {

    /**
     * Handler() binds to the looper of the thread that creates the fragment, so observer callbacks
     * are posted to that thread.
     */
    private CacheContentObserver viewContentObserver = new CacheContentObserver(new Handler());

    public ContactsListFragment() {
    }

    /**
     * Enables both the embedded search and detail mode.
     */
    public static ContactsListFragment newInstanceWithSearchVisible(EntityBreadCrumb filter) {
        return newInstance(filter, true,  true);
    }

    /**
     * The toolbar variant never adds the embedded search; the caller chooses detail mode.
     */
    public static ContactsListFragment newInstanceToolbar(EntityBreadCrumb filter, boolean isDetail) {
        return newInstance(filter,false, isDetail);
    }
    private static ContactsListFragment newInstance(EntityBreadCrumb filter,boolean addEmbeddedFilter, boolean isDetail) {
        final ContactsListFragment fragment = newInstance();
        // The breadcrumb built from the caller's filter is forced to entity 2 before it is stored
        // under ARG_FILTER.
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb(filter);
        entityBreadCrumb.setCurrentEntity(2);

        // In detail mode the 1150 filter model is reset here at construction, and again in
        // onCreate through FilterContactModel.clearFilter().
        if (isDetail) {
            App.getBaseFilterModel(1150).clearFilter(new EntityBreadCrumb());
        }

        Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", entityBreadCrumb);
        args.putBoolean("isDetail", isDetail);
        args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addEmbeddedFilter);
        fragment.setArguments(args);
        return fragment;
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDetail) {
            ((FilterContactModel) App.getBaseFilterModel(1150)).clearFilter();
        }
        // viewName is removed from the active filter every time the fragment is created.
        getFilter().remove("viewName");

        // Watches the views table's cache URI and its descendants (notifyForDescendants is true);
        // onDestroy removes this registration.
        Uri viewUri = CacheOpenHelper.getContentUri(Views.getInstance().getName());
        getActivity().getContentResolver()
            .registerContentObserver(viewUri, true, viewContentObserver);
    }

    public static ContactsListFragment newInstance() {
        return new ContactsListFragment();
    }

    @Override protected int getCurrentEntityTypeForFilter() {
        // 1150 selects the detail filter model and 2 the normal contacts model; every filter-model
        // lookup in this class goes through this value.
        return isDetail ? 1150 : 2;
    }

    @Override public void onRefresh() {
        // Ordering is settled before the parent reloads, so the refresh uses it.
        setUpFilter();
        super.onRefresh();
    }

    private void setUpFilter() {
        // When relateEntityVisibility is "1", orderBy is forced to "9" in both the fragment's
        // filter and the presenter's filter. Otherwise orderBy is written back with its current
        // value and the presenter is left as it is.
        if ((filter.containsKey("relateEntityVisibility")) && String.valueOf(1).equalsIgnoreCase(filter.getString("relateEntityVisibility"))) {
            filter.put("orderBy", "9");
            getPresenter().getFilter().put("orderBy", "9");
        }else {
            filter.put("orderBy", filter.getString("orderBy"));
        }
    }

    @Override protected boolean setFilterTitle() {
        try {
            // The filter model turns the filter into JSON, and the breadcrumb's parent key/value
            // pair, if any, is added before the count request. Any exception, including a failed
            // cast or bad JSON, is printed, and the parent's title logic still runs.
            String filterString = ((FilterContactModel) App.getBaseFilterModel(getCurrentEntityTypeForFilter())).getJsonFilter(filter);

            if (filterString != null) {
                final JSONObject jsonObject = new JSONObject(filterString);
                Pair parentIfExists = filter.getParentEntityIfExists();
                if (parentIfExists != null) {
                    jsonObject.put((String) parentIfExists.first, parentIfExists.second);
                }
                listViewAnimate.getEntityFilterCount(getCurrentEntityType(),
                    jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.setFilterTitle();
    }

    @Override protected void configData() {
        super.configData();
        // Issues the count request again after the parent has configured the data.
        this.setFilterTitle();
    }

    @Override protected void configView() {
        super.configView();
        // The observer was registered in onCreate; only from this point does onChange reach this
        // fragment.
        viewContentObserver.setLister(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        // Pairs with the registration in onCreate so the content resolver drops the observer when
        // the fragment is destroyed.
        getActivity().getContentResolver().unregisterContentObserver(viewContentObserver);
        super.onDestroy();
    }

    @Override public int getCurrentEntityType() {
        return 2;
    }

    @Override protected BaseIModelAdapter getCursorAdapter() {
        // Multi-select uses an adapter seeded with the host intent's "list" extra; single mode
        // uses the plain cursor adapter.
        if (!isMultiSelect()) {
            return getBaseCursorAdapter();
        } else {
            return getBaseMultiCursorAdapter();
        }
    }

    private BaseIModelAdapter getBaseMultiCursorAdapter() {
        // The preselected items come from the host intent's "list" parcelable array list, and the
        // order type is taken from the filter's existing orderBy.
        adapter =  new ContactMultipleCursorAdapter(getActivity(), getActivity().getIntent().getParcelableArrayListExtra("list"));
        ((ContactMultipleCursorAdapter)adapter).setOrderType(filter.getString("orderBy"));
        return  adapter;
    }

    private BaseIModelAdapter getBaseCursorAdapter() {
        adapter =  new ContactCursorAdapter(getActivity());
        // The filter model's order id becomes both the filter's orderBy and the adapter's order
        // type, which keeps them in step: an id of 9 becomes "9" in both.
        String filterByNameActived = String.valueOf(App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getIdOrderBy());
        getFilter().put("orderBy", filterByNameActived);
        ((ContactCursorAdapter)adapter).setOrderType(filterByNameActived);
        return  adapter;
    }

    @Override public void listItemClick(RecyclerView parent, View view, int position, ViewModel model) {
        // In selection mode a tap returns the model only for single select. In multi-select it
        // does nothing here, and the checked items are collected later by onSelectItems.
        if (isSelect()) {
            if (!isMultiSelect()) {
                returnSelectedModel(model);
            }
        } else {
            // When the parent refuses to start a detail activity, the tap is ignored.
            if (!canStartDetailActivity()) {
                return;
            }
            launchEntityDetailActivity(ContactDetailActivity2.newInstance(getActivity(), model.getId(), model.getSqlId()));
        }
    }

    @Override public void createContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        int position = info.position;

        // Position 0 never gets a context menu.
        if (info.position == 0) {
            return;
        }

        ViewModel model = null;
        try {
            // If the lookup fails, model stays null and the menu stays empty.
            model = adapter.getModel(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int entityType = entitiesListPresenter.getEntity();

        // Read-only rows get no items. Edit (id 1) and delete (id 2) are each gated by the user's
        // permission for the presenter's entity type and grouped under the contact type 2.
        if(model != null && !(model.isReadOnly)) {
            if (PermissionsManager.updateEntity(getActivity(), entityType) && model != null) {
                menu.add(getCurrentEntityType(), 1, 0, StringsManager.getString(getActivity(), R.string.key_action_edit));
            }
            if (PermissionsManager.deleteEntity(getActivity(), entityType)) {
                menu.add(getCurrentEntityType(), 2, 1, StringsManager.getString(getActivity(), R.string.key_action_delete));
            }
        }
    }

    @Override protected boolean onContextItemSelectedUpdateRelation(ViewModel mModel) {
        // Opens the edit screen with the current filter, the model's entity type and its id.
        startActivity(IntentManager.intentCrud_Edit(getFilter(), mModel.getEntityType().intValue(), mModel.getId(), getContext()));
        return true;
    }

    @Override protected boolean onContextItemSelectedDeleted(ViewModel mModel) {
        if (mModel != null) {
            // The full model is loaded asynchronously, and a delete dialog appears only if the
            // callback yields a non-null IModel, using the CRUD string for that model's entity
            // type.
            mModel.getModel(getActivity(), (status, result, exception) -> {
                IModel ref = (IModel) result;
                if (ref == null) return;
                ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(ref.getEntityType()),getActivity(),ref, "", null, "");
            });
        }
        return true;
    }

    @Override protected ArrayList<Chip> getFilterHeaderList() {
        return App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getTitleList();
    }

    @Override public void changeFilter(EntityBreadCrumb filter) {
        // The filter model first reads the new breadcrumb and the adapter takes its orderBy; only
        // then does the parent apply the filter.
        setFilterFromFilters(filter);
        super.changeFilter(filter);
    }

    @Override public void changeFilter(EntityBreadCrumb filterToBeSet, boolean saveInLocalData) {
        setFilterFromFilters(filterToBeSet);
        super.changeFilter(filterToBeSet,saveInLocalData);
    }

    private void setFilterFromFilters(EntityBreadCrumb filterToBeSet) {
        App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getData(filterToBeSet);
        adapter.setOrderType(filterToBeSet.getString("orderBy"));
    }

    @Override public void onSelectItems() {
        // Only the multi-select adapter can supply checked items; in single mode this call does
        // nothing.
        if (adapter instanceof ContactMultipleCursorAdapter) {
            returnSelectedMultiModel(((ContactMultipleCursorAdapter)adapter).getItemsSelected());
        }
    }

    @Override protected View.OnClickListener getEmptyScreenButtonListener() {
        // Records the import click, then shows a dialog with only an accept button telling the
        // user that import is available on the web.
        return v -> {
            this.trackEmptyScreenButtonClicked(TrackerMixPanelManager.FB_FUNCTIONALITY.IMPORT);
            DialogManager.createDialog(getContext(),
                    "",
                    StringsManager.getString(R.string.key_label_import_available_in_web),
                    false,
                    StringsManager.getString(R.string.key_label_accept),
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    -1,
                    null,
                    null,
                    null).show();
        };
    }

    @Override public void onChange() {
        // Called through the views-table observer; asks the presenter to refresh its cached
        // filter.
        entitiesListPresenter.refreshCacheFilter();
    }

    @Override protected void trackComeFromTabsFragment() {

    }

    @Override protected int getEmptyScreenButtonRes() {
        return R.string.key_action_import_contacts;
    }

    @Override protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_screen_contacts_desc;
    }

    @Override protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_contacts;
    }

    @Override protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_screen_contacts;
    }

    @Override public int getSizeItemsRange() {
        return 35;
    }

    @Override protected int getTourCardListDescriptionId() {
        return R.string.key_label_welcome_contacts_body;
    }

    @Override public void keepFilterUpdated() {

    }

    @Override public boolean showFilterButton() {
        return true;
    }
}
