/*
 * Lists opportunities in a location-aware list fragment, keeping its filter crumb in step with a
 * shared filter model that App holds under key 3 or, in detail mode, under ID_FOLDERS_DETAIL. The
 * static factories build the crumb and arguments. onCreate registers two cache observers.
 * configView then fixes the order type, the user and company ids, and the observers' listener.
 * configData, onResume and changeFilter copy the shared model into the crumb. Cache changes
 * trigger a refresh only for entity-view crumbs, and filter changes that arrive while the menu is
 * hidden wait in pendingFilter until it is shown.
 */
package com.veldatia.forcemanager.ui.fragments.folders;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.tables.Opportunities;
import com.veldatia.forcemanager.model.cache.tables.Views;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.ui.activity.FolderDetailActivity2;
import com.veldatia.forcemanager.ui.activity.ShareEntityActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesLocationListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.OpportunityCursorAdapter;
import com.veldatia.forcemanager2.ui.adapter.OpportunityMultiCursorAdapter;
import com.veldatia.forcemanager2.ui.adapter.interfaces.IAdapterFilterListener;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterFolderModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;

/**
 * Acts as the change listener for its own cache observers and as the select-items callback,
 * returning multi-select picks through onSelectItems.
 */
public class FolderListFragment extends EntitiesLocationListFragment implements CacheContentObserver.OnChangeView, IAdapterFilterListener, ShareEntityActivity.ISelectItems {

    /**
     * onCreate reads this argument as a string, and only the value "1" sets the open-state filter.
     */
    private static final String ARG_FILTER_BY_OPEN = "ARG_FILTER_BY_OPEN";
    /**
     * newInstance stores this crumb key as 1 when tabs are shown, and configData checks for it
     * before loading the company name.
     */
    private static final String ARG_WILL_SHOW_SELECT_ITEM_LIST = "ARG_WILL_SHOW_SELECT_ITEM_LIST";
    /**
     * Key of the shared filter model used in detail mode in place of 3;
     * getCurrentEntityTypeForFilter switches between the two.
     */
    private static final int ID_FOLDERS_DETAIL = 1300;

    /**
     * Set by getBaseCursorAdapter or getBaseMultiCursorAdapter, and later used for order changes,
     * context-menu lookups and multi-select results.
     */
    BaseIModelAdapter adapter;

    /**
     * Last known coordinates as strings; when no fix is available, the previous values (empty at
     * first) are still written into the filter.
     */
    private String lat = "";
    private String lon = "";

    /**
     * -1 means no responsible-user filter; configView sets it when the crumb has a nonzero
     * filterByUser, and onResume and clearFilters only act on positive values.
     */
    private long idUser = -1;

    /**
     * Filled only in detail mode, from crumb key 1, and pushed into the detail filter model.
     */
    private long idCompany = -1;

    /**
     * Both observers are registered in onCreate and removed in onDestroy. Their listener is
     * set only in configView.
     */
    CacheContentObserver OppContentObserver = new CacheContentObserver(new Handler());
    CacheContentObserver viewContentObserverView = new CacheContentObserver(new Handler());

    /**
     * Builds a non-detail list with no embedded search, passing the tabs flag through as the
     * select-list flag.
     */
    public static FolderListFragment newInstanceToolbarTabs(EntityBreadCrumb filter,
                                                            boolean willShowSelectItemList,
                                                            boolean filterByUser ) {

        return newInstance(filter, willShowSelectItemList, false, filterByUser, false);
    }

    /**
     * Embedded search and detail mode are both on, so this list reads the ID_FOLDERS_DETAIL filter
     * model.
     */
    public static FolderListFragment newInstanceWithSearchVisible(EntityBreadCrumb filter, boolean WILL_SHOW_TOOLBAR_TABS, boolean filterByUser) {
        return newInstance(filter, WILL_SHOW_TOOLBAR_TABS, true, filterByUser, true);
    }

    public static FolderListFragment newInstanceWithToolbar(EntityBreadCrumb filter, boolean WILL_SHOW_TOOLBAR_TABS, boolean filterByUser) {
        return newInstance(filter, WILL_SHOW_TOOLBAR_TABS, false, filterByUser, false);
    }

    public static FolderListFragment newInstanceWithToolbarFilterDetail(EntityBreadCrumb filter, boolean WILL_SHOW_TOOLBAR_TABS, boolean filterByUser) {
        return newInstance(filter, WILL_SHOW_TOOLBAR_TABS, false, filterByUser, true);
    }

