/*
 * Shows a scrollable one-week strip above a list of calendar events for the selected day, with up
 * to eight dots under each day for that day's cached events. onCreate and each week scroll ask
 * CalendarPresenter for a window from the Monday of the selected week to two weeks after the
 * selected date. Picking a day writes it into the shared filter, which reloads the list through
 * the base list fragment. selectedDate is the state that ties the day cells, the presenter window
 * and the filter together. Cache content changes, seen through a registered observer, trigger a
 * cache refresh of the list.
 */
package com.veldatia.forcemanager.ui.fragments.calendar

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.core.WeekDayPosition
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.kizitonwose.calendar.view.ViewContainer
import com.kizitonwose.calendar.view.WeekCalendarView
import com.kizitonwose.calendar.view.WeekDayBinder
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.CalendarWeekDayBinding
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.CalendarManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.managers.RRuLeManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.model.Agenda
import com.veldatia.forcemanager.model.cache.CacheOpenHelper
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.cache.tables.CalendarItems
import com.veldatia.forcemanager.model.cache.tables.Views
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.observers.CacheContentObserver
import com.veldatia.forcemanager.ui.activity.CalendarDetailActivity
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault
import com.veldatia.forcemanager.ui.fragments.lists.EntitiesListFragment
import com.veldatia.forcemanager.ui.interfaces.CalendarFragmentListener
import com.veldatia.forcemanager.ui.presenter.CalendarPresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.OnLoadListener
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.ModelUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.displayText
import com.veldatia.forcemanager.utils.kotlin_extensions.getWeekPageTitle
import com.veldatia.forcemanager.utils.kotlin_extensions.isSameDay
import com.veldatia.forcemanager.utils.kotlin_extensions.isSameMonth
import com.veldatia.forcemanager.utils.kotlin_extensions.toCalendar
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toMillis
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.CalendarEventCursorAdapter2
import com.veldatia.forcemanager2.ui.model.AgendaViewModel
import com.veldatia.forcemanager2.ui.model.ViewModel
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaModel
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import java.util.Locale

import kotlin.jvm.JvmStatic

