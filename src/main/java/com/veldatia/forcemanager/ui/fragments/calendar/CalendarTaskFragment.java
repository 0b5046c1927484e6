/*
 * Shows the agenda's task list inside the shared entity-list screen, keeping its filter in an
 * EntityBreadCrumb that is mirrored into an App-wide base filter model chosen by
 * getCurrentEntityTypeForFilter (1500 with embedded search, 160 otherwise). configView fills key
 * 12 of the filter, then showTask swaps in the task adapter, rebuilds the filter from that model
 * and applies it through changeFilter. Both changeFilter overloads route each new filter through
 * setFilterFromFilters. Chip clicks, clearFilters and restartFilters edit or drop the shared
 * models, and onDestroy resets the completed flag and, with embedded search, clears the 1500
 * model. Row clicks open CalendarDetailActivity, and the context menu offers edit and delete
 * depending on PermissionsManager.
 */
package com.veldatia.forcemanager.ui.fragments.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.CalendarDetailActivity;
import com.veldatia.forcemanager.ui.activity.UserDetailActivity2;
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.interfaces.CalendarFragmentListener;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.CalendarEventCursorAdapter2;
import com.veldatia.forcemanager2.ui.adapter.CalendarTaskCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaTaskModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarTaskFragment extends EntitiesListFragment implements ActivityDefault {
    /**
     * Set to the current time in configView, then handed to manageIcon by showTask.
     */
    private long mDaySelected;

    /**
     * Creates Fragment for tasks list
     */
    public static CalendarTaskFragment newInstanceWithVisibleSearch(Context context, EntityBreadCrumb filter) {
        // Passes true as searchVisible, which newInstance stores under ARG_ADD_EMBEDDED_SEARCH.
        return newInstance(context, filter, true);
    }

    /**
     * Creates Fragment for tasks list
     */
    public static CalendarTaskFragment newInstanceWithToolbar(Context context, EntityBreadCrumb filter) {
        // Passes false as searchVisible, which newInstance stores under ARG_ADD_EMBEDDED_SEARCH.
        return newInstance(context, filter, false);
    }

    /**
     * Creates Fragment for tasks list
     */
    public static CalendarTaskFragment newInstance(Context context, EntityBreadCrumb filter, boolean searchVisible) {
        // The caller's filter object is changed in place and then stored as ARG_FILTER. After
        // setUpNoUserIdOnFilter has run on it, ownerUserId receives getString(12) of that same
        // filter.
        CalendarTaskFragment fragment = newInstance();
        setUpNoUserIdOnFilter(filter);
        Bundle b = new Bundle();
        b.putParcelable("ARG_FILTER", filter);
        b.putBoolean("ARG_ADD_EMBEDDED_SEARCH", searchVisible);
        b.putBoolean("isDetail", searchVisible);
        filter.put("ownerUserId", filter.getString(12));
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Creates Fragment for tasks list
     */
    public static CalendarTaskFragment newInstance() {
        return new CalendarTaskFragment();
    }

    private static EntityBreadCrumb getTaskFilter(Context context, EntityBreadCrumb eventFilter) {
        eventFilter.setCurrentEntityType(160);
        eventFilter.put("typeId", "1");
        eventFilter.put("listType", 2);
        eventFilter.put("orderBy", "6");
        eventFilter.put("loadTasks", 1);
        eventFilter.put("hola manolo", "hola");
        if (eventFilter.getLong(12) <= 0) {
            eventFilter.put(12, Settings.getUserId(context));
        }
        return eventFilter;
    }


    @Override
    protected void configView() {
        super.configView();

        // Stamped before showTask runs, because showTask passes it on to manageIcon.
        mDaySelected = Calendar.getInstance().getTimeInMillis();
        // Filter of tab Agenda
        Long userId = filter.getLong(12);
        // A value of zero or less under key 12 is replaced with Settings.getUserId. The result is
        // written back before showTask rebuilds the filter from it.
        if (userId <= 0) {
            userId = Settings.getUserId(getActivity());
        }
        filter.put(12, userId);

        showTask();

        // Requests a sync once the list is set up; onRefresh triggers the same sync with the same
        // value.
        SyncManager.syncByService(getActivity(), -5);
    }

    @Override
    protected int getCurrentEntityTypeForFilter() {
        // Key of the App base filter model read or reset by onCreate, showTask, onChipClick,
        // setFilterFromFilters, clearFilters and getFilterHeaderList.
        return addEmbeddedSearch ? 1500 : 160;
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        // Only the initial adapter: showTask replaces it with CalendarTaskCursorAdapter2 during
        // configView.
        return new CalendarEventCursorAdapter2(getActivity());
    }

    @Override
    public void listItemClick(RecyclerView recyclerView, View view, int position, ViewModel model) {
        // In selection mode the tapped model is returned to the caller instead of opening the
        // detail screen.
        if (isSelect()) {
            returnSelectedModel(model);
        } else {
            if (canStartDetailActivity()) {
                Intent intentDetail = CalendarDetailActivity.newInstance(getActivity(), model.getId(), model.getSqlId(), true);
                launchEntityDetailActivity(intentDetail);
            }
        }
    }

    @Override
    public void createContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        // No menu is built when the info is missing or for the row at position 0.
        if (info == null || info.position == 0) {
            return;
        }
        Integer position = info.position;
        ViewModel viewModel = null;

        // If the lookup throws, the trace is printed and viewModel stays null. Read-only rows
        // return before any item is added.
        try {
            viewModel = adapter.getModel(position);
            if (viewModel.isReadOnly) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Edit needs update permission and a resolved model; delete needs only delete permission.
        // Both items use getCurrentEntityType as group id, which onContextItemSelected checks,
        // with Menu.FIRST and Menu.FIRST + 1 as item ids.
        int current = entitiesListPresenter.getEntity();
        if (PermissionsManager.updateEntity(getActivity(), current) && viewModel != null) {
            menu.add(getCurrentEntityType(), Menu.FIRST, 0, StringsManager.getString(getActivity(), R.string.key_action_edit));

        }
        if (PermissionsManager.deleteEntity(getActivity(), current)) {
            menu.add(getCurrentEntityType(), Menu.FIRST + 1, 1, StringsManager.getString(getActivity(), R.string.key_action_delete));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With embedded search, the responsible id of the model under
        // getCurrentEntityTypeForFilter is seeded with the string under key 12.
        if (addEmbeddedSearch) {
            App.getBaseFilterModel(getCurrentEntityTypeForFilter()).setIdResponsable(getFilter().getString(12));
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        // Only items grouped under getCurrentEntityType, as added by createContextMenu, are
        // handled. Anything else returns false.
        if (item.getGroupId() == getCurrentEntityType()) {
            int entityType = entitiesListPresenter.getEntity();
            ViewModel viewModel = adapter.getModel(info.position);
            if (item.getItemId() == Menu.FIRST) {
                return onContextItemSelectedUpdate(entityType, viewModel);
            } else if (item.getItemId() == (Menu.FIRST + 1)) {
                return onContextItemSelectedDeleted(viewModel);
            }
        }
        return false;
    }

    @Override
    protected boolean onContextItemSelectedDeleted(ViewModel viewModel) {
        if (viewModel != null) {
            // The model is loaded through a callback, while this method returns true straight
            // away. A null result shows no delete dialog.
            viewModel.getModel(getActivity(), (iBaseResult, res, error) -> {
                IModel model = (IModel) res;
                if (model == null) return;
                ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(model.getEntityType()), getActivity(),
                        model, "", null, "");
            });
        }
        return true;
    }

    @Override
    protected boolean onContextItemSelectedUpdate(int entityType, ViewModel viewModel) {
        if (viewModel != null) {
            Intent intent = IntentManager.intentCrud_Edit(getFilter(),
                    viewModel.getEntityType(), viewModel.getId(), viewModel.getSqlId(), getContext());
            // Flags the edit screen as opened for a task.
            intent.putExtra("isTask", true);
            startActivity(intent);
        }
        return true;
    }

    @Override
    protected void restartFilters() {
        // Only the model stored under 160 is dropped before the base restart runs.
        App.setBaseFilterModel(160, null);
        super.restartFilters();
    }

    private void showTask() {
        // Replaces the adapter, then applies the filter that the shared model builds from the
        // current one. Applying it also runs setFilterFromFilters, and manageIcon then asks the
        // activity to show its task button.
        changeAdapter(new CalendarTaskCursorAdapter2(getActivity()));
        filter = App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getData(getFilter());
        changeFilter(filter);
        manageIcon(mDaySelected);
    }

    private void manageIcon(long dateDay) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateDay);
        manageIcon();
    }

    private void manageIcon() {
        showTaskFilterButton();
    }

    @Override
    public void configureToolbar() {
        // The completed flag is read as a string, so only the exact value "1" selects the
        // completed state. This is set before the base toolbar is built.
        boolean isTaskCompleted = "1".equals(getFilter().getString("completed"));
        setFilterState(isTaskCompleted, false);
        super.configureToolbar();
    }

    private void showTaskFilterButton() {
        // Only a host implementing CalendarFragmentListener is told to show the task button.
        if (getActivity() instanceof CalendarFragmentListener) {
            ((CalendarFragmentListener) getActivity()).onShowTaskButton();
        }
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        // setFilterFromFilters puts filterByUser when the host is UserDetailActivity2, and then no
        // chips are shown. Otherwise the shared model's title list supplies them.
        if ("1".equalsIgnoreCase(filter.getString("filterByUser"))) {
            return new ArrayList<>();
        } else {
            return App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getTitleList();
        }
    }

    @Override
    public void hiddenLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getFilter().put("completed", 0); // tab completed by default
        // With embedded search, the ownerUserId added by newInstance is removed and the 1500 model
        // is cleared. The cast requires that model to be a FilterAgendaTaskModel.
        if (addEmbeddedSearch) {
            getFilter().remove("ownerUserId");
            ((FilterAgendaTaskModel) App.getBaseFilterModel(1500)).clearFilter();
        }
    }

    @Override
    public void onChipClick(Chip chip, IChipsActionView view) {

        // The chip is removed from the shared model first, so the filter it rebuilds from
        // this.filter no longer holds that item. changeFilter then runs with endLoad true, and
        // only after that is the chip removed from the view.
        int incomInFilter = getCurrentEntityTypeForFilter();
        App.getBaseFilterModel(incomInFilter).removeFilterItem(chip);
        EntityBreadCrumb filter = App.getBaseFilterModel(incomInFilter).getData(this.filter);
        changeFilter(filter, true);
        view.remove(chip);
    }

    @Override
    public void clearChipsView() {
        clearFilters(getFilter());
    }

    @Override
    public void changeFilter(EntityBreadCrumb filter) {
        setFilterFromFilters(filter);
        super.changeFilter(filter);
    }

    @Override
    public void changeFilter(EntityBreadCrumb filter, boolean endLoad) {
        setFilterFromFilters(filter);
        super.changeFilter(filter, endLoad);
    }

    private void setFilterFromFilters(EntityBreadCrumb filter) {
        // ownerIdForced is checked on the old filter before it is replaced. That lets the setting
        // carry over: setUpNoUserIdOnFilter is run again on the new one.
        boolean hadForceManager = this.filter.containsKey("ownerIdForced");
        this.filter = filter;
        if (hadForceManager) {
            setUpNoUserIdOnFilter(this.filter);
        }

        // The shared model is given the new filter, then the new filter is merged into getFilter()
        // through addFilter.
        App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getData(this.filter);
        getFilter().addFilter(filter);
        if (getActivity() instanceof UserDetailActivity2) {
            filter.put("filterByUser", 1);
        }
    }

    @Override
    protected void clearFilters(EntityBreadCrumb currentFilter) {
        // Clears the shared model against the current filter and drops it from App. It then resets
        // the filter state and collapses the filter panel before the base clear runs.
        int incomInFilter = getCurrentEntityTypeForFilter();
        App.getBaseFilterModel(incomInFilter).clearFilter(currentFilter);
        App.setBaseFilterModel(incomInFilter, null);
        setFilterState(false, true);
        listViewAnimate.collapseFilterContent();
        super.clearFilters(currentFilter);
    }

    @Override
    public void onRefresh() {
        // Syncs with the same value as configView before the base refresh reloads the list.
        SyncManager.syncByService(getActivity(), -5);
        super.onRefresh();
    }

    @Override
    protected int getCursorLoaderId() {
        return 1235;
    }

    @Override
    public int getCurrentEntityType() {
        // Also used as the context-menu group id, as the key reset in restartFilters and as the
        // filter-model key when there is no embedded search.
        return 160;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_screen_tasks_desc;
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_tasks;
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_screen_tasks;
    }

    @Override
    protected int getTourCardListDescriptionId() {
        return R.string.key_label_welcome_task_body;
    }

    @Override
    public void onBack() {

    }

    @Override
    public boolean showFilterButton() {
        return true;
    }

    @Override
    public int getSizeItemsRange() {
        return 500;
    }

    @Override
    protected void trackComeFromTabsFragment() {
    }
}