    /**
     * Copies the caller's crumb instead of changing it, and stores filterByUser as 1 or 0 because
     * configView tests it with getInt.
     */
    private static FolderListFragment newInstance(EntityBreadCrumb filter,
                                                  boolean WILL_SHOW_TOOLBAR_TABS,
                                                  boolean WILL_ADD_EMBEDDED_SEARCH_LAYOUT,
                                                  boolean filterByUser,
                                                  boolean isDetail ) {
        FolderListFragment instance = newInstance();

        // 3 = opportunity entity type
        EntityBreadCrumb breadCrumb = new EntityBreadCrumb(filter);
        breadCrumb.setCurrentEntity(3);
        breadCrumb.put("filterByUser", filterByUser ? 1 : 0);

        if(WILL_SHOW_TOOLBAR_TABS)
            breadCrumb.put(ARG_WILL_SHOW_SELECT_ITEM_LIST, 1);

        // With isDetail true, the order comes from the ID_FOLDERS_DETAIL model, whose filter is
        // then cleared with an empty crumb so the detail list starts unfiltered; configView may
        // overwrite this order later.
        breadCrumb.put("orderBy", App.getBaseFilterModel(
                isDetail ? ID_FOLDERS_DETAIL : 3).getIdOrderBy());

        if(isDetail)
            App.getBaseFilterModel(ID_FOLDERS_DETAIL).clearFilter(new EntityBreadCrumb());

        // The crumb and flags travel in the arguments bundle, so a recreated fragment can restore
        // them.
        Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", breadCrumb);
        args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", WILL_ADD_EMBEDDED_SEARCH_LAYOUT);
        args.putBoolean("isDetail", isDetail);
        args.putBoolean("ARG_AVOID_FILTER_CONFIG", false);

        instance.setArguments(args);

        return instance;
    }

    public static FolderListFragment newInstance() {
        return new FolderListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // notifyForDescendants is true, so changes to single rows under the opportunities URI also
        // reach the observer.
        Uri contentUri = CacheOpenHelper.getContentUri(Opportunities.getInstance().getName());
        getActivity().getContentResolver().registerContentObserver(contentUri, true, OppContentObserver);

        // A missing argument defaults to "0" and takes the else branch, which clears the detail
        // model's open and closed state only when the crumb carries an entity-view order.
        if("1".equalsIgnoreCase(getArguments().getString(ARG_FILTER_BY_OPEN, "0"))) {
            BaseFilterModel filter = App.getBaseFilterModel(3);

            // The open state is applied only outside detail mode and only when the shared model
            // has no search text, so an existing search is not narrowed.
            if(!isDetail && TextUtils.isEmpty(filter.getData(this.filter).getFilterSearch()))
                ((FilterFolderModel) filter).setStateOpen();
        } else {
            if (!TextUtils.isEmpty(this.filter.getString("orderBy_entityView")))
                ((FilterFolderModel) App.getBaseFilterModel(ID_FOLDERS_DETAIL)).clearStateOpenAndClosed();
        }

        contentUri = CacheOpenHelper.getContentUri(Views.getInstance().getName());
        getActivity().getContentResolver().registerContentObserver(contentUri, true, viewContentObserverView);
    }

    @Override
    protected void restartFilters() {
        // Drops the shared list model before the base restart.
        App.setBaseFilterModel(3, null);

        // Search text and type survive only for a pipeline crumb (filterByPipeline present and
        // nonzero).
        if (!getFilter().containsKey("filterByPipeline") || getFilter().getInt("filterByPipeline") == 0) {
            getFilter().remove("searchFilter");
            getFilter().remove("typeId");
        }

        setLocationFilter(getFilter());
        super.restartFilters();

    }

    @Override
    public void onResume() {
        super.onResume();
        setFilterTitle();
        // Puts the responsible user back into the detail model on each resume, because
        // clearFilters or other screens may have reset it.
        if (idUser > 0 && isDetail)
            App.getBaseFilterModel(ID_FOLDERS_DETAIL).setIdResponsable(String.valueOf(idUser));

        // getData copies the shared model's selections into the crumb.
        if (!avoidFilterConfiguration()) {
            App.getBaseFilterModel(!isDetail ? 3 : ID_FOLDERS_DETAIL).getData(filter);
        }
    }

