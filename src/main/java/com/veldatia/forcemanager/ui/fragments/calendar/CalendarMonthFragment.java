/*
 * Shows a month calendar in a child fragment above a list of agenda events filtered to one
 * selected day, and keeps the two in step. configView picks today and calls showMonth, which
 * builds the child month view after a delay and then applies the day through onDaySelected.
 * onDaySelected rewrites the list filter and calls changeFilter, which also re-reads the owner
 * user ids held in the filter; the child reports picked days back through onDateSelected. Before
 * loaded rows reach the base list, onInterceptValues adds recurring-event occurrences, and
 * setServerData drops results whose first event starts on another day. A content observer on the
 * Views cache table re-runs the cache filter on every change.
 */
package com.veldatia.forcemanager.ui.fragments.calendar;

import android.app.Activity;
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
import com.veldatia.forcemanager.managers.TrackedIdEventsManager;
import com.veldatia.forcemanager.managers.TrackerMixPanelManager;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.tables.Views;
import com.veldatia.forcemanager.observers.CacheContentObserver;
import com.veldatia.forcemanager.ui.activity.CalendarDetailActivity;
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault;
import com.veldatia.forcemanager.ui.fragments.calendar.interfaces.CalendarFragmentBridge;
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment;
import com.veldatia.forcemanager.ui.interfaces.CalendarFragmentListener;
import com.veldatia.forcemanager.ui.presenter.interfaces.OnLoadListener;
import com.veldatia.forcemanager.ui.strings.StringsManager;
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

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.annotation.Nullable;

import roomorama.caldroid.CaldroidFragment;

/**
 * Fragment que se encarga de mostrar la agenda para el calendario
 */
