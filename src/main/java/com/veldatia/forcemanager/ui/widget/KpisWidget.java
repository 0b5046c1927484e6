/*
 * Shows a dashboard card with the user's goals, listing at most three goal rows with either a link
 * to the full list or a link to add a goal. initPresenter creates a cursor-backed list presenter
 * filtered to the goal entity type. That presenter reports back through the
 * EntitiesListViewPresenter callbacks: progress, data, empty and error. setData rebuilds the rows
 * with KpiRowWidget. The isRefreshing flag is set by resetView and cleared by setData,
 * showEmptyValues and showError, so one refresh runs at a time and offline switching waits for it.
 * hasPermission swaps the card for a user statistics panel when a settings flag is on.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.databinding.WidgetKpisBinding;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.goals.Goal;
import com.veldatia.forcemanager.ui.activity.GoalDetailActivity;
import com.veldatia.forcemanager.ui.activity.GoalsActivity;
import com.veldatia.forcemanager.ui.activity.GoalsSetupActivity;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.presenter.ListEntitiesListCursorPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.EntitiesListViewPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.IBreadCrumbFilter;
import com.veldatia.forcemanager.ui.presenter.interfaces.KpisViewPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.agenda.adapters.IPagerItem;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.rest.managers.GoalsAndKpiManager;
import com.veldatia.forcemanager2.ui.model.GoalViewModel;

import java.util.ArrayList;
import java.util.List;

public class KpisWidget extends BaseWidget<WidgetKpisBinding> implements KpisViewPresenter, IPagerItem, EntitiesListViewPresenter<Goal>, IBreadCrumbFilter {

    /**
     * Row cap. With 5 goals only the first 3 get rows and the show-all link appears.
     */
    private static final int MAX_ITEM_VISIBLE = 3;

    /**
     * True from resetView until a data, empty or error callback arrives; blocks repeated refreshes
     * and offline-mode changes meanwhile.
     */
    private boolean isRefreshing = false;
    private ListEntitiesListCursorPresenter entitiesListPresenter;

    public KpisWidget(Context context) {
        super(context);
    }

    public KpisWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KpisWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected WidgetKpisBinding createViewBinding(LayoutInflater inflater) {
        return WidgetKpisBinding.inflate(inflater, this, true);
    }

    /**
     * Always grants the widget. The settings flag only decides whether the goals panel or the
     * statistics panel is visible, filling the statistics first when it is chosen.
     */
    @Override
    public boolean hasPermission() {
        if (Settings.getParameterBoolean(getContext(), "config.goals.avoidRequestGoals")) {
            binding.vgUserStatistics.setData();
            binding.vgWidgetKpi.setVisibility(View.GONE);
            binding.vgUserStatistics.setVisibility(View.VISIBLE);
        } else {
            binding.vgWidgetKpi.setVisibility(View.VISIBLE);
            binding.vgUserStatistics.setVisibility(View.GONE);
        }
        return true;
    }


    @Override
    public void initPresenter() {
        // The cast requires the hosting context to be a FragmentActivity, otherwise it throws
        // ClassCastException. Loading starts right away through init with the goal filter and
        // onCreate.
        entitiesListPresenter = new ListEntitiesListCursorPresenter<>(
                ((FragmentActivity) getContext()),
                this,
                1000,
                getCursorLoaderId(),
                1000
        );
        entitiesListPresenter.init(getFilter());
        entitiesListPresenter.onCreate();
    }

    /**
     * The loader ID is derived from the same entity type used by the filter, so each entity type
     * gets its own cursor loader.
     */
    protected int getCursorLoaderId() {
        return ForceManagerEntityManager.getCursorLoaderId(getCurrentEntityType());
    }


    @Override
    protected void configViews() {
        // Tints both spinners, the full one and the lite one, to the same action color.
        binding.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);
        binding.progressBarLite.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.actionMajor_500), PorterDuff.Mode.SRC_IN);

        binding.tvShowAllText.setOnClickListener(v -> onShowMore());
        binding.tvAddGoal.setOnClickListener(v -> openAddGoal());
    }

    /**
     * Only hides the rows; the message text itself is not displayed.
     */
    @Override
    public void showMessage(String message) {
        binding.vgWidgetKpisContent.setVisibility(View.GONE);
    }

    /**
     * No goals: shows the empty view and the add-goal link, and ends the refresh so resetView can
     * run again.
     */
    @Override
    public void showEmptyValues() {
        setShowMore(false);
        binding.emptyGoalsView.setVisibility(VISIBLE);
        binding.vgWidgetKpisContent.setVisibility(GONE);
        isRefreshing = false;
    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }

    @Override
    public void showNoThereAreMoreValues() {
    }

    @Override
    public void showThereAreMoreValues() {
    }

    /**
     * Hides the rows and clears the refresh flag; the error is not displayed.
     */
    @Override
    public void showError(Exception e) {
        binding.vgWidgetKpisContent.setVisibility(GONE);
        isRefreshing = false;
    }

    @Override
    public void finishSync() {

    }

    /**
     * Detaches the add-goal click while loading; hideProgress reattaches it. With no stored goals
     * the full spinner is used, otherwise the lite one.
     */
    @Override
    public void showProgress() {
        binding.tvAddGoal.setOnClickListener(null);
        if (GoalsAndKpiManager.isEmptyGoals(getContext())) {
            binding.progressBar.setVisibility(VISIBLE);
        } else {
            binding.progressBarLite.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        binding.tvAddGoal.setOnClickListener(view -> openAddGoal());
        binding.progressBar.setVisibility(View.GONE);
        binding.progressBarLite.setVisibility(View.GONE);
    }

    public void onDestroy() {
        if (entitiesListPresenter != null) {
            entitiesListPresenter.onDestroy();
        }
    }

    @Override
    public void onInterceptValues(List<Goal> values) {

    }

    /**
     * Null entries add no row. The row design depends on the total goal count: 1 uses the
     * single-item layout and 2 or more use the multi-item layout, even when only 3 of them are
     * drawn.
     */
    private void addNewKpiRow(LayoutInflater inflater, GoalViewModel data, int dataSize) {
        if (data == null) {
            return;
        }
        final int widget_type = dataSize > 1 ? KpiRowWidget.KPI_DASHBOARD_2_OR_MORE_ITEMS : KpiRowWidget.KPI_DASHBOARD_1_ITEM;
        KpiRowWidget kpiRowWidget = KpiRowWidget.getView(inflater, binding.vgWidgetKpisContent, data, widget_type);
        kpiRowWidget.setOnClickListener(v -> {
            // Taps are ignored while the full spinner shows, i.e. during a load with no stored
            // goals.
            if (binding.progressBar.isShown()) {
                return;
            }
            Context context = getContext();
            TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getGoalsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.WIDGET_GOALS), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
            // The last argument is the negation of the goal's canEdit flag.
            context.startActivity(GoalDetailActivity.newInstance(context, data.getId(), data.getSqlId(), !data.canEdit));
            if (context instanceof Activity) {
                FMExtensionsKt.pushFromRight((Activity) context);
            }
        });
        binding.vgWidgetKpisContent.addView(kpiRowWidget);
    }

    /**
     * The raw list is copied into a GoalViewModel list without checks, so its elements must be
     * GoalViewModel instances. An empty list or missing inflater leaves the previous rows and
     * visibility untouched, apart from clearing the refresh flag.
     */
    @Override
    public void setData(List data) {
        isRefreshing = false;
        if (data == null) {
            data = new ArrayList<Goal>();
        }
        final List<GoalViewModel> goalList = new ArrayList<>(data);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null && !goalList.isEmpty()) {

            final int dataSize = goalList.size();

            binding.emptyGoalsView.setVisibility(GONE);
            binding.vgWidgetKpisContent.setVisibility(VISIBLE);
            // Clears old rows first; without this every refresh would append another set.
            binding.vgWidgetKpisContent.removeAllViews();

            // Exactly 3 goals still counts as "more": 3 rows plus show-all. With 2 goals there are
            // 2 rows and the add-goal link.
            if (dataSize >= MAX_ITEM_VISIBLE) {
                setShowMore(true);
                for (int i = 0; i < MAX_ITEM_VISIBLE; i++) {
                    GoalViewModel goal = goalList.get(i);
                    addNewKpiRow(inflater, goal, dataSize);
                }
            } else {
                setShowMore(false);
                for (GoalViewModel goal : goalList) {
                    addNewKpiRow(inflater, goal, dataSize);
                }
            }
        }
    }

    /**
     * A second call while a refresh is pending does nothing. The presenter is not null-checked, so
     * initPresenter must have run first.
     */
    @Override
    public void resetView() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        entitiesListPresenter.refreshListData();
    }


    /**
     * Ignored before initPresenter and during a refresh.
     */
    public void setOfflineMode(boolean isOffline) {
        if (entitiesListPresenter != null && !isRefreshing) {
            entitiesListPresenter.offLineMode(isOffline);
        }
    }


    @Override
    public void setServerData(List<Goal> serverData) {

    }

    @Override
    public void setTotalRows(int totalRows) {
    }

    @Override
    public void setNoConnectionVisibility(boolean isVisible, int mNumRequest) {
    }

    /**
     * The two links are mutually exclusive: exactly one of show-all and add-goal is visible.
     */
    private void setShowMore(boolean showVisible) {
        if (showVisible) {
            binding.tvShowAllText.setVisibility(VISIBLE);
            binding.tvAddGoal.setVisibility(GONE);
        } else {
            binding.tvShowAllText.setVisibility(GONE);
            binding.tvAddGoal.setVisibility(VISIBLE);
        }
    }

    /**
     * Logs the list-view tracking event before opening the full goals list, sliding in from the
     * right when the context is an Activity.
     */
    private void onShowMore() {
        Context context = getContext();
        TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getGoalsEvent(TrackerMixPanelManager.FB_FUNCTIONALITY.LISTVIEW), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        context.startActivity(GoalsActivity.newInstance(context));
        if (context instanceof Activity) {
            FMExtensionsKt.pushFromRight((Activity) context);
        }
    }

    /**
     * startActivityForResult needs an Activity, so other contexts do nothing; the result comes
     * back to that activity under request code 35.
     */
    private void openAddGoal() {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(GoalsSetupActivity.newInstance(context), 35);
            FMExtensionsKt.slideInFromBottom((Activity) context);
        }
    }

    /**
     * Must use the same entity type as getCurrentEntityType, since the loader ID and the filter
     * are built separately from each.
     */
    @Override
    public EntityBreadCrumb getFilter() {
        EntityBreadCrumb filter = new EntityBreadCrumb();
        filter.setCurrentEntity(44);
        return filter;
    }

    // Entity type of goals
    @Override
    public int getCurrentEntityType() {
        return 44;
    }
}
