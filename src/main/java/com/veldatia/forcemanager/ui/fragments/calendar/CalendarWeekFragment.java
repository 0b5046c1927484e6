/*
 * Shows the calendar items of one selected day as a list, with a child
 * CalendarFragmentWeekSlideFragment above it for moving between days. configView marks today as
 * selected and calls showDay. After a delay, showDay builds the week fragment, installs the
 * calendar adapter and runs onDaySelected. onDaySelected is the shared path for every day change,
 * whether it comes from onDateSelected, from showDay or from becoming visible: it rewrites the
 * filter keys and reloads through changeFilter. The selected day in mDaySelected decides which
 * server results are shown and feeds the recurring-event injection in onInterceptValues. One
 * content observer watches two cache tables and repaints the week fragment's dots, and
 * onDestroyView removes it.
 */
package com.veldatia.forcemanager.ui.fragments.calendar;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.CalendarManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.RRuLeManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.CalendarItems;
import com.veldatia.forcemanager.model.cache.tables.Views;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.ui.activity.CalendarDetailActivity;
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault;
import com.veldatia.forcemanager.ui.fragments.calendar.interfaces.CalendarFragmentBridge;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.interfaces.CalendarFragmentListener;
import com.veldatia.forcemanager.ui.presenter.interfaces.OnLoadListener;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.calendar.DayRouteButton;
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ModelUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.CalendarEventCursorAdapter2;
import com.veldatia.forcemanager2.ui.model.AgendaViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaModel;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView;

import velbelia.complement.weekslide.utils.Global;
import velbelia.complement.weekslide.utils.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Nullable;

