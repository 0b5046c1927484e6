/*
 * Builds a list of company accounts from the local cache and keeps the list's breadcrumb filter in
 * step with a shared, app-wide filter model, which is key 1400 in detail mode and key 1 otherwise.
 * The private newInstance packs the creation flags into fragment arguments. onCreate registers two
 * content observers and seeds the user filter, and configView makes this fragment their listener,
 * so onChange refreshes the presenter whenever the views or accounts tables change. Filter changes
 * pass through setFilterFromFilters, which syncs the shared model, restores the user id, adds
 * location ordering when orderBy is "1" and updates the adapter's order type. When the fragment is
 * hidden, a changed filter is parked in pendingFilter and replayed once it becomes visible.
 */
package com.veldatia.forcemanager.ui.fragments.companies;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.model.CalendarBulkMeeting;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.CompanyRelation;
import com.veldatia.forcemanager.model.RelatedEntity;
import com.veldatia.forcemanager.model.Relation;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Accounts;
import com.veldatia.forcemanager.model.cache.tables.Views;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity;
import com.veldatia.forcemanager.ui.activity.IdValueListActivity;
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity;
import com.veldatia.forcemanager.ui.activity.ShareEntityActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesLocationListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.CompanyCursorAdapter;
import com.veldatia.forcemanager2.ui.adapter.CompanyMultiCursorAdapter;
import com.veldatia.forcemanager2.ui.model.CompanyViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyDetailModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnChangeView so that both observers report table changes to onChange, and
 * ISelectItems so the host can collect a multi-selection through onSelectItems.
 */
public class CompaniesListFragment extends EntitiesLocationListFragment implements CacheContentObserver.OnChangeView, ShareEntityActivity.ISelectItems {

    /**
     * Both observers are registered in onCreate and unregistered in onDestroy. Their listener
     * is set in configView.
     */
    private CacheContentObserver viewContentObserver = new CacheContentObserver(new Handler());
    CacheContentObserver companyContentObserver = new CacheContentObserver(new Handler());

    /**
     * Holds only the most recent filter passed to the two-argument changeFilter while the menu is
     * hidden. It is set back to null once that filter is applied.
     */
    private EntityBreadCrumb pendingFilter;
    /**
     * Replaced each time one of the two adapter builders runs. setFilterFromFilters and
     * clearFilters call setOrderType on it, so getCursorAdapter must have run before they do.
     */
    private BaseIModelAdapter adapter;
    /**
     * Keeps the last known coordinates as strings. If no location fix is available,
     * setLocationFilter writes the previous values, or empty strings on first use, into the
     * filter.
     */
    private String lat = "", lon = "";
    /**
     * -1 means no user filter. onCreate replaces it only when the breadcrumb was built with
     * filterByUser set to a non-zero value.
     */
    private long idUser = -1;

    /**
     * Set in configView from the presence of breadcrumb key 13. It selects the related-accounts
     * texts for the empty screen and removes that screen's import button.
     */
    private boolean isRelatedAccounts = false;

    /**
     * The public factories differ only in the flags they pass. This one passes all false, so
     * filter configuration applies, there is no embedded search and the list is not in detail
     * mode.
     */
    public static CompaniesListFragment newInstanceToolbarTabs(EntityBreadCrumb filter, boolean filterByUser) {
        return newInstance(filter, filterByUser, false, false, false, false);
    }

    public static CompaniesListFragment newInstanceToolbarWithoutFilters(EntityBreadCrumb filter, boolean filterByUser) {
        return newInstance(filter, filterByUser, false, true, false, false);
    }

    public static CompaniesListFragment newInstanceToolbarWithFiltersDetail(EntityBreadCrumb filter, boolean filterByUser) {
        return newInstance(filter, filterByUser, false, false, true, false);
    }

    public static CompaniesListFragment newInstanceToolbarWithFiltersDetailKeepFilter(EntityBreadCrumb filter, boolean filterByUser) {
        return newInstance(filter, filterByUser, false, false, true, true);
    }

