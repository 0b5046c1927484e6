/*
 * Lists pipeline rows (entity type 24) loaded straight from the backend, with a header that totals
 * opportunity counts, weighted value and accumulated value across every row passed to setData.
 * Filtering uses the entity type 3 base filter model. Both presenter start and filter changes run
 * only while isVisibleToUser is true, and setMenuVisibility copies the menu flag into the user
 * visible hint. Tapping a row builds a fresh type 3 list breadcrumb scoped to that row's state and
 * launches it through IntentManager, using the accumulated total that setData stored in the
 * adapter to compute the row's share.
 */
package com.veldatia.forcemanager.ui.fragments.folders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.presenter.ListEntitiesListCursorPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.FolderPipelineCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.FolderPipelineViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterFolderModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;

public class PipelineListFragment extends EntitiesListFragment {

    /**
     * Extra keys written into the breadcrumb opened by listItemClick, carrying the tapped row's
     * figures to the next screen.
     */
    public static final String ARG_OPPS = "ARG_OPPS";
    public static final String ARG_WEIGHT = "ARG_WEIGHT";
    public static final String ARG_DEAL_SIZE = "ARG_DEAL_SIZE";
    public static final String ARG_ACUM = "ARG_ACUM";
    public static final String ARG_PIPELINE_PROGRESS = "ARG_PIPELINE_PROGRESS";
    public static final String ARG_PROGRESS_COLOR = "ARG_PROGRESS_COLOR";

    public static PipelineListFragment newInstanceWithToolbarTabs(EntityBreadCrumb filter) {
        PipelineListFragment fragment = newInstance();
        // The bundle holds a new EntityBreadCrumb built from filter under "ARG_FILTER", not the
        // argument object itself.
        EntityBreadCrumb newFilter = new EntityBreadCrumb(filter);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_FILTER", newFilter);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PipelineListFragment newInstance() {
        return new PipelineListFragment();
    }

    @Override
    protected ListEntitiesListCursorPresenter getPresenter() {
        ListEntitiesListCursorPresenter presenter = super.getPresenter();
        presenter.setLoadDataDirectFromBackend(true);
        return presenter;
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        // Created once and reused; setData and listItemClick cast adapter to
        // FolderPipelineCursorAdapter2, so it must be this type.
        if (adapter == null) {
            adapter = new FolderPipelineCursorAdapter2(getActivity());
        }
        return adapter;
    }

    @Override
    protected void trackComeFromTabsFragment() {

    }

    @Override
    protected void initPresenter() {
        if (isVisibleToUser()) {
            super.initPresenter();
        }
    }

    @Override
    public void setData(List<IModel> models) {
        super.setData(models);
        int numOpps = 0;
        double totalDouble = 0.0;
        double totalAcumulado = 0.0;

        // Every model is treated as a FolderPipelineViewModel; for example, rows with 3 and 4
        // opportunities give a header count of "7".
        for (FolderPipelineViewModel folderModel: (List<FolderPipelineViewModel>)(List)models) {
                numOpps += folderModel.numOpportunitiesValue;
                totalDouble += folderModel.probOpportunitiesValue;
                totalAcumulado += folderModel.acumOpportunitiesValue;
            }
        String simbolo = Settings.getCurrencySymbol(getActivity());
        // Totals are passed as Double strings, so 1500.0 arrives as "1500.0" for locale currency
        // formatting with the user's symbol.
        String strTotal = FormatTo4DigitsManager.getCurrencyStringByUserLocale(simbolo, "" + totalDouble, true);
        String strTotalAcumulado = FormatTo4DigitsManager.getCurrencyStringByUserLocale(simbolo, "" + totalAcumulado, true);
        // After the header update, the accumulated total is also stored in the adapter, giving
        // listItemClick the denominator for each row's progress percentage.
        listViewAnimate.setPipelineHeaderValues("" + numOpps, strTotal, "" + strTotalAcumulado);
        ((FolderPipelineCursorAdapter2) adapter).setTotalValue(totalAcumulado);
    }

    @Override
    protected void configView() {
        super.configView();
        listViewAnimate.setPipelineVisibility(1);
    }