public class CalendarMonthFragment extends EntitiesListFragment
        implements OnDateSelectedListener, ActivityDefault, OnLoadListener,
        CacheContentObserver.OnChangeView {


    /**
     * Offset added to the current entity type to form the context-menu group id, so with type 16
     * the group is 2016; createContextMenu and getListGroupId both add it and must stay equal.
     */
    private static final int ENTITY_TYPE_EXTRA_INT = 2000;
    private ProgressBar progressBar;

    /**
     * Start of the selected day in epoch millis; it becomes the filter's orderDate, seeds the
     * child calendar's arguments and is the day setServerData checks results against.
     */
    private long mDaySelected;

    /**
     * Child month view; null until the delayed runnable in showMonth has built it, and replaced by
     * a new instance on every showMonth call.
     */
    private CalendarFragmentMonthFragment mCalendarMonthFragment;
    /**
     * Copy of mCalendarMonthFragment taken in changeFilter and refreshFragment, so it only follows
     * a new child once one of those runs again; onDaySelected skips it while null.
     */
    private CalendarFragmentBridge calendarFragmentBridge;
    /**
     * Registered on the Views cache URI in onCreate and unregistered in onDestroy; its listener is
     * this fragment, so changes arrive in onChange.
     */
    private final CacheContentObserver viewContentObserver = new CacheContentObserver(new Handler());

    /**
     * Static, so the owner ids parsed from the filter are shared by every instance and outlive a
     * single fragment; rewritten on each changeFilter and handed to recurrence injection and the
     * child calendar.
     */
    private static ArrayList<Long> userIds = new ArrayList<>();

    public CalendarMonthFragment() {
    }

    /**
     * Stores the parent breadcrumb as the ARG_FILTER argument of a fresh instance.
     */
    @SuppressWarnings("unused")
    public static CalendarMonthFragment newInstance(EntityBreadCrumb parentFilter) {
        CalendarMonthFragment calendarWeekFragment = newInstance();
        Bundle extras = new Bundle();
        extras.putParcelable("ARG_FILTER", parentFilter);
        calendarWeekFragment.setArguments(extras);
        return calendarWeekFragment;
    }

    /**
     * Resets isShow so the next showMonth waits again before building the child calendar.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isShow = false;
    }

    public static CalendarMonthFragment newInstance() {
        return new CalendarMonthFragment();
    }

    @Override
    protected View getInflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.calendar_list_fragment, null);
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }

    /**
     * mDaySelected must be set before showMonth, which applies it at once through onDaySelected.
     */
    @Override
    protected void configView() {
        super.configView();
        Calendar today = Calendar.getInstance();
        Global.setInitDay(today);
        mDaySelected = today.getTimeInMillis();
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.orange_500), PorterDuff.Mode.SRC_IN);

        // creamos un filtro con el usuario logado (valor predeterminado)
        filter.put("filterByUser", 1);
        showMonth();
        viewContentObserver.setLister(this);
    }

    /**
     * Reads ownerUserId as a semicolon-separated list and parses each non-empty piece, e.g.
     * "12;;34" gives [12, 34].
     */
    private ArrayList<Long> getUserIdsFromFilter() {
        String filterUserId = getFilter().getString("ownerUserId");
        String[] splitIds = filterUserId.split(";");
        ArrayList<Long> ids = new ArrayList<>();
        for (String splitId : splitIds) {
            if (!TextUtils.isEmpty(splitId))
                ids.add(FormatsUtils.parseLong(splitId));
        }
        return ids;
    }

    /**
     * Runs before the base class receives the loaded rows, so recurring events land in the same
     * list.
     */
    @Override
    public void onInterceptValues(List<IModel> iModels) {

        long timeInMillis = mDaySelected;
        // When the child's month grid has dates, its first date replaces the first time argument;
        // before the child has dates both time arguments are mDaySelected.
        if (mCalendarMonthFragment != null && !mCalendarMonthFragment.getDateInMonthsList().isEmpty()) {
            final DateTime dateTime = (DateTime) mCalendarMonthFragment.getDateInMonthsList().get(0);
            timeInMillis = dateTime.getMilliseconds(TimeZone.getDefault());
        }
        final String viewId = getFilter().getString("viewId");
        // Receives the same list that super gets next, so whatever it adds to iModels reaches the
        // base list.
        RRuLeManager.injectRecurrentModels(getActivity(), userIds, viewId, iModels, timeInMillis, mDaySelected);

        super.onInterceptValues(iModels);

    }

    @Override
    public void setServerData(List<IModel> models) {
        // An empty result, or one not starting with an Agenda, shows the empty screen instead.
        if (models.isEmpty() || !(models.get(0) instanceof Agenda)) {
            showEmptyValues();
            return;
        }
        // Results are applied only when the first agenda starts on the selected day, so a response
        // for a day the user has since left is dropped without touching the list.
        if (FMExtensionsKt.isSameDay(((Agenda) models.get(0)).getStartDateTimestamp(), mDaySelected)) {
            super.setServerData(models);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = CacheOpenHelper.getContentUri(Views.getInstance().getName());
        // The true flag also observes URIs below the Views table URI.
        getActivity().getContentResolver().registerContentObserver(uri, true, viewContentObserver);
        // On small screens the orientation is pinned to NOSENSOR while this fragment lives and set
        // back to SENSOR in onDestroyView.
        if (getResources().getBoolean(R.bool.isSmall)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getResources().getBoolean(R.bool.isSmall)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so the observer does not keep calling onChange after the
        // fragment is gone.
        getActivity().getContentResolver().unregisterContentObserver(viewContentObserver);
        super.onDestroy();
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        // adaptador de eventos en el calendario
        return new CalendarEventCursorAdapter2(getActivity());
    }

    @Override
    protected boolean isOfflineMode() {
        return true;
    }

    /**
     * In selection mode the tapped row is returned to the caller; otherwise, when allowed, the
     * event's detail activity is opened.
     */
    @Override
    public void listItemClick(RecyclerView parent, View view, int position, ViewModel viewModel) {
        boolean select = isSelect();
        if (select) {
            returnSelectedModel(viewModel);
        } else if (canStartDetailActivity()) {
            Intent launchIntent = CalendarDetailActivity.newInstance(getActivity(), viewModel.getId(), viewModel.getSqlId());
            AgendaViewModel agendaOldLocalModel = (AgendaViewModel) viewModel;
            // The cast assumes every row is an AgendaViewModel; the occurrence start date kept for
            // recurring events is added to the intent.
            RRuLeManager.modifyCalendarWeekIntent(launchIntent, agendaOldLocalModel.dateIniToShowWhenIsRecurrentEvent);
            launchEntityDetailActivity(launchIntent);
        }
    }

    /**
     * Offers Edit (item 1, order 0) and Delete (item 2, order 1) only when the user holds the
     * entity permission and the event itself allows the action.
     */
    @Override
    public void createContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo
            menuInfo) {
        final ContextMenuRecyclerView.RecyclerContextMenuInfo info =
                (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        // Position 0 and a missing menu info get no menu at all.
        if (info == null || info.position == 0) return;

        ViewModel event = null;
        // A failed lookup leaves event null, which suppresses both items while the permission
        // checks still run.
        try {
            event = adapter.getModel(info.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int entity = entitiesListPresenter.getEntity();

        if (PermissionsManager.updateEntity(getActivity(), entity)) {
            if (event != null && ((AgendaViewModel) event).isCanUpdate()) {
                menu.add(getCurrentEntityType() + ENTITY_TYPE_EXTRA_INT, 1, 0, StringsManager.getString(getActivity(), R.string.key_action_edit));
            }
        }
        if (PermissionsManager.deleteEntity(getActivity(), entity)) {
            if (event != null && ((AgendaViewModel) event).isCanDelete()) {
                menu.add(getCurrentEntityType() + ENTITY_TYPE_EXTRA_INT, 2, 1, StringsManager.getString(getActivity(), R.string.key_action_delete));
            }
        }
    }

    /**
     * Loads the full model asynchronously and asks for confirmation; true is returned at once,
     * before the dialog answers, and the confirm callback casts the model to Agenda to refresh its
     * company.
     */
    @Override
    protected boolean onContextItemSelectedDeleted(ViewModel viewModel) {
        viewModel.getModel(getActivity(), (responseCode, result, errorCode) -> {
            IModel model = (IModel) result;
            // Nothing is shown when the model can't be loaded.
            if (model == null) return;
            // borramos el elemento permanentemente
            ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(model.getEntityType()), getActivity(), model, "", () -> {
                // actualizamos la compañía del evento
                CalendarManager.updateCompanyWithAgendaEvent(getActivity(), ((Agenda) model).getIdEmpresa());
            }, "");
        });
        return true;
    }

    /**
     * Same group as createContextMenu uses: 16 + 2000 = 2016 here.
     */
    @Override
    public int getListGroupId() {
        return getCurrentEntityType() + ENTITY_TYPE_EXTRA_INT;
    }

    /**
     * Turns a picked day into a one-day filter and reloads the list, then tells the host activity
     * and the child calendar.
     */
    public void onDaySelected(Calendar calendar) {
        mDaySelected = calendar.getTimeInMillis();

        // mostramos sólo el día seleccionado
        getFilter().put("typeId", "2");
        // typeId 2 and oneDay 1 go with the day's millis in orderDate; loadTasks is dropped.
        getFilter().put("orderDate", String.valueOf(calendar.getTimeInMillis()));
        getFilter().put("oneDay", "1");
        getFilter().remove("loadTasks");
        changeFilter(getFilter());

        // Activities that don't implement CalendarFragmentListener are not told.
        if (getActivity() instanceof CalendarFragmentListener) {
            ((CalendarFragmentListener) getActivity()).changeDay(calendar.getTimeInMillis());
        }
        // On the first showMonth the child doesn't exist yet, so this step is skipped then.
        if (calendarFragmentBridge != null) {
            calendarFragmentBridge.setCurrentDateSelected(calendar);
        }
    }


    /**
     * Works on getFilter() rather than the argument: hands it to the base agenda filter model,
     * re-parses owner ids and refreshes the bridge, then reloads only when no extra filters are
     * applied or the menu is visible.
     */
    @Override
    public void changeFilter(EntityBreadCrumb filter, boolean isUserAction) {
        final FilterAgendaModel temp = (FilterAgendaModel) App.getBaseFilterModel(getCurrentEntityTypeForFilter());
        final EntityBreadCrumb filterModel = getFilter();
        temp.getDataWithoutRemoveViews(filterModel);
        // Parsed after the filter model call, so the ids follow ownerUserId as it stands then.
        userIds = getUserIdsFromFilter();
        calendarFragmentBridge = mCalendarMonthFragment;
        if (!hasAdditionalFiltersApplied() || isMenuVisible())
            super.changeFilter(getFilter(), isUserAction);
    }


    @Override
    public void onChipClick(Chip chip, IChipsActionView chipsActionView) {
        super.onChipClick(chip, chipsActionView);
        // After the base handles the chip, the current owner ids go to the child calendar.
        refreshFragment();
    }

    /**
     * Takes the current child as bridge and passes it the static userIds; does nothing before the
     * child exists.
     */
    private void refreshFragment() {
        calendarFragmentBridge = mCalendarMonthFragment;
        if (calendarFragmentBridge != null) {
            ((CalendarFragmentMonthFragment) calendarFragmentBridge).setUserId(userIds);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result for request code 2002 refreshes, and only while no extra
        // filters are applied.
        if (requestCode == 2002 &&
                resultCode == Activity.RESULT_OK && !hasAdditionalFiltersApplied()) {
            refreshFragment();
        }
    }

    @Override
    protected int getCurrentEntityTypeForFilter() {
        // Key for App.getBaseFilterModel: 6122 with embedded search, otherwise 16, the value
        // getCurrentEntityType returns.
        return addEmbeddedSearch ? 6122 : 16;
    }

    /**
     * False until the first showMonth, which then waits 2000 ms before building the child; later
     * calls post with no delay.
     */
    private boolean isShow = false;

    /**
     * Builds the child through a Handler on the calling thread's looper, but applies the selected
     * day straight away, so the list reloads before the new child exists.
     */
    public void showMonth() {

        new Handler().postDelayed(() -> {
            try {
                // Setup arguments
                Bundle bundle = new Bundle();
                bundle.putBoolean("sixWeeksInCalendar", true);

                bundle.putBoolean("enableSwipe", true);
                //day to start is monday
                bundle.putInt("startDayOfWeek", CaldroidFragment.MONDAY);
                // Listeners are set before the child is attached, so its load and date events
                // reach this fragment.
                mCalendarMonthFragment = new CalendarFragmentMonthFragment();

                mCalendarMonthFragment.setOnLoadListener(this);

                mCalendarMonthFragment.setOnDateSelectedListener(this);


                // Month is stored 1-based: Calendar.MONTH is 0-based, so March gives 2 + 1 = 3.
                if (mDaySelected > 0) {
                    bundle.putLong("daySelected", mDaySelected); //add bundle to set date to calendar

                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(mDaySelected);

                    bundle.putInt("month", cal.get(Calendar.MONTH) + 1);
                    bundle.putInt("year", cal.get(Calendar.YEAR));
                }
                // Owner ids go to the child only when the filter produced some.
                if (!userIds.isEmpty()) {
                    bundle.putString("ownerUserId", getFilter().getString("ownerUserId"));
                }
                mCalendarMonthFragment.setArguments(bundle);

                // The remove is committed before the replace, both in this fragment's child
                // manager, and the child is placed in android.R.id.content.
                getChildFragmentManager().beginTransaction().
                        remove(mCalendarMonthFragment).commit();
                getChildFragmentManager().beginTransaction()
                        .replace(android.R.id.content, mCalendarMonthFragment).commit();

            } catch (Exception e) {

                // A failure while building the child is only logged; the selected day has already
                // been applied by then.
                DebugLog.e(getClass().getSimpleName(), "showMonth-> " + e.getMessage());
            }
        }, isShow ? 0 : 2000);

        // Marked shown as soon as the runnable is posted, not when the child is built.
        isShow = true;
        // A fresh adapter, then the stored day (today when called from configView) is applied.
        changeAdapter(getCursorAdapter());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDaySelected);
        onDaySelected(cal);
    }


    @Override
    public void onDateSelected(Calendar date) {
        // Callback from the child calendar, taking the same path as any other day change.
        onDaySelected(date);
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
    public void setBackgroundModeSearchOff() {
    }

    @Override
    public void setBackgroundModeSearchOn() {
    }


    @Override
    public void showLoading() {
        // bringToFront keeps the spinner drawn above the list.
        progressBar.bringToFront();
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void hiddenLoading() {
        progressBar.bringToFront();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void trackComeFromTabsFragment() {
    }

    @Override
    public void onLoadFinished() {
        // Hides this fragment's spinner, then forwards the event to the host activity while
        // attached.
        hideLoading();
        final OnLoadListener onLoadListener = (OnLoadListener) getActivity();
        if (onLoadListener != null) {
            onLoadListener.onLoadFinished();
        }
    }

    @Override
    public void onLoadStarted() {
        showLoading();
        final OnLoadListener onLoadListener = (OnLoadListener) getActivity();
        if (onLoadListener != null) {
            onLoadListener.onLoadStarted();
        }
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        return App.getBaseFilterModel(getCurrentEntityTypeForFilter()).getTitleList();
    }

    @Override
    public boolean showFilterButton() {
        return false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the selection is tracked and the stored day
        // re-applied, which reloads the list for it.
        if (isVisibleToUser) {
            // push event when tab it's selected
            TrackerGlobalManager.trackEvent(getContext(), TrackedIdEventsManager.getMonthTabSelectedEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(getCurrentEntityType())),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
            if (mDaySelected > 0) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mDaySelected);
                onDaySelected(cal);
            }
        }
    }

    @Override
    public int getCurrentEntityType() {
        return 16;
    }

    @Override
    public int getSizeItemsRange() {
        return 500;
    }


    @Override
    protected int getCursorLoaderId() {
        return 12352;
    }

    @Nullable
    @Override
    protected View.OnClickListener getEmptyScreenButtonListener() {
        View.OnClickListener clickListener = null;
        // A button action exists only when calendar sync is enabled and its last status isn't
        // RUNNING; it tracks the click and opens the activity NylasManager picks for that status,
        // otherwise null is returned.
        if (Settings.isNylasEnabled(getContext()) && Settings.getNylasLastStatus(getContext()).intValue() != NylasManager.NylasStatus.RUNNING.getStatusId()) {
            clickListener = view -> {
                trackEmptyScreenButtonClicked(TrackerMixPanelManager.FB_FUNCTIONALITY.GO_SYNC_SETTINGS);
                NylasManager.openNylasActivityByStatus(getContext());
            };
        }
        return clickListener;
    }

    @Override
    public void onChange() {
        // Called by the Views observer; re-runs the presenter's cache filter.
        entitiesListPresenter.refreshCacheFilter();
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


}