public class CalendarWeekFragment extends EntitiesListFragment implements OnDateSelectedListener,
        ActivityDefault, OnLoadListener, CacheContentObserver.OnChangeView {

    /**
     * Values for viewActiveType; only TASK_TYPE changes behavior, by making manageIcon ask the
     * host activity to show its task button.
     */
    public static final int EVENT_TYPE = 0;
    public static final int TASK_TYPE = 1;

    private DayRouteButton calendarMenu;

    private CalendarFragmentBridge calendarFragmentBridge;
    private CalendarFragmentWeekSlideFragment mSlideFragment;
    /**
     * Static, so the owner ids parsed from the filter are shared by every instance of this
     * fragment and outlive any one of them; changeFilter replaces the list, while showDay,
     * refreshFragment and onInterceptValues read it.
     */
    private static ArrayList<Long> userIds = new ArrayList<>();
    /**
     * Epoch milliseconds of the selected day; it stays zero until configView runs, and
     * setUserVisibleHint replays only a positive value.
     */
    private long mDaySelected;
    private ProgressBar progressBar;
    private int viewActiveType = EVENT_TYPE;
    /**
     * A single observer instance is registered for two cache table URIs, and configView points its
     * listener at this fragment's onChange.
     */
    private final CacheContentObserver viewContentObserver = new CacheContentObserver(new Handler());
    /**
     * False until the first showDay call, which then waits 600 ms; later calls post with no delay,
     * and onActivityCreated sets it back to false.
     */
    private boolean isShow = false;

    /**
     * Stores the breadcrumb under the ARG_FILTER key of the arguments bundle, replacing any
     * arguments the plain newInstance left.
     */
    public static CalendarWeekFragment newInstance(EntityBreadCrumb filter) {
        CalendarWeekFragment fragment = newInstance();
        Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", filter);
        fragment.setArguments(args);
        return fragment;
    }

    public static CalendarWeekFragment newInstance() {
        return new CalendarWeekFragment();
    }

    @Override
    protected View getInflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.calendar_list_week_fragment, null);
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        calendarMenu = view.findViewById(R.id.rl_user_and_loading_calendar);
        progressBar = view.findViewById(R.id.progressBar);
    }

    /**
     * Con este metodo se realiza la inyeccion cliente de eventos recurrentes
     * Los eventos recurrentes son eventos maestros que se repiten a lo largo del tiempo.
     */
    @Override
    public void onInterceptValues(List<IModel> values) {
        // The filter's viewId, the owner ids, element 0 of getIniFinWeekCalendar for the current
        // date (not the selected day) and the selected day are used to add client-side occurrences
        // of recurring events to values before the superclass handles the list.
        String viewId = getFilter().getString("viewId");
        RRuLeManager.injectRecurrentModels(getActivity(), userIds, viewId, values, CalendarManager.getIniFinWeekCalendar(Calendar.getInstance())[0].getTime().getTime(), mDaySelected);
        super.onInterceptValues(values);
    }

    @Override
    protected void configView() {
        super.configView();
        Calendar today = Calendar.getInstance();
        // The global init day and mDaySelected both start at today; showDay sets the global day
        // again inside its delayed task.
        Global.setInitDay(today);
        mDaySelected = today.getTimeInMillis();
        progressBar.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.orange_500), PorterDuff.Mode.SRC_IN);
        // Set before showDay so that the reload triggered by its delayed task already includes
        // this key.
        filter.put("filterByUser", 1); // filtrado por usuario
        showDay(today);
        setFilterTitle();
        viewContentObserver.setLister(this);
    }

    @Override
    protected void onDataFinishedLoading() {
        // Repaints the week fragment's day dots after each list load.
        mSlideFragment.repaintDots();
    }

    @Override
    protected void setListener() {
        super.setListener();
        calendarMenu.setmDayRouteListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On small screens the orientation is pinned with SCREEN_ORIENTATION_NOSENSOR while this
        // view exists; onDestroyView switches it back to SCREEN_ORIENTATION_SENSOR.
        if (getResources().getBoolean(R.bool.isSmall)) {
            getActivity().setRequestedOrientation(ActivityInfo
                    .SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // VIEWS
        Uri viewUri = CacheOpenHelper.getContentUri(Views.getInstance().getName());

        // CALENDAR_ITEMS
        Uri calendarUri = CacheOpenHelper.getContentUri(CalendarItems.getInstance().getName());

        ContentResolver contentResolver = getActivity().getContentResolver();

        // Both registrations pass notifyForDescendants as true, so changes to URIs below either
        // table URI also reach viewContentObserver.
        contentResolver.registerContentObserver(
                calendarUri,
                true,
                viewContentObserver);

        contentResolver.registerContentObserver(viewUri,
                true,
                viewContentObserver);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isShow = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A single unregister removes the observer from both URIs registered in onViewCreated.
        getActivity().getContentResolver().unregisterContentObserver(viewContentObserver);
        if (getResources().getBoolean(R.bool.isSmall)) {
            getActivity().setRequestedOrientation(ActivityInfo
                    .SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new CalendarEventCursorAdapter2(getActivity());
    }

    @Override
    public void listItemClick(RecyclerView l, View v, int position, ViewModel viewModel) {
        // In selection mode the clicked model is returned to the caller instead of opening the
        // detail screen.
        if (isSelect()) {
            returnSelectedModel(viewModel);
        } else if (canStartDetailActivity()) {
            // The detail intent carries both the server id and the local SQL id; the next call
            // adds the occurrence start date stored on the AgendaViewModel.
            Intent intent = CalendarDetailActivity.newInstance(getActivity(), viewModel.getId(), viewModel.getSqlId());
            // in case of injected event
            RRuLeManager.modifyCalendarWeekIntent(intent, ((AgendaViewModel) viewModel).dateIniToShowWhenIsRecurrentEvent);
            launchEntityDetailActivity(intent);
        }
    }

    @Override
    public void createContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        // No menu is built when the menu info is missing or the row is at position 0.
        if (info != null && info.position != 0) {
            ViewModel vm = null;
            // A lookup failure is printed and leaves vm null, which suppresses both menu items.
            try {
                vm = adapter.getModel(info.position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int entityType = entitiesListPresenter.getEntity();
            // Edit (item id 1, order 0) needs the entity-level update permission and the row's own
            // isCanUpdate flag; delete (item id 2, order 1) needs deleteEntity and isCanDelete.
            // Both items use getCurrentEntityType, 16, as their group id.
            if (PermissionsManager.updateEntity(getActivity(), entityType) && vm != null && ((AgendaViewModel) vm).isCanUpdate())
                menu.add(getCurrentEntityType(), 1, 0, StringsManager.getString(getActivity(), R.string.key_action_edit));
            if (PermissionsManager.deleteEntity(getActivity(), entityType) && vm != null && ((AgendaViewModel) vm).isCanDelete())
                menu.add(getCurrentEntityType(), 2, 1, StringsManager.getString(getActivity(), R.string.key_action_delete));
        }
    }

    @Override
    protected boolean onContextItemSelectedDeleted(ViewModel viewModel) {
        // The full model loads asynchronously; a failed or empty load silently skips the dialog.
        // The method returns true at once, before any dialog appears.
        viewModel.getModel(getActivity(), (succeeded, dataModel, errorMessage) -> {
            if (!succeeded || dataModel == null) return;
            IModel iModel = (IModel) dataModel;
            ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(iModel.getEntityType()), getActivity(), iModel, "", () -> {
                // After the delete, the company whose id the Agenda holds in getIdEmpresa is
                // updated through CalendarManager.
                CalendarManager.updateCompanyWithAgendaEvent(getActivity(), ((Agenda) iModel).getIdEmpresa());
            }, "");
        });
        return true;
    }

    @Override
    public void setData(List<IModel> objects) {
        super.setData(objects);
        // The day-route button is shown only when CalendarManager finds a geolocalized entity in
        // the new list; the null check covers calls that happen before findView.
        if(calendarMenu != null) calendarMenu.setDayRouteButtonVisibility(CalendarManager.hasAnyGeolocalizedEntity(objects));
    }

    /**
     * Turns the filter into a one-day query: typeId 2, orderDate set to the day's milliseconds,
     * oneDay 1 and no loadTasks. It then reloads through changeFilter and passes the new day to
     * the host activity, the bridge and the route button. Because mDaySelected is set first,
     * setServerData already compares against the new day.
     */
    public void onDaySelected(Calendar selectedCal) {
        mDaySelected = selectedCal.getTimeInMillis();
        getFilter().put("typeId", "2");
        getFilter().put("orderDate", String.valueOf(selectedCal.getTimeInMillis()));
        getFilter().put("oneDay", "1");
        getFilter().remove("loadTasks");
        changeFilter(getFilter());
        if (getActivity() instanceof CalendarFragmentListener) {
            ((CalendarFragmentListener) getActivity()).changeDay(selectedCal.getTimeInMillis());
        }

        if (calendarFragmentBridge != null)
            calendarFragmentBridge.setCurrentDateSelected(selectedCal);
        calendarMenu.changeDay(selectedCal.getTimeInMillis());
    }

    @Override
    protected int getCurrentEntityTypeForFilter() {
        // Key for the shared filter model: 6122 when an embedded search is added, otherwise 16,
        // which is also what getCurrentEntityType returns.
        return addEmbeddedSearch ? 6122 : 16;
    }

    /**
     * Only the first item is checked. A non-empty list that starts with an Agenda is passed on
     * only if that Agenda starts on the selected day; otherwise it is dropped without any call. An
     * empty list, or one that does not start with an Agenda, shows the empty screen.
     */
    @Override
    public void setServerData(final List<IModel> objects) {
        // comprobar si el resultado hace referencia al dia seleccionado

        if (!objects.isEmpty() && objects.get(0) instanceof Agenda) {
            // Example: if the user moves from Monday to Tuesday before Monday's response arrives,
            // that response starts on Monday, fails this check and is ignored.
            if (FMExtensionsKt.isSameDay(((Agenda) objects.get(0)).getStartDateTimestamp(), mDaySelected))
                super.setServerData(objects);
        } else showEmptyValues();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible replays the stored day through onDaySelected, which rewrites the
            // one-day filter keys and reloads; a zero value means configView has not run yet.
            if (mDaySelected > 0) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mDaySelected);
                onDaySelected(cal);
            }
        }
    }

    @Override
    public void changeFilter(EntityBreadCrumb filter, boolean withAnimation) {
        // The agenda filter model writes its values into the current filter without removing view
        // entries; userIds is then derived again from ownerUserId.
        FilterAgendaModel filterModel = ((FilterAgendaModel) App.getBaseFilterModel(getCurrentEntityTypeForFilter()));
        filterModel.getDataWithoutRemoveViews(getFilter());
        userIds = getUserIdsFromFilter();
        calendarFragmentBridge = mSlideFragment;
        calendarMenu.setFilter(getFilter());
        // The superclass reload runs when no additional filters are applied or when isMenuVisible
        // is true; otherwise only the fields set above change.
        if (!hasAdditionalFiltersApplied() || isMenuVisible())
            super.changeFilter(getFilter(), withAnimation);
    }

    /**
     * Splits ownerUserId on semicolons and skips empty pieces, so "12;;34;" yields [12, 34].
     */
    private ArrayList<Long> getUserIdsFromFilter() {
        String userId = getFilter().getString("ownerUserId");
        String[] splitted = userId.split(";");
        ArrayList<Long> intIds = new ArrayList<>();
        for (String id : splitted)
            if (!TextUtils.isEmpty(id)) intIds.add(FormatsUtils.parseLong(id));
        return intIds;
    }

    @Override
    public void onChipClick(Chip mChip, IChipsActionView triggerView) {
        super.onChipClick(mChip, triggerView);
        // After a chip change, the week fragment receives the current owner ids.
        refreshFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2002 with RESULT_OK refreshes the week fragment's owner ids, but only while
        // no additional filters are applied.
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK && !hasAdditionalFiltersApplied()) {
            refreshFragment();
        }
    }

    private void refreshFragment() {
        // The bridge is taken from mSlideFragment first, so it stays null and the call is skipped
        // until showDay's task has run.
        calendarFragmentBridge = mSlideFragment;
        if (calendarFragmentBridge != null) {
            calendarFragmentBridge.setUserId(userIds);
        }
    }

    public void showDay(final Calendar selectedCal) {
        // The whole setup runs in a posted task, with a 600 ms delay on the first call after
        // creation and none afterwards. isShow is set right after posting, not when the task runs.
        // An exception inside is logged, and the remaining setup steps are skipped.
        new Handler().postDelayed(() -> {
            try {
                Bundle args = new Bundle();
                // The owner id string is passed to the new week fragment only when userIds is
                // non-empty.
                if (!userIds.isEmpty()) {
                    args.putString("ownerUserId", getFilter().getString("ownerUserId"));
                }

                // A new week fragment is built on every call. Its load listener is this fragment,
                // so its load start and finish show and hide the progress bar.
                mSlideFragment = new CalendarFragmentWeekSlideFragment();
                mSlideFragment.setListenerW(CalendarWeekFragment.this);
                mSlideFragment.setOnLoadListener(CalendarWeekFragment.this);
                mSlideFragment.setArguments(args);
                mSlideFragment.setSelectedColor(getActivity().getResources().getColor(R.color.orange_500));
                mSlideFragment.setDayNameColor(getActivity().getResources().getColor(R.color.neutral_700));
                mSlideFragment.setDayNumberColor(getActivity().getResources().getColor(R.color.neutral_900));
                Global.setInitDay(selectedCal);

                getChildFragmentManager().beginTransaction().remove(mSlideFragment).commit();
                // Puts the week fragment into the android.R.id.content container of the child
                // fragment manager, replacing whatever was there.
                getChildFragmentManager().beginTransaction().replace(android.R.id.content, mSlideFragment).commit();
                // The adapter and bridge are set before onDaySelected, so its reload uses the
                // calendar adapter and the bridge receives the selected date.
                changeAdapter(getCursorAdapter());
                calendarFragmentBridge = mSlideFragment;
                onDaySelected(selectedCal);
                // Resets the view to EVENT_TYPE, so the manageIcon call that follows does nothing.
                setViewActiveType(EVENT_TYPE);
                manageIcon(mDaySelected);

                calendarMenu.changeDay(selectedCal.getTimeInMillis());
            } catch (Exception e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
            }
        }, isShow ? 0 : 600);
        isShow = true;
    }

    private void manageIcon(long mDaySelected) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mDaySelected);
        manageIcon(c);
    }

    @Override
    public void onDateSelected(Calendar calendar) {
        // Handles the button state first and then runs the shared day-change path.
        manageIcon(calendar);
        onDaySelected(calendar);
    }

    private void manageIcon(Calendar calendar) {
        // Only TASK_TYPE does anything: if the host activity implements CalendarFragmentListener,
        // it is asked to show its task button.
        if (viewActiveType == TASK_TYPE) {
            showTaskFilterButton();
        }
    }

    private void showTaskFilterButton() {
        if (getActivity() instanceof CalendarFragmentListener) {
            ((CalendarFragmentListener) getActivity()).onShowTaskButton();
        }
    }


    @Override
    public int getCurrentEntityType() {
        return 16;
    }

    @Override
    protected int getCursorLoaderId() {
        return 123;
    }

    @Override
    protected int getEmptyScreenButtonRes() {
        return R.string.key_action_sync_calendar;
    }

    @Override
    protected int getEmptyScreenDescriptionRes() {
        return R.string.key_label_empty_screen_calendar_toast_desc;
    }

    @Override
    protected int getEmptyScreenDrawableRes() {
        return R.drawable.ic_illustration_empty_sync;
    }

    @Override
    protected int getEmptyScreenTitleRes() {
        return R.string.key_label_empty_screen_calendar_toast;
    }

    @Override
    public int getSizeItemsRange() {
        return 500;
    }

    public void showLoading() {
        if (progressBar != null) {
            // The bar is brought to the front on both show and hide, so it draws above its sibling
            // views whenever it is visible.
            progressBar.bringToFront();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenLoading() {
        if (progressBar != null) {
            progressBar.bringToFront();
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setViewActiveType(int viewActiveType) {
        this.viewActiveType = viewActiveType;
    }

    @Override
    protected boolean isNylasSnackbarEnabled() {
        return true;
    }

    public long getmDaySelected() {
        return mDaySelected;
    }

    @Override
    protected boolean isOfflineMode() {
        return true;
    }

    @Override
    protected void trackComeFromTabsFragment() {}

    @Override
    public void onLoadFinished() {
        hiddenLoading();
    }

    @Override
    public void onLoadStarted() {
        showLoading();
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void showEmptyValues() {
        super.showEmptyValues();
        // An empty result also hides the day-route button, whatever setData last decided.
        calendarMenu.setDayRouteButtonVisibility(false);
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        return App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getTitleList();
    }

    @Nullable
    @Override
    protected View.OnClickListener getEmptyScreenButtonListener() {
        // The empty-screen button gets a listener only when Nylas is enabled and its last stored
        // status differs from RUNNING. The click is tracked and then opens the Nylas screen that
        // matches that status. In every other case the method returns null, so the button has no
        // listener.
        if(Settings.isNylasEnabled(getContext()) && Settings.getNylasLastStatus(getContext()).intValue() != NylasManager.NylasStatus.RUNNING.getStatusId())
            return v -> {
                trackEmptyScreenButtonClicked(TrackerMixPanelManager.FB_FUNCTIONALITY.GO_SYNC_SETTINGS);
                NylasManager.openNylasActivityByStatus(getContext());
            };
        else return null;
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }

    @Override
    public void onChange() {
        // Refreshes the cached filter before repainting, so the dots reflect the new data.
        // mSlideFragment is set only by showDay's posted task, so it may still be null.
        entitiesListPresenter.refreshCacheFilter();
        if (mSlideFragment != null) mSlideFragment.repaintDots();
    }

}