    @Override
    public void listItemClick(RecyclerView l, View v, int position, ViewModel selected) {
        // Starts from an empty breadcrumb passed through the type 3 base filter model, then marks
        // it as a type 24 pipeline drill-down for the row's sqlId.
        EntityBreadCrumb filter = new EntityBreadCrumb();
        App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getData(filter);
        filter.setCurrentSqlId(String.valueOf(selected.getSqlId()));
        filter.setCurrentEntity(24);
        filter.put("filterByPipeline", 1);
        filter.put(ARG_OPPS, ((FolderPipelineViewModel) selected).numOpportunities);
        filter.put(ARG_WEIGHT, ((FolderPipelineViewModel) selected).probOpportunities);
        filter.put(ARG_DEAL_SIZE, ((FolderPipelineViewModel) selected).dealSize);
        filter.put(ARG_ACUM, ((FolderPipelineViewModel) selected).acumOpportunities);
        filter.put("ARG_TITLE", ((FolderPipelineViewModel) selected).descriptionState);
        filter.put(ARG_PROGRESS_COLOR, ((FolderPipelineViewModel) selected).getmProgressColor());
        // The share is cast to float before multiplying: accumulated 250 over a stored total of
        // 1000 gives 0.25 times 100, stored as "25.0".
        filter.put(ARG_PIPELINE_PROGRESS, String.valueOf((float) (((FolderPipelineViewModel) selected).acumOpportunitiesValue / ((FolderPipelineCursorAdapter2) adapter).getTotalValue()) * 100));
        // Restricts the list to the row's state; for example, idState 5 yields "<sqlfilter>
        // expedientes.idestadoobra =5</sqlfilter>".
        filter.setFilterSearch("<sqlfilter> expedientes.idestadoobra =" + ((FolderPipelineViewModel) selected).idState + "</sqlfilter>");
        filter.put("typeId", ((FolderPipelineViewModel) selected).idState);

        String filterTypeId = this.filter.getString("opportunityTypeId");

        // The fragment's own opportunityTypeId is copied only when it is non-empty and the
        // principalFilterOpportunities setting equals "idtipo", ignoring case.
        if (!TextUtils.isEmpty(filterTypeId) && Settings.getParameter(getContext(), "principalFilterOpportunities", "").equalsIgnoreCase("idtipo")) {
            filter.put("opportunityTypeId", filterTypeId);
        }

        String idstate = StringsManager.getString(getActivity(), R.string.key_label_status);
        filter.put("viewName", idstate + ": " + ((FolderPipelineViewModel) selected).idStateDescription);

        Intent i = IntentManager.intentList(filter, 3, false);
        launchEntityDetailActivity(i);
    }

    @Override
    public void changeFilter(EntityBreadCrumb data) {
        // The one-argument form treats the change as not coming from a tab switch.
        changeFilter(data, false);
    }

    @Override
    public void changeFilter(EntityBreadCrumb data, boolean isTabsChange) {
        // Ignored while not visible; setMenuVisibility reapplies the current filter when the page
        // is shown.
        if (isVisibleToUser()) {
            App.getBaseFilterModel(3).getData(data);
            super.changeFilter(data, isTabsChange);
        }
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        return ((FilterFolderModel) App.getBaseFilterModel(3)).getTitleListPipeline();
    }

    @Override
    protected boolean hasFilterChips() {
        return false;
    }

    @Override
    public int getCurrentEntityType() {
        return 24;
    }

    @Override
    public boolean showFilterButton() {
        return true;
    }

    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);
        // Keeps the user visible hint in step with the menu visibility flag.
        setUserVisibleHint(menuVisibility);
        if (menuVisibility) {
            TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getPipelineAccess(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
            // Each time the page is shown, an access event is tracked first. Without a data
            // connection, a no-internet state replaces the reload; otherwise the held filter is
            // reapplied as a tab change.
            if (!Util.isDataConnectionEnabled(getContext())) {
                setNoConnectionVisibility(true, R.string.key_label_pipeline_no_internet);
            } else {
                if (filter != null) {
                    changeFilter(filter, true);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getCurrentEntityTypeForFilter() {
        return 3;
    }

    @Override
    public int getSizeItemsRange() {
        return 25;
    }
}
