/*
 * Shows the activities list (entity type 5) on top of EntitiesListFragment, keeping its filter in
 * step with the app-wide FilterActivityModel held by App.getBaseFilterModel(5). The factory
 * methods copy the caller's breadcrumb, tag it with the entity type, the finalized check-in flag
 * and a 1/0 filterByUser flag, and store it with the display flags in the arguments bundle.
 * onCreate strips stale keys from that filter, then either applies a responsible-user filter or
 * drops the user keys, and registers a content observer on the Views table whose callback, once
 * configView sets the listener, refreshes the presenter's cache filter until onDestroy unregisters
 * it. configView captures the responsible user id into idUser, which changeFilter and
 * fillFilterFromFilters write back onto key 12 so later filter changes keep the user restriction.
 * The campaign detail tab, marked by loader id 118, builds its presenter only once the tab is
 * visible.
 */
package com.veldatia.forcemanager.ui.fragments.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.CallerIdManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.ValueList;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Views;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.ui.activity.ActivityDetailActivity2;
import com.veldatia.forcemanager.ui.activity.CallTrackerActivity;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager2.ui.adapter.ActivitiesCursorAdapter2;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.model.ActivitiesViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterActivityModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipValueListItem;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivitiesListFragment extends EntitiesListFragment implements CacheContentObserver.OnChangeView {

    private EntityBreadCrumb  lastFilter;
    /**
     * Registered in onCreate and unregistered in onDestroy; its listener is only set in
     * configView, so changes reported before that have no listener. The no-argument Handler binds
     * to the looper of the thread that constructs the fragment.
     */
    private CacheContentObserver viewContentObserver = new CacheContentObserver(new Handler());
    /**
     * -1 means no user was captured; configView sets it from filter key 12, and changeFilter,
     * clearFilters and fillFilterFromFilters act on it only when it is above 0.
     */
    private long idUser = -1;

    /**
     * Toolbar instance: no embedded search, filter configuration kept, default loader id -1.
     */
    public static ActivitiesListFragment newInstanceToolbar(EntityBreadCrumb entityBreadCrumb, boolean filterByUser, boolean clearFilter) {
        return newInstance(entityBreadCrumb, filterByUser, clearFilter, false, false, -1);
    }

    /**
     * Same as the five-argument overload with filter configuration kept and loader id -1.
     */
    public static ActivitiesListFragment newInstanceWithSearchVisible(EntityBreadCrumb entityBreadCrumb, boolean filterByUser, boolean clearFilter) {
        return newInstanceWithSearchVisible(entityBreadCrumb, filterByUser, clearFilter, false, -1);
    }

    public static ActivitiesListFragment newInstanceWithSearchVisible(EntityBreadCrumb entityBreadCrumb, boolean filterByUser, boolean clearFilter,  boolean avoidFilterConfiguration, int loaderId) {
        return newInstance(entityBreadCrumb, filterByUser, clearFilter, true, avoidFilterConfiguration, loaderId);
    }

    public static ActivitiesListFragment newInstanceWithSearchInVisible(EntityBreadCrumb entityBreadCrumb, boolean filterByUser, boolean clearFilter, boolean avoidFilterConfiguration, int loaderId) {
        return newInstance(entityBreadCrumb, filterByUser, clearFilter, false, avoidFilterConfiguration, loaderId);
    }

    /**
     * Shared builder for every public factory; addSearch, avoidFilterConfig and loaderId pass
     * straight into the arguments bundle.
     */
    private static ActivitiesListFragment newInstance(EntityBreadCrumb entityBreadCrumb, boolean filterByUser, boolean clearFilter, boolean addSearch, boolean avoidFilterConfig, int loaderId) {
        ActivitiesListFragment fragment = newInstance();

        // Entity type 5 is activities
        EntityBreadCrumb entityBreadCrumb1 = new EntityBreadCrumb(entityBreadCrumb);
        entityBreadCrumb1.setCurrentEntity(5);
        // The check-in flag is stored as the enum's ordinal, and changeFilter puts the same value
        // back on every filter change.
        entityBreadCrumb1.put("checkinWithoutFormFinalized",
                Activities.CHECKIN_WITHOUT_FORM_FINALIZED.YES.ordinal());

        // setUser gets the caller's breadcrumb rather than the copy; only the copy goes into the
        // arguments.
        setUser(entityBreadCrumb, filterByUser);

        // Stored as 1 or 0 so onCreate can test it with getInt(...) == 1.
        entityBreadCrumb1.put("filterByUser", filterByUser?1:0);
        // Drops any sort key the caller carried so it does not travel into the arguments.
        entityBreadCrumb1.remove("orderBy");

        Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", entityBreadCrumb1);
        args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addSearch);
        // isDetail follows addSearch, so every search-visible instance is also flagged as detail.
        args.putBoolean("isDetail", addSearch);
        args.putBoolean("ARG_CLEAR_FILTER", clearFilter);
        args.putBoolean("ARG_AVOID_FILTER_CONFIG", avoidFilterConfig);
        // -1 for the default factories; 118 selects the deferred presenter start in initPresenter.
        args.putInt("ARG_LOADER_ID", loaderId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onChange() {
        // Reached through viewContentObserver whenever the Views table content changes.
        entitiesListPresenter.refreshCacheFilter();
    }

    /**
     * Two cases: a key 12 above 0 becomes the responsible id in the global filter model, which
     * then fills the breadcrumb through getData and is stored back; otherwise, when filterByUser
     * is true, the current user is used. For key 12 = 42 the responsible id is "42"; with key 12
     * at 0 and filterByUser false the global model is left alone.
     */
    private static void setUser(EntityBreadCrumb filter, boolean filterByUser) {
        // Key 12 holds the id of the responsible user
        Integer responsibleKey = 12;
        if(filter.getLong(responsibleKey)>0) {
            FilterActivityModel filterActivityModel = (FilterActivityModel) App.getBaseFilterModel(5);
            filterActivityModel.setIdResponsable(String.valueOf(filter.getLong(responsibleKey)));
            filterActivityModel.getData(filter);
            App.setBaseFilterModel(5, filterActivityModel);
        } else if (filterByUser){
            setDefaultFilter(filter);
        }
    }

    /**
     * Also sets the display name from getNombre and getApellidos joined by one space, so the
     * filter shows who it restricts to.
     */
    private static void setDefaultFilter(EntityBreadCrumb filter) {
        Usuario currentUser = Usuario.getCurrentUser(App.getAppContext());
        FilterActivityModel filterActivityModel = (FilterActivityModel) App.getBaseFilterModel(5);
        filterActivityModel.setIdResponsable(String.valueOf(currentUser.getId()));
        filterActivityModel.setResponsableName(currentUser.getNombre()+" "+currentUser.getApellidos());
        filterActivityModel.getData(filter);
        App.setBaseFilterModel(5, filterActivityModel);
    }


    public static ActivitiesListFragment newInstance() {
        return new ActivitiesListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the global model with a fresh empty breadcrumb, but only when clearing is
        // requested and filter configuration is not avoided.
        if (shouldClearFilters() && !avoidFilterConfiguration()) {
            App.getBaseFilterModel(5).clearFilter(new EntityBreadCrumb());
        }

        // Removes view, search and type keys from the argument filter before the user filter is
        // applied.
        getFilter().remove("viewName");
        getFilter().remove("searchJsonFilter");
        getFilter().remove("searchFilter");
        getFilter().remove("None Id");
        getFilter().remove("typeId");

        // With filterByUser 1, setUser falls back to the current user when key 12 is not set;
        // otherwise the list is not tied to any user, so key 12 and ownerUserId are removed.
        if(getFilter().getInt("filterByUser").intValue()==1)
        {
            setUser(getFilter(), true);
        } else {
            getFilter().remove(String.valueOf(12));
            getFilter().remove("ownerUserId");
        }

        // Changes to the Views table refresh the cache filter through onChange. This registration
        // is undone in onDestroy.
        Uri uri = CacheOpenHelper.getContentUri(Views.getInstance().getName());
        getActivity().getContentResolver().registerContentObserver(uri, true, viewContentObserver);
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        if (avoidFilterConfiguration()) {
            return new ArrayList<>();
        }

        return App.getBaseFilterModel(getCurrentEntityType()).getTitleList();
    }

    @Override
    protected boolean setFilterTitle() {
        if (avoidFilterConfiguration()) {
            return false;
        }

        FilterActivityModel baseFilterModel = (FilterActivityModel) App.getBaseFilterModel(getCurrentEntityType());
        ArrayList<ValueList> valueListArrayList = baseFilterModel.getCheckedValueList();

        if (listViewAnimate != null) {
            ArrayList<Chip> chipArrayList = getFilterHeaderList();
            for (ValueList valueList : valueListArrayList) {
                ChipValueListItem chipValueListItem = new ChipValueListItem(valueList.getDescription(), valueList);
                chipArrayList.add(chipValueListItem);
            }

            listViewAnimate.setChipsList(chipArrayList);
            if (!chipArrayList.isEmpty()) {
                try {
                    // A parse failure is caught below and only printed; the chip row and filter
                    // state are still applied after it.
                    JSONObject jsonRequest = new JSONObject(filter.getJsonFilterSearch());

                    if(!isDefaultFilter(filter.getJsonFilterSearch())) {
                        // A missing ActivityType is taken from activityTypesIds, or set to "-1"
                        // when that key is absent too. FollowingItem and CallType are always
                        // overwritten for the count request.
                        if (!jsonRequest.has("ActivityType")) {
                            if (filter.containsKey("activityTypesIds")) {
                                jsonRequest.put("ActivityType", filter.getString("activityTypesIds"));
                            } else {
                                jsonRequest.put("ActivityType", "-1");
                            }
                        }

                        Pair parentIdFilter = filter.getParentEntityIfExists();
                        if (parentIdFilter !=null) {
                            jsonRequest.put((String) parentIdFilter.first, parentIdFilter.second);
                        }
                        jsonRequest.put("FollowingItem", "False");
                        jsonRequest.put("CallType", "-1");
                        String jsonFilter = jsonRequest.toString();

                        listViewAnimate.getEntityFilterCount(getCurrentEntityType(), jsonFilter);
                    } else {
                        // A default filter shows chips but hides the result count.
                        listViewAnimate.setCountFilterVisibility(false);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            boolean thereIsFilter = !chipArrayList.isEmpty();
            setFilterState(thereIsFilter, false);
            return thereIsFilter;
        }

        return false;
    }

    /**
     * Exact string match of jsonFilter against {"IdView":"-1","IdUser":<current user id>} and
     * {"IdView":"-1"}, so the same content with other key order or spacing counts as non-default.
     * Returns false if building the candidates throws.
     */
    private Boolean isDefaultFilter(String jsonFilter){
        boolean defaultFilter = false;

        try {
            JSONObject firstOption = new JSONObject();
            JSONObject secondOption = new JSONObject();

            firstOption.put("IdView", "-1");
            secondOption.put("IdView", "-1");
            firstOption.put("IdUser",Settings.getUserId(getContext()));

            if(firstOption.toString().equals(jsonFilter)||secondOption.toString().equals(jsonFilter)){
                defaultFilter = true;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return defaultFilter;
    }

    @Override
    public void onChipClick(Chip chipSearch, IChipsActionView chipView) {
        BaseFilterModel baseFilterModel = App.getBaseFilterModel(getCurrentEntityTypeForFilter());

        if (baseFilterModel instanceof FilterActivityModel) {
            FilterActivityModel activityFilterModel = (FilterActivityModel) baseFilterModel;
            if (chipSearch instanceof ChipValueListItem) {
                activityFilterModel.closeActivityFilterChip((ChipValueListItem) chipSearch);
            }
        }

        baseFilterModel.removeFilterItem(chipSearch);
        changeFilter(App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getData(filter), true);
        if (App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getTitleList().isEmpty()) {
            listViewAnimate.collapseFilterContent();
        } else {
            listViewAnimate.showFilterContent();
        }

        chipView.remove(chipSearch);

        if(getActivity() instanceof MainDashBoardActivity){
            ((MainDashBoardActivity) getActivity()).changeFilters(filter);
        }
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new ActivitiesCursorAdapter2(getActivity());
    }

    @Override
    protected void configView() {
        super.configView();
        if(!avoidFilterConfiguration()) {
            if(!addEmbeddedSearch || "1".equals(filter.getString("filterByUser"))) {
                FilterActivityModel filterActivityModel = (FilterActivityModel) App.getBaseFilterModel(5);
                filterActivityModel.setIdResponsable(String.valueOf(getFilter().getLong(12)));
                filterActivityModel.getData(filter);
                App.setBaseFilterModel(5, filterActivityModel);

                idUser = getFilter().getLong(12);
            }
        }
        viewContentObserver.setLister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes the onCreate registration while the fragment still has its activity, before
        // super.onDestroy.
        getActivity().getContentResolver().unregisterContentObserver(viewContentObserver);
        super.onDestroy();
    }

    @Override
    protected void initPresenter() {
        if (!isCampaignDetailActivitiesTab() || isVisibleToUser()) {
            super.initPresenter();
        }
    }

    // Loader id 118 identifies the campaign detail activities tab
    private boolean isCampaignDetailActivitiesTab() {
        Bundle args = getArguments();
        return args != null && args.getInt("ARG_LOADER_ID", -1) == 118;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Copies the visibility into the user-visible hint before initPresenter checks
        // isVisibleToUser.
        setUserVisibleHint(visible);
        if (isCampaignDetailActivitiesTab() && visible) {
            initPresenter();
        }
    }

    @Override
    public void listItemClick(RecyclerView l, View view, int position, ViewModel viewModel) {
        if(isSelect()){
            returnSelectedModel(viewModel);
        } else if(canStartDetailActivity()){
            launchEntityDetailActivity(ActivityDetailActivity2.newInstance(getActivity(), viewModel.getId(), viewModel.getSqlId(),
                    ((ActivitiesViewModel)viewModel).tipoGestionSFM.getId()));
        }
    }

    @Override
    public void createContextMenu(ContextMenu menu, View v,
                                  ContextMenu.ContextMenuInfo menuInfo) {

        ContextMenuRecyclerView.RecyclerContextMenuInfo info =
                (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;

        ActivitiesViewModel item = null;
        try {
            // A failed lookup or cast leaves item null, so no menu entries are added.
            item = (ActivitiesViewModel) adapter.getModel(info.position);
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (item != null) {
            // Only long-press-enabled, writable items get entries. Edit (id 1, order 0) and delete
            // (id 2, order 1) are each gated by their own permission and grouped under entity type
            // 5.
            if(item.hasLongPressOption && !item.isReadOnly) {
                if (PermissionsManager.updateEntity(getActivity(), getCurrentEntityType())) {
                    menu.add(getCurrentEntityType(), 1, 0,
                            StringsManager.getString(getActivity(), R.string.key_action_edit));
                }

                if (PermissionsManager.deleteEntity(getActivity(), getCurrentEntityType())) {
                    menu.add(getCurrentEntityType(), 2, 1,
                            StringsManager.getString(getActivity(), R.string.key_action_delete));
                }
            }
        }
    }

    @Override
    protected boolean onContextItemSelectedDeleted(ViewModel viewModel){
        if(viewModel!=null) {
            viewModel.getModel(getActivity(), (success, response, e) -> {
                IModel item = (IModel) response;
                if (item == null) return;
                ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(item.getEntityType()),
                        getActivity(), item, "", null, "");
            });
        }

        return true;
    }

    @Override
    public void changeFilter(EntityBreadCrumb filter) {
        if (!TextUtils.isEmpty(filter.getFilterTitle())) {
            setFilterTitle();
            listViewAnimate.showFilterContent();
            setFilterState(true, true);
        } else {
            setFilterState(false, true);
        }

        filter.remove("filterFollowItem");
        filter.remove("isFollowed");
        filter.put("checkinWithoutFormFinalized",
                Activities.CHECKIN_WITHOUT_FORM_FINALIZED.YES.ordinal());
        getFilter().addFilter(filter);

        if(idUser>0 && filter.getLong(12)<0) {
            filter.put(12, idUser);
        }
        super.changeFilter(filter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void clearFilters(EntityBreadCrumb entityBreadCrumb) {
        App.getBaseFilterModel(getCurrentEntityType()).clearFilter(entityBreadCrumb);
        App.setBaseFilterModel(5, null);
        if(idUser>0 && "1".equals(entityBreadCrumb.getString("filterByUser"))) {
            FilterActivityModel filterActivityModel = (FilterActivityModel) App.getBaseFilterModel(5);
            filterActivityModel.setIdResponsable(String.valueOf(-1));
            filterActivityModel.getData(entityBreadCrumb);
            App.setBaseFilterModel(5, filterActivityModel);
        }
        setFilterState(false, true);
        super.clearFilters(entityBreadCrumb);
    }

    @Override
    public void fillFilterFromFilters(EntityBreadCrumb filter){
        if (!avoidFilterConfiguration()) {
            App.getBaseFilterModel(5).getData(filter);
            if (idUser > 0 && "1".equals(filter.getString("filterByUser"))) {
                filter.put(12, idUser);
            }
        }
    }

    @Override
    public void showEmptyValues() {
        super.showEmptyValues();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(CallTrackerActivity.newInstance(getContext()));
            }
        };

        if (CallerIdManager.callTrackerPermissionsOk(getContext())) {
            showCallTrackerButton(onClickListener);
        }
    }

    @Override
    protected void trackComeFromTabsFragment() {
    }

    @Override
    protected int getEmptyScreenTitleRes() { return R.string.key_label_empty_screen_activities; }

    @Override
    protected int getEmptyScreenDescriptionRes() { return R.string.key_label_empty_screen_activities_desc; }

    @Override
    protected int getTourCardListDescriptionId() { return R.string.key_label_welcome_activities_body; }

    @Override
    protected int getEmptyScreenDrawableRes() { return R.drawable.ic_illustration_activities; }

    @Override
    protected int getEmptyScreenButtonRes() { return R.string.key_action_sync_email; }

    @Override
    protected boolean isNylasSnackbarEnabled() { return true; }

    @Override
    protected int getCopilotChatButtonResourceKey() { return R.string.key_action_copilot_summary_activity; }

    @Override
    protected View.OnClickListener getEmptyScreenButtonListener() {
        if (Settings.isNylasEnabled(getContext()) && Settings.getNylasLastStatus(getContext()).intValue() != NylasManager.NylasStatus.RUNNING.getStatusId()) {
            return view -> {
                this.trackEmptyScreenButtonClicked(TrackerMixPanelManager.FB_FUNCTIONALITY.GO_SYNC_SETTINGS);
                NylasManager.openNylasActivityByStatus(getContext());
            };
        } else {
            return null;
        }
    }

    @Override
    public int getCurrentEntityType(){
        return 5;
    }

    @Override
    public boolean showFilterButton() {
        return true;
    }

    @Override
    public int getSizeItemsRange() {
        return 25;
    }
}