    /**
     * Writes lat and lon only when opportunity geolocation is allowed; an entity-view order then
     * replaces orderBy and removes accountId.
     */
    private void setLocationFilter(EntityBreadCrumb filter) {
        if (getActivity() != null && Settings.getAllowOpportunityGeolocation(getActivity())) {
            Location lastLocation = LocationManager.getLastKnownLocation(getActivity());

            if (lastLocation != null) {
                lat = Double.valueOf(lastLocation.getLatitude()).toString();
                lon = Double.valueOf(lastLocation.getLongitude()).toString();
            }

            filter.put("lat", lat);
            filter.put("lon", lon);
        }

        if (!TextUtils.isEmpty(getFilter().getString("orderBy_entityView"))) {
            getFilter().put("orderBy", getFilter().getString("orderBy_entityView"));
            getFilter().remove("accountId");
        }
    }

    @Override
    public void onRefresh() {
        // "1" is the order configView picks when geolocation is allowed, so coordinates are
        // refreshed only for that order. orderBy must already be set, which newInstance and
        // configView ensure.
        if (filter.getString("orderBy").equals("1")) {
            setLocationFilter(getFilter());
        }
        super.onRefresh();
    }

    @Override
    protected void configView() {
        // The order is set before super.configView so the base setup sees it. For example, with
        // geolocation off the order is first "3"; a shared model whose idOrderBy is 1 then turns
        // it into "1" below.
        if (getActivity() != null && Settings.getAllowOpportunityGeolocation(getActivity()))
            filter.put("orderBy", "1");
        else
            filter.put("orderBy", "3");
        super.configView();

        // Stops location updates once geolocation is disallowed, since no coordinates will be
        // used.
        if (!Settings.getAllowOpportunityGeolocation(getActivity()) && locationPresenter != null) {
            locationPresenter.stop();
        }

        BaseFilterModel baseFilterModel = App.getBaseFilterModel(getCurrentEntityTypeForFilter());
        if(baseFilterModel != null) {
            String orderType = String.valueOf(baseFilterModel.getIdOrderBy());
            adapter.setOrderType(orderType);
            getFilter().put("orderBy", orderType);
        }

        String opps = getFilter().getString("ARG_OPPS");
        // The pipeline header shows only when ARG_OPPS is non-empty; ARG_PIPELINE_PROGRESS must
        // then parse as a float, or parseFloat throws.
        if (!TextUtils.isEmpty(opps)) {
            String weight = getFilter().getString("ARG_WEIGHT");
            String dealSize = getFilter().getString("ARG_DEAL_SIZE");
            listViewAnimate.setPipelineVisibility(View.VISIBLE);
            listViewAnimate.setPipelineHeaderValues(opps, weight, dealSize);
            listViewAnimate.setPipelineProgress(Float.parseFloat(getFilter().getString("ARG_PIPELINE_PROGRESS")));
            listViewAnimate.setPipelineProgressColor(getFilter().getInt("ARG_PROGRESS_COLOR"));
            listViewAnimate.setPipelineAcu(getFilter().getString("ARG_ACUM"));
            listViewAnimate.setPipelineTitle(getFilter().getString("ARG_TITLE"));
        }

        // Reset on each configuration so that a crumb without filterByUser drops an earlier user
        // id.
        idUser = -1;
        if (getFilter().containsKey("filterByUser") && getFilter().getInt("filterByUser") != 0) {
            // Takes the user id from crumb key 12, the same key that configData preserves.
            idUser = getFilter().getLong(12);
        }

        if(isDetail){
            idCompany = getFilter().getInt(1);

            FilterFolderModel filtrosMultieleccion = ((FilterFolderModel) App.getBaseFilterModel(ID_FOLDERS_DETAIL));

            if(filtrosMultieleccion != null)
                filtrosMultieleccion.setIdCompany(String.valueOf(idCompany));
        }

        // The observers get their listener only here, so a change before configView does not reach
        // onChange.
        OppContentObserver.setLister(this);
        viewContentObserverView.setLister(this);

    }

