/*
 * Lists campaigns (entity type 43) in the shared entity list. It runs either as a plain list or,
 * in multi-select, with items preselected from the host activity's intent. The factories put a
 * copy of the caller's filter into the arguments, together with the tab ordinal and a SHOW_FILTER
 * flag. Only when that flag is set do changeFilter calls take effect and filter chips appear, both
 * driven by the App base filter model under 43. onCreate loads the company for filter key 1 from
 * EntitiesCache, and getPresenter hands it to CampaignListPresenter. Row clicks open a welcome
 * screen on the first visit to a campaign, and its detail screen otherwise.
 */
package com.veldatia.forcemanager.ui.fragments.campaigns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.WelcomeCampaignDetailActivity;
import com.veldatia.forcemanager.ui.activity.CampaignDetailActivity;
import com.veldatia.forcemanager.ui.activity.ShareEntityActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.presenter.CampaignListPresenter;
import com.veldatia.forcemanager.ui.presenter.ListEntitiesListCursorPresenter;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.CampaignsCursorAdapter;
import com.veldatia.forcemanager2.ui.adapter.CampaignsMultiCursorAdapter;
import com.veldatia.forcemanager2.ui.adapter.tabs.CampaignsAdapterTabs;
import com.veldatia.forcemanager2.ui.model.CampaignViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCampaignModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;

public class CampaignsListFragment extends EntitiesListFragment implements ShareEntityActivity.ISelectItems {

    private static final String SHOW_FILTER = "show_filter";
    /**
     * Set in onCreate and passed to the presenter; null until then.
     */
    private Company company;

    private static CampaignsListFragment newInstance() {
        return new CampaignsListFragment();
    }

    public static CampaignsListFragment newInstance(EntityBreadCrumb filter, CampaignsAdapterTabs.TAB tab) {
        // Every public factory passes false for addEmbeddedSearch; only the newInstanceToolbar
        // pair sets SHOW_FILTER.
        return newInstance(filter, false, tab, false);
    }

    public static CampaignsListFragment newInstanceToolbar(EntityBreadCrumb filter) {
        // Defaults the tab to INFO.
        return newInstanceToolbar(filter, CampaignsAdapterTabs.TAB.INFO);
    }

    public static CampaignsListFragment newInstanceToolbar(EntityBreadCrumb filter, CampaignsAdapterTabs.TAB tab) {
        return newInstance(filter, false, tab, true);
    }

    @Override
    public void onSelectItems() {
        // Only the multi-select adapter has a selection to return; with any other adapter nothing
        // happens.
        if (adapter instanceof CampaignsMultiCursorAdapter) {
            returnSelectedMultiModel(((CampaignsMultiCursorAdapter) adapter).getItemsSelected());
        }
    }

    private static CampaignsListFragment newInstance(EntityBreadCrumb filter, boolean addEmbeddedSearch, CampaignsAdapterTabs.TAB tab, boolean showFilter) {
        CampaignsListFragment f = newInstance();
        // Edits go to a new EntityBreadCrumb built from the caller's filter: its entity is set to
        // this fragment's type and orderBy is removed.
        filter = new EntityBreadCrumb(filter);
        filter.setCurrentEntity(f.getCurrentEntityType());
        filter.remove("orderBy");
        Bundle b = new Bundle();
        b.putBoolean(SHOW_FILTER, showFilter);
        // The tab is stored by ordinal, so the value depends on the declaration order of
        // CampaignsAdapterTabs.TAB.
        b.putInt("ARG_TAB_TO_OPEN", tab.ordinal());
        b.putParcelable("ARG_FILTER", filter);
        b.putBoolean("ARG_ADD_EMBEDDED_SEARCH", addEmbeddedSearch);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCompany();
    }

    private void getCompany() {
        // The value under key 1 is looked up in EntitiesCache with type 1 and the same value as a
        // string. The result is cast to Company.
        Integer company_id = this.getFilter().getInt(1);
        this.company = (Company) EntitiesCache.getById(this.getContext(), 1, company_id, String.valueOf(company_id));
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        BaseIModelAdapter ret = null;
        // Multi-select preselects items from the "list" parcelable extra of the host activity's
        // intent.
        if (!isMultiSelect()) {
            ret = new CampaignsCursorAdapter(getActivity(), getCurrentEntityType());
        } else {
            ret = new CampaignsMultiCursorAdapter(getActivity(), getActivity().getIntent().getParcelableArrayListExtra("list"));
        }
        return ret;
    }