class CalendarWeekListFragment : EntitiesListFragment(), CacheContentObserver.OnChangeView, ActivityDefault,
    OnLoadListener {
    /**
     * Owner user ids, parsed from the semicolon-separated "ownerUserId" argument in onCreate and
     * again from the filter in changeFilter; passed to RRuLeManager when recurrent events are
     * added to the list.
     */
    private var userIds: ArrayList<Long> = arrayListOf()
    /**
     * Registered on the CalendarItems and Views content URIs in onViewCreated and unregistered in
     * onDestroyView; its listener is set in configView, so changes reach onChange only after that.
     */
    private val viewContentObserver: CacheContentObserver = CacheContentObserver(Handler())
    private lateinit var calendarPresenter: CalendarPresenter
    /**
     * Day cells read this to draw the highlight, the scroll listener moves it, and onDaySelected
     * writes it into the filter.
     */
    var selectedDate = LocalDate.now()
    private lateinit var weekCalendarView: WeekCalendarView
    private lateinit var weekCalendarToolbar: Toolbar
    private var progressBar: ProgressBar? = null

    override fun getCursorLoaderId() = 123
    override fun isOfflineMode() = true
    override fun getFilterHeaderList() = App.getBaseFilterModel(currentEntityTypeForFilter)?.titleList
    override fun getCurrentEntityType() = 16
    /**
     * Embedded search uses a separate filter entity type; otherwise it is the same type as
     * getCurrentEntityType.
     */
    override fun getCurrentEntityTypeForFilter() = if (addEmbeddedSearch) 6122 else 16
    override fun getCursorAdapter() = CalendarEventCursorAdapter2(activity)
    override fun showFilterButton() = false
    override fun isNylasSnackbarEnabled() = true
    override fun getSizeItemsRange() = 500
    override fun trackComeFromTabsFragment() {}
    override fun getEmptyScreenTitleRes() = R.string.key_label_empty_screen_calendar_toast
    override fun getEmptyScreenDescriptionRes() = R.string.key_label_empty_screen_calendar_toast_desc
    override fun getEmptyScreenButtonRes() = R.string.key_action_sync_calendar
    override fun getEmptyScreenDrawableRes() = R.drawable.ic_illustration_sync

    /**
     * Returns a listener only when Nylas is enabled and its last status is anything other than
     * RUNNING; otherwise null is returned.
     */
    override fun getEmptyScreenButtonListener(): View.OnClickListener? {
        return if (Settings.isNylasEnabled(context) && Settings.getNylasLastStatus(context) != NylasManager.NylasStatus.RUNNING.statusId) {
            View.OnClickListener {
                trackEmptyScreenButtonClicked(TrackerMixPanelManager.FB_FUNCTIONALITY.GO_SYNC_SETTINGS)
                NylasManager.openNylasActivityByStatus(context!!)
            }
        } else null
    }

    override fun getInflate(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.calendar_week_list_fragment, null)
    }

    override fun findView(view: View) {
        super.findView(view)
        weekCalendarView = view.findViewById(R.id.week_calendar_view)
        weekCalendarToolbar = view.findViewById(R.id.week_calendar_toolbar)
        progressBar = view.findViewById(R.id.progressBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val urlViews = CacheOpenHelper.getContentUri(Views.getInstance().name)
        val urlCalendarItems = CacheOpenHelper.getContentUri(CalendarItems.getInstance().name)
        val contextApp = activity?.contentResolver
        contextApp?.registerContentObserver(urlCalendarItems, true, viewContentObserver)
        contextApp?.registerContentObserver(urlViews, true, viewContentObserver)

        // One cell of the week strip. A tap first moves the highlight through updateDateSelected,
        // then loads that day's events.
        class DayViewContainer(view: View) : ViewContainer(view) {
            lateinit var day: WeekDay
            val bind = CalendarWeekDayBinding.bind(view)

            init {
                view.setOnClickListener {
                    updateDateSelected(day.date)
                    this@CalendarWeekListFragment.onDaySelected(selectedDate)
                }
            }

            // Runs a synchronous cache query on every bind, so each redraw requested through
            // notifyDateChanged or notifyWeekChanged also recounts that day's events.
            fun bind(day: WeekDay) {
                this.day = day
                val dayFormatter = DateTimeFormatter.ofPattern("dd")
                val hasCircleBackground = day.date == selectedDate
                bind.exSevenDateText.text = dayFormatter.format(day.date)
                bind.exSevenDayText.text = day.date.dayOfWeek.displayText()
                // The selected day uses the accent colour for both texts; other days use secondary
                // for the weekday and primary for the number. The dots take the weekday colour.
                val colorEx7Day = if (hasCircleBackground) R.color.actionMajor_500 else R.color.text_secondary
                val colorEx7Date = if (!hasCircleBackground) R.color.text_primary else R.color.actionMajor_500
                bind.exSevenDayText.setTextColor(ContextCompat.getColor(context!!, colorEx7Day))
                bind.exSevenDateText.setTextColor(ContextCompat.getColor(context!!, colorEx7Date))
                val filter: EntityBreadCrumb = EntityBreadCrumb(this@CalendarWeekListFragment.filter)
                // Every bound day writes its own date into a copy of the filter before querying the
                // cache, so the fragment's filter keeps the selected day set by onDaySelected.
                filter.put("oneDay", 1)
                filter.put("orderDate", day.date.toMillis().toString())
                val dayCursorLoader = EntitiesCache.getList(this@CalendarWeekListFragment.context, filter)
                // Capped so the dot string stays short: 11 events give 8 dots, and 0 events give
                // an empty string.
                val numberOfEvents = dayCursorLoader.items.size.coerceAtMost(8)

                // One dot per event, at most 8
                var dots = ""
                for (i in 1..numberOfEvents)
                    dots += "·"

                bind.dayEventDots.text = dots
                bind.dayEventDots.setTextColor(ContextCompat.getColor(bind.dayEventDots.context!!, colorEx7Day))
            }
        }

        // The library creates containers and rebinds them as weeks scroll or when dates are
        // notified as changed.
        weekCalendarView.dayBinder = object : WeekDayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, data: WeekDay) = container.bind(data)
        }

        // When the visible week no longer holds selectedDate, the selection moves by exactly one
        // week toward it. If the selected Wednesday is later than the new week's first day, as
        // after scrolling back, it becomes the previous Wednesday and isBeforeDates is true;
        // otherwise it becomes the next Wednesday.
        weekCalendarView.weekScrollListener = { weekDays ->
            weekCalendarToolbar.title = getWeekPageTitle(weekDays).uppercase(Locale.ROOT)
            var isBeforeDates = false
            if (WeekDay(selectedDate, WeekDayPosition.RangeDate) !in weekDays.days) {
                if (!selectedDate.isBefore(weekDays.days.first().date)) {
                    isBeforeDates = true
                    updateDateSelected(selectedDate.minusWeeks(1))
                } else {
                    updateDateSelected(selectedDate.plusWeeks(1))
                }
            }

            val startInterval = selectedDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            val finishInterval = selectedDate.plusWeeks(2)
            calendarPresenter.getData(
                startInterval.toCalendar(),
                finishInterval.toCalendar(),
                false, false, isBeforeDates, this@CalendarWeekListFragment
            )
            onDaySelected(selectedDate)
        }

        // The strip is limited to five months before and after the current month, with the first
        // weekday taken from the locale.
        val currentMonth = YearMonth.now()
        val firstMonth = currentMonth.minusMonths(5)
        val lastMonth = currentMonth.plusMonths(5)
        weekCalendarView.setup(
            firstMonth.atStartOfMonth(),
            lastMonth.atEndOfMonth(),
            firstDayOfWeekFromLocale()
        )

        weekCalendarView.scrollToDate(LocalDate.now())

        // getLong returns 0 when the key is missing, so both 0 and -1 are treated as no
        // created-event date.
        arguments?.let {
            val createdEventDate = it.getLong("eventsCrudCheckDate")
            if (createdEventDate != -1L && createdEventDate != 0L) {
                val date = Instant.ofEpochMilli(createdEventDate)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                showDay(date)
            }
        }
    }

    /**
     * Does nothing when the date is unchanged. Otherwise it notifies both the old and the new day,
     * so the old cell loses its highlight and the new one gains it.
     */
    fun updateDateSelected(newDate: LocalDate) {
        if (selectedDate != newDate) {
            val oldDate = selectedDate
            selectedDate = newDate
            oldDate?.let { weekCalendarView.notifyDateChanged(it) }
            weekCalendarView.notifyDateChanged(newDate)
        }
    }

    /**
     * Splitting "3;7;" drops the trailing empty token and gives ids 3 and 7. The first data
     * request uses the same window as the scroll listener, plus a flag saying whether both ends
     * fall in one month.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userIdsString = arguments?.getString("ownerUserId") ?: ""
        if (userIdsString.isNotEmpty()) {
            userIds.clear()
            userIdsString.split(";")
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .forEach {
                    userIds.add(FormatsUtils.parseLong(it))
                }
        }

        calendarPresenter = CalendarPresenter(activity)
        val startInterval = selectedDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val finishInterval = selectedDate.plusWeeks(2)
        calendarPresenter.getData(
            startInterval.toCalendar(),
            finishInterval.toCalendar(),
            startInterval.toCalendar().timeInMillis.isSameMonth(finishInterval.toCalendar().timeInMillis), this
        )
    }

    /**
     * Adds "filterByUser" to the filter before the first day is shown. A scheduled date stored in
     * Settings in dd_MM_yyyy form is shown once and then cleared to an empty string; without it,
     * today is shown.
     */
    override fun configView() {
        super.configView()
        progressBar?.indeterminateDrawable?.setColorFilter(
            resources.getColor(R.color.actionMajor_500),
            PorterDuff.Mode.SRC_IN
        )
        filter.put("filterByUser", 1)
        val dateFromExternal = Settings.getScheduledDate(context)
        var date = LocalDate.now()
        if (!dateFromExternal.isNullOrEmpty()) {
            date = LocalDate.parse(dateFromExternal, DateTimeFormatter.ofPattern(UtilsFunctions.dd_MM_yyyy))
            Settings.setScheduledDate(context, "")
        }
        showDay(date)
        setFilterTitle()
        viewContentObserver.setLister(this)
    }

    override fun setListener() {
        super.setListener()
        listViewAnimate.chipsListWidget.dayRouteButton.setmDayRouteListener(this)
    }

    /**
     * Recurrent occurrences are added to the cursor before the base class handles it. The range
     * runs from the first value that CalendarManager.getIniFinWeekCalendar returns for the current
     * moment to the selected date.
     */
    override fun onInterceptValues(cursor: List<IModel>) {
        val viewId = filter.getString("viewId")

        RRuLeManager.injectRecurrentModels(
            activity,
            userIds,
            viewId,
            cursor,
            CalendarManager.getIniFinWeekCalendar(Calendar.getInstance())[0].time.time,
            selectedDate.toMillis()
        )

        super.onInterceptValues(cursor)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.contentResolver?.unregisterContentObserver(viewContentObserver)
    }

    /**
     * Shows the day-route button only when the loaded data contains at least one geolocated
     * entity.
     */
    override fun setData(data: List<IModel>?) {
        super.setData(data)
        changeRouteOfDayVisibility(CalendarManager.hasAnyGeolocalizedEntity(data))
    }

    /**
     * Server results are used only when the first Agenda starts on the selected day, so a late
     * response for another day is dropped silently. An empty list, or one whose first item is not
     * an Agenda, shows the empty screen.
     */
    override fun setServerData(cursor: List<IModel>) {

        if (cursor.isNotEmpty() && cursor[0] is Agenda) {
            // We only check if first item starts on same selected date
            val startDateTimeStamp = (cursor[0] as Agenda).startDateTimestamp
            val selectedDateMillis = selectedDate.toMillis()
            if (startDateTimeStamp.isSameDay(selectedDateMillis)) {
                changeRouteOfDayVisibility(
                    CalendarManager.hasAgendaAnyGeolocalizedEntity(
                        context,
                        cursor
                    )
                )
                super.setServerData(cursor)
            }
        } else showEmptyValues()
    }

    /**
     * The route button and the chips fade border are always shown or hidden together.
     */
    private fun changeRouteOfDayVisibility(visibility: Boolean) {
        listViewAnimate.apply {

            // We pass the nested chip for visibility update
            chipsListWidget.dayRouteButton.setDayRouteButtonVisibility(visibility)
            chipsListWidget.showFadeBorder(visibility)
        }
    }

    /**
     * In selection mode the model is returned to the caller. Otherwise the detail screen opens,
     * with the occurrence date of a recurring event added to the intent, which assumes every list
     * model is an AgendaViewModel.
     */
    override fun listItemClick(l: RecyclerView?, v: View?, position: Int, model: ViewModel<*>) {

        if (isSelect) {
            returnSelectedModel(model)
        } else {

            if (canStartDetailActivity()) {
                val intent = CalendarDetailActivity.newInstance(activity, model.id, model.sqlId)
                RRuLeManager.modifyCalendarWeekIntent(
                    intent,
                    (model as AgendaViewModel).dateIniToShowWhenIsRecurrentEvent
                )
                launchEntityDetailActivity(intent)
            }
        }
    }

    /**
     * Position 0 gets no menu, and a failed model lookup also gives no menu. Edit (item 1) and
     * delete (item 2) are added only when both the entity permission and the event's own flag
     * allow it, in the group of the current entity type.
     */
    override fun createContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        val info = menuInfo as ContextMenuRecyclerView.RecyclerContextMenuInfo?

        if (info != null && info.position != 0) {
            val viewModel = try {
                adapter.getModel(info.position)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (viewModel != null) {

                val entity = entitiesListPresenter.entity

                if (PermissionsManager.updateEntity(activity!!, entity) && (viewModel as AgendaViewModel).isCanUpdate)
                    menu.add(
                        currentEntityType,
                        1,
                        0,
                        StringsManager.getString(activity, R.string.key_action_edit)
                    )

                if (PermissionsManager.deleteEntity(activity!!, entity) && (viewModel as AgendaViewModel).isCanDelete)
                    menu.add(
                        currentEntityType,
                        2,
                        1,
                        StringsManager.getString(activity, R.string.key_action_delete)
                    )

            }
        }
    }

    /**
     * Returns true at once, while the model is still being loaded for the delete dialog. After a
     * confirmed delete, the dialog callback updates the event's company.
     */
    override fun onContextItemSelectedDeleted(model: ViewModel<*>): Boolean {
        model.getModel(activity) { _, data, _ ->
            (data as IModel? ?: return@getModel).let {
                ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(it.entityType),
                    activity,
                    data,
                    "",
                    { CalendarManager.updateCompanyWithAgendaEvent(activity, (data as Agenda).idEmpresa) },
                    ""
                )
            }

        }
        return true
    }

    /**
     * The filter argument is ignored; this.filter is refreshed from the agenda filter model and
     * then forwarded. User ids and the route button's filter copy are updated first. The list
     * reloads only when no additional filters are applied or the menu is visible.
     */
    override fun changeFilter(filter: EntityBreadCrumb?, withAnimation: Boolean) {
        // We refresh filter values
        (App.getBaseFilterModel(currentEntityTypeForFilter) as FilterAgendaModel?)?.getDataWithoutRemoveViews(this.filter)
        userIds = getUserIdsFromFilter()
        listViewAnimate.chipsListWidget.dayRouteButton.filter = EntityBreadCrumb(this.filter)

        if (!hasAdditionalFiltersApplied() || isMenuVisible)
            super.changeFilter(this.filter, withAnimation)
    }

    /**
     * Requires "ownerUserId" in the filter, because the non-null assertion throws when it is
     * missing. Empty tokens are removed, so "3;;7" gives 3 and 7.
     */
    private fun getUserIdsFromFilter(): ArrayList<Long> {
        val userIdFilter: String = filter.getString("ownerUserId")!!

        return ArrayList(userIdFilter.split(";").dropLastWhile { it.isEmpty() }
            .toTypedArray().filter { it.isNotEmpty() }.map { FormatsUtils.parseLong(it) })
    }

    override fun onChipClick(clickedChip: Chip?, chipsAction: IChipsActionView?) {
        super.onChipClick(clickedChip, chipsAction)
        refreshFragment()
    }

    /**
     * Asks again for the same two-week window and rebinds the visible week, so the dot counts are
     * redone after chip changes.
     */
    private fun refreshFragment() {
        val startInterval = selectedDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val finishInterval = selectedDate.plusWeeks(2)
        calendarPresenter.getData(
            startInterval.toCalendar(),
            finishInterval.toCalendar(),
            false, false, this
        )

        weekCalendarView.notifyWeekChanged(selectedDate)
    }

    /**
     * A successful filter result refreshes unless additional filters apply. Any other result only
     * redraws the selected day's cell, so its dot count reflects created or edited events.
     */
    override fun onActivityResultReceived(
        resultKey: ActivityResultContractManager.ActivityResultKey,
        result: ActivityResult
    ) {
        super.onActivityResultReceived(resultKey, result)
        if (resultKey == ActivityResultContractManager.ActivityResultKey.FILTER && result.resultCode == Activity.RESULT_OK) {
            if (!hasAdditionalFiltersApplied()) refreshFragment()
        } else weekCalendarView.notifyDateChanged(selectedDate)
    }

    /**
     * The scroll waits one second on the main looper, while the selection and the list load happen
     * at once. Any exception is logged and not thrown further.
     */
    fun showDay(date: LocalDate) {
        try {
            val args = Bundle()
            if (userIds.isNotEmpty()) args.putString("ownerUserId", filter.getString("ownerUserId"))

            changeAdapter(cursorAdapter)
            Handler(Looper.getMainLooper()).postDelayed({
                weekCalendarView.scrollToDate(date)
            }, 1000)

            updateDateSelected(date)
            onDaySelected(date)
        } catch (e: Exception) {
            DebugLog.e(javaClass.simpleName, e.message)
        }
    }

    /**
     * Sets selectedDate directly without notifying the strip, so callers that change the highlight
     * call updateDateSelected first. The order time uses the current hour and minute on the chosen
     * date: picking a day at 14:30 stores that day at 14:30 local time, in millis.
     */
    fun onDaySelected(date: LocalDate) {
        selectedDate = date
        val currentHour = LocalTime.now()
        val instant = date.atTime(currentHour.hour, currentHour.minute)
            .atZone(ZoneId.systemDefault()).toInstant()
        val milliseconds = instant.toEpochMilli()

        filter?.apply {
            put("typeId", "2")
            put("orderDate", milliseconds.toString())
            put("oneDay", "1")
            remove("loadTasks")
        }

        // The adapter is cleared before changeFilter, so rows from the previous day are not shown
        // while the new day loads.
        adapter.resetAdapter()
        changeFilter(filter)

        (activity as? CalendarFragmentListener)?.changeDay(milliseconds)
        listViewAnimate.chipsListWidget.dayRouteButton.changeDay(milliseconds)
    }

    /**
     * Called through viewContentObserver when the calendar items or views tables change.
     */
    override fun onChange() {
        entitiesListPresenter.refreshCacheFilter()
    }

    /**
     * bringToFront keeps the progress bar above the week strip and the list while it is shown.
     */
    override fun showLoading() {
        progressBar?.let {
            it.bringToFront()
            it.toVisible()
        }
    }

    override fun hiddenLoading() {
        progressBar?.let {
            it.bringToFront()
            it.toGone()
        }
    }

    override fun onLoadStarted() {
        showLoading()
    }

    override fun onLoadFinished() {
        hiddenLoading()
    }

    /**
     * The empty state also hides the route button and the fade border.
     */
    override fun showEmptyValues() {
        super.showEmptyValues()
        changeRouteOfDayVisibility(false)
    }

    override fun onBack() {
    }

    /**
     * The fragment starts with a filter whose current entity is 16, matching getCurrentEntityType,
     * and stores it under "ARG_FILTER".
     */
    companion object {
        @JvmStatic
        fun newInstance(): CalendarWeekListFragment {
            val lastFilterSelected = EntityBreadCrumb()
            lastFilterSelected.currentEntity = 16

            val fragment = CalendarWeekListFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", lastFilterSelected)
            fragment.arguments = args
            return fragment
        }
    }
}