    @Override
    protected boolean setFilterTitle() {
        try {
            String filterJson = ((FilterFolderModel) App.getBaseFilterModel(getCurrentEntityTypeForFilter())).getJsonFilter(filter);
            if (filterJson != null) {
                listViewAnimate.getEntityFilterCount(getCurrentEntityType(), filterJson);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return super.setFilterTitle();
    }

    @Override
    protected void configData() {
        // Saves the key 12 id before super.configData and restores it afterwards; zero or negative
        // values are not restored.
        long id = getFilter().getLong(12) > 0
                ? getFilter().getLong(12)
                : -1;

        super.configData();

        // keep the user id across the base configuration
        if (id > 0)
            getFilter().put(12, id);

        setFilterTitle();

        // Loads the company only when key 1 is not -1 and the select-list flag is present; the
        // async callback sets the company name as the title and re-applies the filter through
        // changeFilter.
        if(getFilter().getLong(1).longValue() != -1
            && getFilter().existsFilterElement(ARG_WILL_SHOW_SELECT_ITEM_LIST)){

            //1 = id de la entidad 'Company'
            EntitiesManager.getInstance().getModelById(
                    getActivity(),
                    1,
                    String.valueOf(getFilter().getLong(1)),
                    (success, model, throwable) -> {
                        if (success) {
                            getFilter().setFilterTitle(((Company) model).getNombre(), false);
                            changeFilter(getFilter());
                        }
                    }
            );

        }
    }

    @Override
    protected int getCurrentEntityTypeForFilter() {
        return isDetail ? ID_FOLDERS_DETAIL : 3;
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        // Either branch also stores the new adapter in the adapter field.
        if(!isMultiSelect()){
            return getBaseCursorAdapter();
        }

        return getBaseMultiCursorAdapter();
    }

    private BaseIModelAdapter getBaseCursorAdapter() {
        adapter = new OpportunityCursorAdapter(getActivity());
        adapter.setOrderType(filter.getString("orderBy"));
        return adapter;
    }

    private BaseIModelAdapter getBaseMultiCursorAdapter() {
        // The multi-select adapter gets the preselected items from the activity intent's "list"
        // extra.
        adapter = new OpportunityMultiCursorAdapter(getActivity(),
                getActivity().getIntent().getParcelableArrayListExtra("list"));
        adapter.setOrderType(filter.getString("orderBy"));
        return adapter;
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        // No chips are shown when filter configuration is skipped, and a pipeline crumb uses the
        // pipeline chip titles.
        if (avoidFilterConfiguration())
            return new ArrayList<>();

        BaseFilterModel model = App.getBaseFilterModel(getCurrentEntityTypeForFilter());

        if(getFilter().containsKey("filterByPipeline"))
            return ((FilterFolderModel) model).getTitleListPipeline();

        return model.getTitleList();
    }

    @Override
    public void listItemClick(RecyclerView recyclerView, View view, int position, ViewModel opportunity) {
        // In select mode a single-select click returns the item, while a multi-select click does
        // nothing here; the selection is returned later by onSelectItems.
        if(isSelect()){
            if(!isMultiSelect())
                returnSelectedModel(opportunity);

            return;
        }

        if (!canStartDetailActivity())
            return;

        launchEntityDetailActivity(FolderDetailActivity2.newInstance(getActivity(), opportunity.getId(), opportunity.getSqlId()));

    }

    @Override
    public void createContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;

        final int position = info.position;
        ViewModel model;

        // Position 0 gets no menu.
        if(info.position == 0)
            return;

        // A failed adapter lookup counts as no item, so no menu is built.
        try {
            model = adapter.getModel(position);
        } catch (Exception e) {
            e.printStackTrace();
            model = null;
        }

        if (model == null || model.isReadOnly)
            return;

        // item ids: 1 = edit, 5 = duplicate, 2 = delete
        if (PermissionsManager.updateEntity(getActivity(), getCurrentEntityType()))
            menu.add(getCurrentEntityType(), 1, 0, StringsManager.getString(getActivity(), R.string.key_action_edit));

        // Duplicate permission is checked against the item's own entity type, while edit and
        // delete use getCurrentEntityType.
        if (PermissionsManager.createEntity(getActivity(), model.getEntityType().intValue(), -1, true))
            menu.add(getCurrentEntityType(), 5, 1, StringsManager.getString(getActivity(), R.string.key_action_duply));

        if (PermissionsManager.deleteEntity(getActivity(), getCurrentEntityType())) {
            menu.add(getCurrentEntityType(), 2, 2, StringsManager.getString(getActivity(), R.string.key_action_delete));
        }
    }

    @Override
    protected boolean onContextItemSelectedDeleted(ViewModel viewModel) {

        // The full model loads asynchronously and the delete dialog opens only if it arrives; true
        // is returned at once whatever the result.
        viewModel.getModel(getActivity(), (boolean1, iModel, throwable) -> {
            IModel iModel1 = (IModel) iModel;
            if (iModel1 == null) return;
            ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(iModel1.getEntityType()), getActivity(), iModel1, "", null, "");
        });

        return true;
    }