    /**
     * The only factory that turns on the embedded search. It also sets detail mode without
     * keepFilter.
     */
    public static CompaniesListFragment newInstanceWithSearchVisible(EntityBreadCrumb filter, boolean filterByUser) {
        return newInstance(filter, filterByUser, true, false, true, false);
    }

    public static CompaniesListFragment newInstanceWithSearchInVisible(EntityBreadCrumb filter, boolean filterByUser) {
        return newInstance(filter, filterByUser, false, true, true, false);
    }

    /**
     * Wraps the caller's breadcrumb in a new EntityBreadCrumb before changing it. It sets the
     * current entity to 1 and stores filterByUser as 1 or 0, which onCreate later reads back.
     */
    private static CompaniesListFragment newInstance(EntityBreadCrumb filter, boolean filterByUser, boolean
            addEmbeddedSearch, boolean avoidFilterConfiguration, boolean isDetail, boolean keepFilter) {

        CompaniesListFragment fragment = newInstance();
        filter = new EntityBreadCrumb(filter);
        filter.setCurrentEntity(1);
        filter.put("filterByUser", filterByUser ? 1 : 0);

        // Clears the shared detail filter model as soon as the fragment is created. onCreate
        // repeats the same clear under the same condition.
        if(isDetail && !keepFilter) {
            ((FilterCompanyDetailModel) App.getBaseFilterModel(1400)).clearFilter();
        }

        // Storing the flags as fragment arguments lets them survive recreation of the fragment.
        Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", filter);
        args.putBoolean("isDetail", isDetail);
        args.putBoolean("keepFilter", keepFilter);
        args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addEmbeddedSearch);
        args.putBoolean("ARG_AVOID_FILTER_CONFIG", avoidFilterConfiguration);
        fragment.setArguments(args);
        return fragment;
    }

    public static CompaniesListFragment newInstance() {
        return new CompaniesListFragment();
    }

    @Override
    protected int getCurrentEntityTypeForFilter() {
        return isDetail ? 1400 : 1;
    }

    @Override
    protected void trackComeFromTabsFragment(){}

    @Override
    protected BaseIModelAdapter getCursorAdapter() {

        if(!isMultiSelect()) {
            return getBaseCursorAdapter();
        } else {
            return getBaseMultiCursorAdapter();
        }
    }

    private BaseIModelAdapter getBaseCursorAdapter() {
        // Builds a new adapter on every call and replaces the field.
        adapter = new CompanyCursorAdapter(getActivity());

        // When filter configuration is avoided, the orderBy key is left untouched and the adapter
        // gets no order type here.
        if(!avoidFilterConfiguration()){
            // For example, if the model's order id is 1, the string "1" is stored under orderBy.
            // Later calls to setFilterFromFilters, onRefresh and clearFilters then add the
            // location keys.
            String orderBy = String.valueOf(getFilterModel().getIdOrderBy());

            getFilter().put("orderBy", orderBy);
            adapter.setOrderType(orderBy);
        }

        return adapter;
    }

    private BaseFilterModel getFilterModel() {
        return App.getBaseFilterModel(isDetail ? 1400 : 1);
    }

    @Override
    public void changeFilter(EntityBreadCrumb filter) {
        setFilterFromFilters(filter);
        super.changeFilter(filter);
    }

    @Override
    public void changeFilter(EntityBreadCrumb filter, boolean load) {
        if(isMenuVisible()) {
            pendingFilter = null;
            setFilterFromFilters(filter);
            super.changeFilter(filter, load);
        } else {
            pendingFilter = filter;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Replays a parked filter when the menu becomes visible. setUserVisibleHint below does the
        // same, and because changeFilter clears pendingFilter, the filter is applied once.
        super.setMenuVisibility(menuVisible);
        if (isMenuVisible() && pendingFilter != null) {
            changeFilter(pendingFilter, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the menu is still hidden at this point, the two-argument changeFilter simply parks
        // the filter again.
        if (isVisibleToUser && pendingFilter != null) {
            changeFilter(pendingFilter, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the title and filter count on every resume. In detail mode it then writes the
        // responsible user back onto model 1400, which onCreate may have cleared.
        setFilterTitle();
        if(idUser > 0 && isDetail){
            App.getBaseFilterModel(1400).setIdResponsable(String.valueOf(idUser));
        }
        if(!avoidFilterConfiguration())
            setFilterFromFilter();
    }

    private void setFilterFromFilter(){
         ((FilterCompanyModel)getFilterModel()).getDataWithoutRemoveViews(filter);
    }

    @Override
    protected boolean setFilterTitle(){
        // Any exception from the cast or from building the JSON is printed and swallowed, so the
        // base title still updates. A null JSON string skips the count request.
        try{
            String filterString = ((FilterCompanyModel)App.getBaseFilterModel(getCurrentEntityTypeForFilter())).getJsonFilter(filter);
            if(filterString != null){
                listViewAnimate.getEntityFilterCount(getCurrentEntityType(), filterString);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return super.setFilterTitle();
    }

    /**
     * Replaces the fragment's breadcrumb with the new one before syncing. It calls equals on the
     * orderBy value, so the breadcrumb is expected to carry that key.
     */
    private void setFilterFromFilters(EntityBreadCrumb filter) {
        this.filter = filter;
        setFilterFromFilter();

        // Restores the user without overriding an explicit one. With idUser 42 and key 12 holding
        // -3, key 12 becomes 42; if key 12 already holds 7, it stays 7.
        if(idUser > 0  && filter.getLong(12) < 0){
            filter.put(12, idUser);
        }
        // "1" is the order by location
        if(!isMultiSelect() && this.filter.getString("orderBy").equals("1")){
            setLocationFilter();
        }
        adapter.setOrderType(filter.getString("orderBy"));
    }

    private BaseIModelAdapter getBaseMultiCursorAdapter() {
        // Takes the parcelable list stored under the "list" extra of the host activity's intent.
        // The order type comes straight from the breadcrumb, with no filter-model lookup.
        adapter = new CompanyMultiCursorAdapter(getActivity(), getActivity().getIntent().getParcelableArrayListExtra("list"));
        String orderBy = filter.getString("orderBy") ;
        adapter.setOrderType(orderBy);

        return adapter;
    }

    /**
     * Shows a progress dialog, picks a title and a dashboard fragment id from actionType, and
     * calls the bulk meeting service. On success it saves the date and either navigates or shows
     * an error dialog. On failure it only closes the progress dialog.
     */
    public void createBulkMeetings(String orderType, String actionType, String scheduledDate) {
        AlertDialog create = DialogManager.createProgressDialog(getContext(),
                StringsManager.getString(getContext(), R.string.key_title_scheduling),
                StringsManager.getString(getContext(), R.string.key_label_creating_events_wait, scheduledDate));
        create.show();
        // Both values stay -1 when actionType is neither "1" nor "2".
        int title = -1, fragmentToGo = -1;
        // "1" schedules to the calendar, "2" to the tasks
        switch (actionType) {
            case "1":
                title = R.string.key_action_go_calendar;
                fragmentToGo = 16;
                break;
            case "2":
                title = R.string.key_action_go_tasks;
                fragmentToGo = 160;
                break;
        }
        // The lambdas below need effectively final copies of the switched values.
        final int finalFragmentToGo = fragmentToGo;
        final int finalTitle = title;
        SoapManager.bulkMeetingCreation(getContext(), orderType, (success, object) -> {
            // The dialog is closed before success is checked, so it closes in both outcomes.
            create.dismiss();
            if (success) {
                // The scheduled date is stored only when the call succeeds.
                Settings.setScheduledDate(getContext(), scheduledDate);
                ((MainDashBoardActivity) getContext()).runOnUiThread(() -> {
                    // A non-empty result lists the accounts that could not be scheduled. The
                    // dialog's first button opens them as a list, and the second goes to the
                    // chosen calendar or task fragment.
                    if (object != null && !object.isEmpty()) {
                        DialogManager.createDialog(getContext(),
                                StringsManager.getString(getContext(), R.string.key_title_schedule_error),
                                StringsManager.getString(getContext(), R.string.key_label_error_message_creating),
                                false,
                                StringsManager.getString(getContext(), R.string.key_action_see_unscheduled_accounts),
                                StringsManager.getString(getContext(), finalTitle),
                                "",
                                () -> {
                                    List<RelatedEntity.Account> data = convertAccounts(object);
                                    Intent av = IdValueListActivity.Companion.newInstance(getContext(),
                                            data,
                                            StringsManager.getString(getContext(), R.string.key_title_unschedule_accounts),
                                            1,
                                            false, true);
                                    startActivity(av);
                                },
                                () -> {
                                    ((MainDashBoardActivity) getContext()).setFragmentSelected(finalFragmentToGo);
                                },
                                null,
                                null, -1, null,
                                null,
                                null).show();
                    }
                    else {
                        ((MainDashBoardActivity) getContext()).setFragmentSelected(finalFragmentToGo);
                    }
                });
            }
        });
    }

    /**
     * Produces one Account per entry, so an empty input gives an empty list. A null id becomes -1
     * and a present id is truncated through doubleValue (for example, 12.7 becomes 12). A null
     * name becomes "-1".
     */
    private List<RelatedEntity.Account> convertAccounts(List<CalendarBulkMeeting> object) {
        List<RelatedEntity.Account> accounts = new ArrayList<>();

        for (CalendarBulkMeeting a : object) {
            accounts.add(new RelatedEntity.Account(a.getAccountId() != null ? (long) a.getAccountId().doubleValue() : -1L, a.getAccountName() != null ? a.getAccountName() : "-1", ""));
        }

        return accounts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Uri webView = CacheOpenHelper.getContentUri(Views.getInstance().getName());
        // Passing true for notifyForDescendants makes changes under child URIs of the views table
        // fire as well. The accounts registration below does the same.
        getActivity().getContentResolver().registerContentObserver(webView, true, viewContentObserver);

        Uri account = CacheOpenHelper.getContentUri(Accounts.getInstance().getName());
        getActivity().getContentResolver().registerContentObserver(account, true, companyContentObserver);

        if(isDetail && !keepFilter){
            FilterCompanyModel companyFilter = (FilterCompanyModel) App.getBaseFilterModel(1400);
            companyFilter.clearFilter();
        }

        // Reset on each creation, so a recreated fragment only gets a user filter if the
        // breadcrumb still asks for one.
        idUser = -1;
        // Only a fragment made with filterByUser takes the user from key 12 of the breadcrumb.
        if(getFilter().containsKey("filterByUser") && getFilter().getInt("filterByUser") != 0) {
            idUser = (getFilter().getLong(12));
        }

        if(idUser != -1){
            // Writes the id back to key 12, sets it as responsible on the shared model and reloads
            // the model from the breadcrumb. The model is then stored under key 1, even in detail
            // mode.
            getFilter().put(12, idUser);

            FilterCompanyModel filterCompanyModel = (FilterCompanyModel) App.getBaseFilterModel(getCurrentEntityTypeForFilter());
            filterCompanyModel.setIdResponsable(String.valueOf(getFilter().getLong(12)));
            filterCompanyModel.getData(filter);
            App.setBaseFilterModel(1, filterCompanyModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void restartFilters(){
        App.setBaseFilterModel(1, null);

        if(idUser > 0){
            FilterCompanyModel filterCompanyModel = (FilterCompanyModel) App.getBaseFilterModel(1);
            filterCompanyModel.setIdResponsable("-1");
            filterCompanyModel.getData(filter);
            App.setBaseFilterModel(1, filterCompanyModel);
        }

        // Runs whatever the current order is, and always writes orderBy "1" plus coordinates
        // before the base class restarts.
        setLocationFilter();

        super.restartFilters();
    }

    @Override
    public boolean showFilterButton(){
        // The filter button is hidden whenever key 13 is present, the same key that marks related
        // accounts in configView.
        return !getFilter().containsKey(13);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void configView() {
        super.configView();
        // Read here rather than in onCreate, so the empty-screen methods see the breadcrumb as it
        // stands after the base configuration.
        this.isRelatedAccounts = getFilter().containsKey(13);
        // The title is refreshed here only for a named view. configData refreshes it again
        // unconditionally.
        if(!TextUtils.isEmpty(getFilter().getString("viewName"))){
            setFilterTitle();
        }

        viewContentObserver.setLister(this);

        companyContentObserver.setLister(this);
    }

    @Override
    protected void configData() {
        super.configData();
        setFilterTitle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters both observers before super.onDestroy, while getActivity still returns the
        // host activity.
        getActivity().getContentResolver().unregisterContentObserver(viewContentObserver);
        getActivity().getContentResolver().unregisterContentObserver(companyContentObserver);
        super.onDestroy();
    }

    @Override
    public void listItemClick(RecyclerView l, View v, int position, final ViewModel item) {
        // In multi-select mode the click is not handled here; the selected items leave through
        // onSelectItems instead.
        if (isSelect()) {
            if(!isMultiSelect())
                returnSelectedModel(item);
        } else {
            if (canStartDetailActivity()) {
                EntityBreadCrumb entityBreadCrumb = getFilter();
                // Stays empty unless isCommingFromCampaignDetail holds. That is true whenever the
                // breadcrumb exists and lacks the "searchFilter" key.
                String IdCampaign = "";
                if(isCommingFromCampaignDetail()){
                    IdCampaign = entityBreadCrumb.getString("IdCampaign");
                }
                Intent detail = CompanyDetailActivity.newInstance(getActivity(), item.getId(), item.getSqlId(), IdCampaign);
                launchEntityDetailActivity(detail);
            }
        }
    }

    private boolean isCommingFromCampaignDetail() {
        EntityBreadCrumb entityBreadCrumb = getFilter();
        return entityBreadCrumb != null && !entityBreadCrumb.containsKey("searchFilter");
    }

    @Override
    public void createContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        ViewModel item = null;

        try {
            item = adapter.getModel(info.position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null || item.isReadOnly) {
            return;
        }

        if (!isRelation()) {
            if (PermissionsManager.updateEntity(getActivity(), getCurrentEntityType())) {
                menu.add(getCurrentEntityType(), 1, 0, StringsManager.getString(getActivity(), R.string.key_action_edit));
            }
            if (PermissionsManager.deleteEntity(getActivity(), getCurrentEntityType())) {
                menu.add(getCurrentEntityType(), 2, 1, StringsManager.getString(getActivity(), R.string.key_action_delete));
            }
        } else {
            menu.add(getCurrentEntityType(), 3, 2, StringsManager.getString(getActivity(), R.string.key_title_edit_relation));
            menu.add(getCurrentEntityType(), 4, 2, StringsManager.getString(getActivity(), R.string.key_action_delete_relation));
        }
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        // No chips are shown when filter configuration is avoided.
        return avoidFilterConfiguration() ? new ArrayList<Chip>() : getFilterModel().getTitleList();
    }

    @Override
    protected boolean onContextItemSelectedDeleteRelation(int position, ViewModel item) {
        CompanyRelation relation = ((CompanyViewModel) item).relation;
        try {
            Company company = new Company();
            company.setId(getFilter().getLong(1));
            Company to = new Company();
            to.setId(item.getId());
            relation.setFrom(company);
            relation.setTo(to);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (relation != null) {
            // The XML names the table of the current entity type, while the delete dialog itself
            // uses the crud string for 13. The method returns true in every case.
            String crudXml = "<xmlFields>" +
                    " <field name='table' value='" + ForceManagerEntityManager.getCrudString(getCurrentEntityType()) + "' />" +
                    " </xmlFields>";

            ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(13), getActivity(), relation,
                    crudXml, null, "");
        }
        return true;
    }

    @Override
    protected boolean onContextItemSelectedUpdateRelation(ViewModel item) {
        Relation relation = ((CompanyViewModel) item).relation;
        if (relation != null) {
            getFilter().setRelation(relation);
            getActivity().startActivityForResult(IntentManager.intentCrud_Edit(getFilter(), item.getEntityType().intValue(),
                    relation.getId(), relation.getSqlId(), getContext()), 11);
        }
        return true;
    }

    @Override
    protected boolean onContextItemSelectedDeleted(final ViewModel item) {
        if (item != null) {
            item.getModel(getActivity(), (s, model, error) -> {
                IModel iModel = (IModel) model;
                if (iModel == null) return;
                ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(iModel.getEntityType()),
                        getActivity(), iModel, "", null, "");
            });
        }

        return true;
    }

    @Override
    public void onRefresh(){
        if(filter.getString("orderBy").equals("1")){
            setLocationFilter();
        }
        super.onRefresh();
    }

    /**
     * Always forces orderBy to "1". Coordinates are written as Double strings, so a latitude of
     * 40.4168 is stored as "40.4168".
     */
    private void setLocationFilter(){
        Location currentLocation = LocationManager.getLastKnownLocation(getActivity());
        if(currentLocation != null){
            lat = Double.valueOf(currentLocation.getLatitude()).toString();
            lon = Double.valueOf(currentLocation.getLongitude()).toString();
        }
        getFilter().put("lat", lat);
        getFilter().put("lon", lon);
        getFilter().put("orderBy", "1");
    }

    @Override
    public void onChange() {
        entitiesListPresenter.refreshCacheFilter();
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return isRelatedAccounts ? R.string.key_label_empty_screen_related_accounts :  R.string.key_label_empty_screen_accounts;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return isRelatedAccounts ? R.string.key_label_empty_screen_related_accounts_desc : R.string.key_label_empty_screen_accounts_desc;
    }

    @Override
    protected int getEmptyScreenButtonRes() {
        // -1 leaves the related-accounts empty screen without a button.
        return isRelatedAccounts ? -1 : R.string.key_action_import_accounts;
    }

    @Override
    protected View.OnClickListener getEmptyScreenButtonListener() {
        // The import button only logs a tracking event and shows an information dialog with a
        // single accept button.
        return isRelatedAccounts ? null :  (v) -> {
            trackEmptyScreenButtonClicked(TrackerMixPanelManager.FB_FUNCTIONALITY.IMPORT);
            DialogManager.createDialog(
                    getContext(),
                    "",
                    StringsManager.getString(R.string.key_label_import_available_in_web),
                    false,
                    StringsManager.getString(R.string.label_accept),
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    -1,
                    null,
                    null,
                    null
            ).show();
        };
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_accounts;
    }

    @Override
    public int getCurrentEntityType() {
        return 1;
    }

    @Override
    public void onSelectItems() {
        if(adapter instanceof CompanyMultiCursorAdapter) {
            returnSelectedMultiModel(((CompanyMultiCursorAdapter) adapter).getItemsSelected());
        }
    }

    @Override
    protected void clearFilters(EntityBreadCrumb filter){
        setFilterState(false, true);
        App.getBaseFilterModel(getCurrentEntityTypeForFilter()).clearFilter(filter);
        App.setBaseFilterModel(1, null);

        if(idUser > 0){
            FilterCompanyModel filterCompanyModel = (FilterCompanyModel) App.getBaseFilterModel(1);
            filterCompanyModel.setIdResponsable(String.valueOf(-1));
            filterCompanyModel.getData(filter);
            App.setBaseFilterModel(1, filterCompanyModel);
        }

        if(!isMultiSelect() && filter.getString("orderBy").equals("1")){
            setLocationFilter();
        }
        adapter.setOrderType(filter.getString("orderBy"));

        super.clearFilters(filter);
    }

    @Override
    public int getSizeItemsRange() {
        return 25;
    }

    @Override
    protected int getTourCardListDescriptionId() {
        return R.string.key_label_welcome_accounts_body;
    }
}