    @Override
    protected void configView() {
        ((FilterCampaignModel) App.getBaseFilterModel(43)).setCompleted("1");
        super.configView();
    }

    @Override
    protected void configData()
    {
        super.configData();
        // The toolbar is configured after the base data setup has run.
        configureToolbar();
    }

    private boolean initFilter() {
        // False when there are no arguments or SHOW_FILTER is absent.
        return getArguments() != null ? getArguments().getBoolean(SHOW_FILTER, false) : false;
    }

    @Override
    public void listItemClick(RecyclerView recyclerView, View view, int position, ViewModel viewModel) {
        if (isSelect()) {
            returnSelectedModel(viewModel);
        } else {
            if (!canStartDetailActivity()) {
                return;
            }

            // Both paths open the COMPLETED tab for completed campaigns and PENDING otherwise. The
            // cast assumes every row is a CampaignViewModel.
            if (Settings.isFirstTimeForThisCampaign(getContext(), viewModel.getId())) {
                WelcomeCampaignDetailActivity.start(getContext(), viewModel.getId(), ((CampaignViewModel) viewModel).isCompleted() ? CampaignsAdapterTabs.TAB.COMPLETED.ordinal() : CampaignsAdapterTabs.TAB.PENDING.ordinal());
            } else {
                Intent intentDetail = CampaignDetailActivity.newInstance(getActivity(), viewModel.getId(), viewModel.getSqlId(), ((CampaignViewModel) viewModel).isCompleted() ? CampaignsAdapterTabs.TAB.COMPLETED.ordinal() : CampaignsAdapterTabs.TAB.PENDING.ordinal());
                launchEntityDetailActivity(intentDetail);
            }
        }
    }

    @Override
    public void changeFilter(EntityBreadCrumb filter) {
        // Without SHOW_FILTER the new filter is ignored entirely: neither this.filter nor the base
        // list changes.
        if (initFilter()) {
            setFilterFromFilters(filter);
            super.changeFilter(filter);
        }
    }

    private void setFilterFromFilters(EntityBreadCrumb filter) {
        // Replaces the filter and passes it to the shared model under 43.
        this.filter = filter;
        App.getBaseFilterModel(43).getData(this.filter);
    }

    @Override
    protected void clearFilters(EntityBreadCrumb currentFilter) {
        // Clears the shared model against the current filter and drops it from App. It then resets
        // the filter state and collapses the panel before the base clear runs.
        App.getBaseFilterModel(43).clearFilter(currentFilter);
        App.setBaseFilterModel(43, null);
        setFilterState(false, true);
        listViewAnimate.collapseFilterContent();
        super.clearFilters(currentFilter);
    }

    @Override
    public void changeFilter(EntityBreadCrumb filter, boolean endLoad) {
        // Same SHOW_FILTER gate as the single-argument changeFilter.
        if (initFilter()) {
            setFilterFromFilters(filter);
            super.changeFilter(filter, endLoad);
        }
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        // Chips come from the shared model only when SHOW_FILTER is set; otherwise the list is
        // empty.
        if (initFilter()) {
            return App.getBaseFilterModel(43).getTitleList();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    protected void restartFilters() {
        // Drops the shared model under 43 before the base restart runs.
        App.setBaseFilterModel(43, null);
        super.restartFilters();
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_screen_campaigns_desc;
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_screen_campaigns;
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_campaigns;
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }


    @Override
    public int getCurrentEntityType() {
        return 43;
    }

    @Override
    protected void trackComeFromTabsFragment() {

    }

    @Override
    protected ListEntitiesListCursorPresenter getPresenter() {
        // The presenter receives the base class's item range and loader id plus the company field,
        // which is null if this runs before onCreate.
        return new CampaignListPresenter(getActivity(), this, this.getSizeItemsRange(), this.getCursorLoaderId(), this.company);
    }

}