    @Override
    public void changeFilter(EntityBreadCrumb filter) {
        // Unlike the two-argument version, this applies the filter at once, even while the menu is
        // hidden.
        setFilterFromFilters(filter);
        super.changeFilter(filter);
    }

    /**
     * Latest filter received while the menu was hidden; a newer one replaces it, and it is cleared
     * once applied.
     */
    private EntityBreadCrumb pendingFilter;

    @Override
    public void changeFilter(EntityBreadCrumb filter, boolean refresh) {
        // While the menu is hidden, the filter is only stored, so hidden pages are not reloaded.
        if (isMenuVisible()) {
            pendingFilter = null;
            setFilterFromFilters(filter);
            if (isVisibleToUser())
                filter.setCurrentEntity(getCurrentEntityType());
            super.changeFilter(filter, refresh);
        }
        else {
            pendingFilter = filter;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Replays the deferred filter; changeFilter clears pendingFilter, so it is applied only
        // once.
        if (isMenuVisible() && pendingFilter != null) {
            changeFilter(pendingFilter, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);

        // Also replays on the visible hint, but changeFilter still requires a visible menu, so the
        // filter may stay pending.
        if (userVisible && pendingFilter != null) {
            changeFilter(pendingFilter, true);
        }
    }

    /**
     * Fills the crumb from the shared model, then adds location and order, then passes the order
     * to the adapter; in detail mode with embedded search, the company name comes from the cache,
     * or is empty if not cached.
     */
    private void setFilterFromFilters(EntityBreadCrumb filter) {
        FilterFolderModel model = (FilterFolderModel) App.getBaseFilterModel(getCurrentEntityTypeForFilter());

        if(idCompany > 0 && isDetail && addEmbeddedSearch){
            model.setIdCompany(String.valueOf(idCompany));

            //1 = id de Entidad 'Company'
            Company compania = (Company) EntitiesCache.getById(getContext(), 1, idCompany);
            model.setCompanyName(compania != null ? compania.getNombre() : "");

        }


        model.getData(filter);
        setLocationFilter(filter);

        adapter.setOrderType(filter.getString("orderBy"));
    }

    @Override
    protected void clearFilters(EntityBreadCrumb crumb) {
        // Clears the current model, drops the list model and resets location; if a user filter was
        // set, it refetches the list model, resets its responsible user to -1, writes it into the
        // crumb and stores it back.
        setFilterState(false, true);
        App.getBaseFilterModel(getCurrentEntityTypeForFilter()).clearFilter(crumb);
        App.setBaseFilterModel(3, null);
        setLocationFilter(getFilter());

        if(idUser > 0) {
            FilterFolderModel filterModel = (FilterFolderModel) App.getBaseFilterModel(3);
            filterModel.setIdResponsable(String.valueOf(-1));
            filterModel.getData(crumb);
            App.setBaseFilterModel(3, filterModel);
        }

        super.clearFilters(crumb);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Balances the registrations made in onCreate; getActivity must still be attached here.
        getActivity().getContentResolver().unregisterContentObserver(OppContentObserver);
        getActivity().getContentResolver().unregisterContentObserver(viewContentObserverView);
        super.onDestroy();
    }

    @Override
    public void onChange() {
        // Only crumbs with an entity-view order or a view id refresh on cache changes; the plain
        // list ignores them.
        if (!TextUtils.isEmpty(getFilter().getString("orderBy_entityView")) ||
                !TextUtils.isEmpty(getFilter().getString("viewId"))) {
            entitiesListPresenter.refreshCacheFilter();
        }
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_screen_opportunities;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_screen_opportunities_desc;
    }

    @Override
    protected int getTourCardListDescriptionId() {
        return R.string.key_label_welcome_opportunities_body;
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_opportunities;
    }

    @Override protected int getCopilotChatButtonResourceKey() {
        return R.string.key_action_copilot_summary_opportunities;
    }

    @Override
    protected void trackComeFromTabsFragment(){
    }


    @Override
    public int getCurrentEntityType() {
        return 3;
    }
    @Override
    public int getSizeItemsRange() {
        return 25;
    }


    @Override
    public void onSelectItems() {
        // Only the multi-select adapter has a selection to return; otherwise nothing happens.
        if(adapter instanceof OpportunityMultiCursorAdapter){
            returnSelectedMultiModel(((OpportunityMultiCursorAdapter) adapter).getItemsSelected());
        }
    }

    @Override
    public boolean showFilterButton(){
        return true;
    }

}
