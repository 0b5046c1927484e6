/*
 * Lists agenda items for entity type 16. Both public factories rebuild the given filter with
 * entity 16, no "orderBy", "timeDay" set to 1 and an "orderDate" in millis. The embedded-search
 * variant also applies setUpNoUserIdOnFilter, anchors the date at the start of today and adds
 * "typeId" "2". A tap returns the model in select mode or opens CalendarDetailActivity. The
 * context menu offers edit and delete only when both the permission manager and the item's own
 * flags allow them. Delete shows a confirmation dialog whose callback refreshes the event's
 * company. The empty screen gets a sync button listener only when Nylas is enabled and not
 * running.
 */
package com.veldatia.forcemanager.ui.fragments.calendar;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.CalendarManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.CalendarDetailActivity;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.CalendarTaskCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.AgendaViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;

import java.util.Calendar;

public class CalendarListFragment extends EntitiesListFragment {

    public static CalendarListFragment newInstanceWithVisibleSearch(EntityBreadCrumb filter) {
        setUpNoUserIdOnFilter(filter);
        return newInstance(filter, true);
    }

    public static CalendarListFragment newInstanceWithToolbar(EntityBreadCrumb filter) {
        return newInstance(filter, false);
    }


    private static CalendarListFragment newInstance(EntityBreadCrumb filter, boolean visibleSearch) {
        CalendarListFragment calendarListFragment = newInstance();

        // Works on a new EntityBreadCrumb built from filter, and the entity is forced to 16
        // whatever the caller passed.
        EntityBreadCrumb calendarFilter = new EntityBreadCrumb(filter);
        calendarFilter.setCurrentEntity(16);
        calendarFilter.remove("orderBy");
        calendarFilter.put("timeDay", 1);

        if (visibleSearch) {
            // The search variant orders from the start of the current day, while the toolbar
            // variant orders from the current instant; both values are stored as strings of epoch
            // millis.
            calendarFilter.put("orderDate", String.valueOf(FMExtensionsKt.getMillisAtStartOfDay(Calendar.getInstance().getTimeInMillis(), true)));
            calendarFilter.put("typeId", "2");
        } else {
            calendarFilter.put("orderDate", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        }


        Bundle arguments = new Bundle();
        arguments.putParcelable("ARG_FILTER", calendarFilter);
        arguments.putBoolean("ARG_ADD_EMBEDDED_SEARCH", visibleSearch);

        calendarListFragment.setArguments(arguments);
        return calendarListFragment;
    }


    public static CalendarListFragment newInstance() {
        return new CalendarListFragment();
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new CalendarTaskCursorAdapter2(getActivity());
    }

    @Override
    protected void trackComeFromTabsFragment() {
    }

    /**
     * In select mode the clicked model is handed back to the caller instead of opening its detail
     * screen, and the detail screen opens only when canStartDetailActivity allows it.
     */
    @Override
    public void listItemClick(RecyclerView parent, View view, int position, ViewModel modelClicked) {
        if (isSelect()) {
            returnSelectedModel(modelClicked);
        } else {
            if (canStartDetailActivity()) {
                launchEntityDetailActivity(CalendarDetailActivity.newInstance(getActivity(), modelClicked.getId(), modelClicked.getSqlId()));
            }
        }


    }

    @Override
    public int getSizeItemsRange() {
        return 500;
    }

    @Override
    public void createContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // The cast assumes the menu came from a ContextMenuRecyclerView; the item at position 0
        // never gets a menu.
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = null;
        info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        int position = info.position;

        if (info.position == 0) {
            return;
        }

        ViewModel viewModel = null;
        // Lookup failures are only logged, leaving viewModel null so the menu gets no items.
        try {
            viewModel = adapter.getModel(position);
        } catch (Exception e) {
            DebugLog.e(getLogTAG(), e.getMessage());
        }

        int entity = entitiesListPresenter.getEntity();

        // Read-only items get no entries. Each action needs both the entity-level permission and
        // the AgendaViewModel flag, and items use group 16 with ids 1 for edit and 2 for delete.
        if (viewModel != null && !viewModel.isReadOnly) {
            if (PermissionsManager.updateEntity(getActivity(), entity) && ((AgendaViewModel) viewModel).isCanUpdate()) {
                menu.add(getCurrentEntityType(), 1, 0, StringsManager.getString(getActivity(), R.string.key_action_edit));
            }
            if (PermissionsManager.deleteEntity(getActivity(), entity) && ((AgendaViewModel) viewModel).isCanDelete()) {
                menu.add(getCurrentEntityType(), 2, 1, StringsManager.getString(getActivity(), R.string.key_action_delete));
            }
        }
    }

    @Override
    protected boolean onContextItemSelectedDeleted(ViewModel viewModel) {
        if (viewModel != null) {
            viewModel.getModel(getActivity(), (success, data, error) -> {
                IModel model = (IModel) data;
                if (model == null) {
                    return;
                }
                String title = ForceManagerEntityManager.getCrudString(model.getEntityType());
                String message = "";
                ModelUtils.createDeleteDialog(title, getActivity(), model, message, () -> {
                    // Casts to Agenda to refresh the owning company with this event, using the id
                    // from getIdEmpresa.
                    CalendarManager.updateCompanyWithAgendaEvent(getActivity(), ((Agenda) model).getIdEmpresa());

                }, "");
            });

        }
        return true;
    }


    @Override
    public void changeFilter(EntityBreadCrumb filter, boolean closeSearchBar) {
        // While the current filter carries "ownerIdForced", each incoming filter gets the same
        // setUpNoUserIdOnFilter treatment as the search factory before the base class applies it.
        if (this.filter.containsKey("ownerIdForced")) {
            setUpNoUserIdOnFilter(filter);
        }
        super.changeFilter(filter, closeSearchBar);
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_sync;
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_screen_calendar_toast;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_screen_calendar_toast_desc;
    }

    @Override
    protected int getEmptyScreenButtonRes() {
        return R.string.key_action_sync_calendar;
    }

    @Override
    protected View.OnClickListener getEmptyScreenButtonListener() {

        // The button gets a listener only when Nylas is enabled and its last status differs from
        // RUNNING; otherwise null is returned.
        boolean nylasEnabledAgain = Settings.isNylasEnabled(getContext()) && Settings.getNylasLastStatus(getContext()) != NylasManager.NylasStatus.RUNNING.getStatusId();
        View.OnClickListener listener = null;
        if (nylasEnabledAgain) {
            listener = view -> {
                trackEmptyScreenButtonClicked(TrackerMixPanelManager.FB_FUNCTIONALITY.GO_SYNC_SETTINGS);
                NylasManager.openNylasActivityByStatus(getContext());
            };
        }
        return listener;
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }

    @Override
    public int getCurrentEntityType() {
        return 16;
    }
}
