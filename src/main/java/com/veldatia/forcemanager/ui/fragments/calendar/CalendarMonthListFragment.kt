/*
 * Shows a scrollable month calendar above a list of the calendar events for one selected day, and
 * keeps both in step. Scrolling months, tapping a day or changing filters writes the shared
 * selectedDate and the fragment's filter. onDaySelected then reloads the list through
 * changeFilter, while CalendarPresenter fetches the whole month and drives the progress bar
 * through the OnLoadListener callbacks. Each day cell counts the day's events in the local cache
 * to draw up to eight dots. A content observer on the calendar and view cache tables calls
 * onChange, which refreshes the list and redraws the visible month's cells.
 */
package com.veldatia.forcemanager.ui.fragments.calendar

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.MonthListCalendarDayBinding
import com.veldatia.forcemanager.databinding.MonthListCalendarHeaderBinding
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.CalendarManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.managers.RRuLeManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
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
import com.veldatia.forcemanager.utils.kotlin_extensions.displayText
import com.veldatia.forcemanager.utils.kotlin_extensions.isSameDay
import com.veldatia.forcemanager.utils.kotlin_extensions.isSameMonth
import com.veldatia.forcemanager.utils.kotlin_extensions.toCalendar
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toMillis
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter
import com.veldatia.forcemanager2.ui.adapter.CalendarEventCursorAdapter2
import com.veldatia.forcemanager2.ui.model.AgendaViewModel
import com.veldatia.forcemanager2.ui.model.ViewModel
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaModel
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces.IChipsActionView

import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.chrono.ChronoLocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Calendar

import kotlin.math.min

class CalendarMonthListFragment : EntitiesListFragment(), CacheContentObserver.OnChangeView, ActivityDefault, OnLoadListener {

    /**
     * Registered for both cache table URIs in onViewCreated and unregistered in onDestroyView. It
     * reaches onChange only after configView hands it this fragment as listener.
     */
    private val viewContentObserver: CacheContentObserver = CacheContentObserver(Handler())
    /**
     * Filled from the "ownerUserId" argument in onCreate, then replaced from the filter on every
     * changeFilter. It is passed to RRuLeManager when recurrent events are expanded.
     */
    private var userIds: ArrayList<Long> = ArrayList()
    private lateinit var calendarView: CalendarView
    private lateinit var calendarMonthText: TextView
    private lateinit var calendarPresenter: CalendarPresenter
    /**
     * The day whose events the list shows. Day cells compare against it to draw the highlight, and
     * the month scroll listener uses it to tell which way the user scrolled. It is internal so the
     * nested containers can read and set it.
     */
    internal var selectedDate = LocalDate.now()
    private lateinit var previousMonthImage: ImageView
    private lateinit var nextMonthImage: ImageView
    private var progressBar: ProgressBar? = null

    /**
     * Same value that newInstance stores as the filter's currentEntity and that
     * getCurrentEntityTypeForFilter returns when there is no embedded search.
     */
    override fun getCurrentEntityType(): Int {
        return 16
    }

    /**
     * Inflating with a null parent means the root element's layout_ attributes are not applied
     * against any container.
     */
    override fun getInflate(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.month_list_fragment, null)
    }

    /**
     * Calls super first so the base list finds its own views. The lateinit views set here are read
     * by onViewCreated and the arrow listeners; touching them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun findView(view: View) {
        super.findView(view)
        calendarView = view.findViewById(R.id.monthListCalendarView)
        calendarMonthText = view.findViewById(R.id.monthCalendarText)
        nextMonthImage = view.findViewById(R.id.monthCalendarNextArrowImage)
        previousMonthImage = view.findViewById(R.id.monthCalendarPreviousArrowImage)
        progressBar = view.findViewById(R.id.progressBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered with notifyForDescendants set to true, so changes under
        // either table URI also notify it.
        val uriView = CacheOpenHelper.getContentUri(Views.getInstance().name)
        val uriCalendar = CacheOpenHelper.getContentUri(CalendarItems.getInstance().name)

        val resolver = activity?.contentResolver
        resolver?.registerContentObserver(uriCalendar, true, viewContentObserver)
        resolver?.registerContentObserver(uriView, true, viewContentObserver)

        // The library reuses each DayViewContainer across cells and calls bind every time a cell
        // is shown or a date/month is notified as changed.
        calendarView.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(this@CalendarMonthListFragment, view)
            override fun bind(container: DayViewContainer, data: CalendarDay) {
                container.bind(data)
            }
        }

        // Runs when a new month settles in view. It shifts selectedDate into that month, fetches
        // the month's data from its first to its last day, and reloads the list for the shifted
        // day.
        calendarView.monthScrollListener = { month ->
            calendarMonthText.text = month.yearMonth.displayText()
            val beforeCurrentDate = if (selectedDate.year != month.yearMonth.year || selectedDate.monthValue != month.yearMonth.monthValue) {
                val firstOfSelectedMonth = LocalDate.of(month.yearMonth.year, month.yearMonth.month, 1)
                // Worked case: selectedDate 2024-03-15, scrolled to April, so the compared date is
                // 2024-04-01. March 15 is before it, so selectedDate becomes 2024-04-15 and
                // beforeCurrentDate is false. Scrolling to February compares with 2024-02-01;
                // March 15 is not before it, so it becomes 2024-02-15 and beforeCurrentDate is
                // true. plusMonths/minusMonths clamp the day, so 2024-01-31 plus one month gives
                // 2024-02-29.
                if (!selectedDate.isBefore(ChronoLocalDate.from(firstOfSelectedMonth))) {
                    updateDateSelected(selectedDate.minusMonths(1))
                    true
                } else {
                    updateDateSelected(selectedDate.plusMonths(1))
                    false
                }
            } else {
                false
            }

            val startDate = selectedDate.with(TemporalAdjusters.firstDayOfMonth())
            val endDate = selectedDate.with(TemporalAdjusters.lastDayOfMonth())

            calendarPresenter.getData(startDate.toCalendar(), endDate.toCalendar(), false, false, beforeCurrentDate, this)
            onDaySelected(selectedDate)
        }


        // Each header container fills its weekday labels only once; see MonthViewContainer.bind.
        calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(this@CalendarMonthListFragment, view)
            override fun bind(container: MonthViewContainer, data: CalendarMonth) {
                container.bind(data)
            }
        }

        // The calendar spans 24 months on each side of the current month (49 months in total), so
        // scrolling and scrollToDate cannot leave that range.
        val currentMonth = YearMonth.now()
        val startMonth = currentMonth.minusMonths(24)
        val endMonth = currentMonth.plusMonths(24)
        // The first day of the week comes from the device locale, so the column order varies
        // between users.
        calendarView.setup(startMonth, endMonth, firstDayOfWeekFromLocale())

        val currentDate = LocalDate.now()
        calendarView.scrollToDate(currentDate)

        // Both arrows step from the first visible month. The smooth scroll then fires
        // monthScrollListener, which moves selectedDate and reloads. When no month is visible, the
        // tap does nothing.
        nextMonthImage.setOnClickListener {
            calendarView.findFirstVisibleMonth()?.let {
                calendarView.smoothScrollToMonth(it.yearMonth.nextMonth)
            }
        }

        previousMonthImage.setOnClickListener {
            calendarView.findFirstVisibleMonth()?.let {
                calendarView.smoothScrollToMonth(it.yearMonth.previousMonth)
            }
        }
    }


    /**
     * Does nothing when the date is unchanged. Otherwise it notifies both the new and the old
     * date, so the new cell gains the highlight and the old one loses it in the same pass.
     */
    internal fun updateDateSelected(newDate: LocalDate) {
        if (selectedDate != newDate) {
            val oldDate = selectedDate
            selectedDate = newDate
            calendarView.notifyDateChanged(newDate)
            oldDate?.let { calendarView.notifyDateChanged(it) }
        }
    }

    /**
     * Runs before onViewCreated in the fragment lifecycle, so calendarPresenter already exists
     * when the month scroll listener first calls it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        val userIdsString = args?.getString("ownerUserId")

        if (!userIdsString.isNullOrEmpty()) {
            // dropLastWhile removes only trailing empty pieces: "12;34;" gives ["12", "34"] and
            // then userIds [12, 34].
            val listUserIds = userIdsString.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            userIds.clear()

            for (i in listUserIds) {
                userIds.add(FormatsUtils.parseLong(i))
            }
        }

        calendarPresenter = CalendarPresenter(activity)

        val startDate = selectedDate.with(TemporalAdjusters.firstDayOfMonth())
        val endDate = selectedDate.with(TemporalAdjusters.lastDayOfMonth())
        // The first fetch covers the current month and uses the four-argument getData overload,
        // unlike the scroll and refresh paths.
        calendarPresenter.getData(startDate.toCalendar(), endDate.toCalendar(), startDate.toCalendar().timeInMillis.isSameMonth(endDate.toCalendar().timeInMillis), this)
    }

    override fun configView() {
        super.configView()
        progressBar?.indeterminateDrawable?.setColorFilter(resources.getColor(R.color.actionMajor_500), PorterDuff.Mode.SRC_IN)
        // Stored in the shared filter before showMonth, so the first list load already carries it.
        filter.put("filterByUser", 1)

        val today = LocalDate.now()
        showMonth(today)
        setFilterTitle()

        // Set last, so cache changes reach onChange only after the initial month and filter title
        // are in place.
        viewContentObserver.setLister(this)
    }

    /**
     * Swaps in the adapter, then selects and loads the date at once. The calendar scroll is posted
     * to the main looper one second later. Any exception is only logged, which leaves the view
     * partly updated.
     */
    fun showMonth(date: LocalDate) {
        try {
            val bundle = Bundle()
            if (userIds.isNotEmpty()) {
                bundle.putString("ownerUserId", filter.getString("ownerUserId"))
            }

            changeAdapter(cursorAdapter)
            Handler(Looper.getMainLooper()).postDelayed({
                calendarView.scrollToDate(date)
            }, 1000)

            updateDateSelected(date)
            onDaySelected(date)
        } catch (e: Exception) {
            DebugLog.e(javaClass.simpleName, e.message)
        }

    }

    /**
     * Requires "ownerUserId" in the filter; when it is absent, the !! throws NullPointerException.
     * Empty pieces anywhere are skipped: "5;;7;" gives [5, 7].
     */
    private fun getUserIdsFromFilter(): java.util.ArrayList<Long> {
        val ownerUserId = filter.getString("ownerUserId")
        val ids = ownerUserId!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val usersId = java.util.ArrayList<Long>()

        for (userId in ids) {
            if (!TextUtils.isEmpty(userId)) {
                usersId.add(FormatsUtils.parseLong(userId))
            }
        }

        return usersId
    }

    /**
     * Recurrence instances are added for the span from the first element of getIniFinWeekCalendar
     * for now up to selectedDate's millis. This happens before super.onInterceptValues, so the
     * list handed on already holds them.
     */
    override fun onInterceptValues(cursor: List<IModel>) {
        val viewId = filter.getString("viewId")

        // añade a la lista las repeticiones de los eventos recurrentes
        val context = activity
        RRuLeManager.injectRecurrentModels(context, userIds, viewId, cursor,
                CalendarManager.getIniFinWeekCalendar(Calendar.getInstance())[0].time.time, this.selectedDate.toMillis())

        super.onInterceptValues(cursor)
    }

    /**
     * Keeps results only when the first item is an Agenda that starts on selectedDate; a non-empty
     * response for another day is dropped without showing anything. An empty list, or one whose
     * first item is not an Agenda, shows the empty screen.
     */
    override fun setServerData(result: List<IModel>) {
        if (result.isNotEmpty() && result[0] is Agenda) {
            val day = (result[0] as Agenda).startDateTimestamp
            if (day.isSameDay(selectedDate.toMillis())) {
                super.setServerData(result)
            }
        } else {
            showEmptyValues()
        }
    }

    /**
     * The observer is removed here, matching its registration in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val resolver = activity?.contentResolver
        resolver?.unregisterContentObserver(viewContentObserver)
    }

    override fun getCurrentEntityTypeForFilter(): Int {
        return if (addEmbeddedSearch) 6122 else 16
    }


    override fun isOfflineMode(): Boolean {
        return true
    }

    /**
     * Each call builds a new CalendarEventCursorAdapter2 for the current activity.
     */
    override fun getCursorAdapter(): BaseIModelAdapter<out ViewModel<*>> {
        return CalendarEventCursorAdapter2(activity)
    }

    override fun getCursorLoaderId(): Int {
        return 12352
    }

    /**
     * In select mode it hands the model back. Otherwise it opens the event detail with the model's
     * id and sqlId, adding the start date a recurrent instance should show. The model is cast to
     * AgendaViewModel, so every list model must be one.
     */
    override fun listItemClick(l: RecyclerView?, v: View?, position: Int, model: ViewModel<*>) {
        if (isSelect) {
            returnSelectedModel(model)
        } else {
            if (canStartDetailActivity()) {
                val intent = CalendarDetailActivity.newInstance(activity, model.id, model.sqlId)
                RRuLeManager.modifyCalendarWeekIntent(intent, (model as AgendaViewModel).dateIniToShowWhenIsRecurrentEvent)
                launchEntityDetailActivity(intent)
            }
        }
    }

    /**
     * No menu for a missing info or position 0. Edit (item id 1) and delete (item id 2) are added
     * only when both the entity permission and the model's own flag allow them. A failure to read
     * the model is printed and leaves the menu empty.
     */
    override fun createContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        val info = menuInfo as ContextMenuRecyclerView.RecyclerContextMenuInfo?
        if (info == null || info.position == 0)
            return
        val position = info.position

        var model: ViewModel<*>? = null

        try {
            model = adapter.getModel(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (model != null) {
            val entity = entitiesListPresenter.entity
            if (PermissionsManager.updateEntity(activity!!, entity)) {
                if ((model as AgendaViewModel).isCanUpdate) {
                    menu.add(currentEntityType, 1, Menu.NONE, StringsManager.getString(activity, R.string.key_action_edit))
                }
            }

            if (PermissionsManager.deleteEntity(activity!!, entity)) {
                if ((model as AgendaViewModel).isCanDelete) {
                    menu.add(currentEntityType, 2, 1, StringsManager.getString(activity, R.string.key_action_delete))
                }
            }
        }
    }

    /**
     * Returns true at once. The full model is loaded asynchronously, and a null result stops
     * silently. After a confirmed delete, the callback updates the company the Agenda belongs to
     * through idEmpresa.
     */
    override fun onContextItemSelectedDeleted(model: ViewModel<*>): Boolean {
        model.getModel(activity) { _, result, _ ->
            val deletedModel = result as IModel? ?: return@getModel
            ModelUtils.createDeleteDialog(ForceManagerEntityManager.getCrudString(deletedModel.entityType), activity, deletedModel, "", {
                CalendarManager.updateCompanyWithAgendaEvent(activity, (deletedModel as Agenda).idEmpresa)
            }, "")
        }

        return true
    }

    /**
     * Sets selectedDate without notifying the calendar view; the tap and showMonth paths call
     * updateDateSelected first so the highlight moves.
     */
    internal fun onDaySelected(date: LocalDate) {
        selectedDate = date
        val time = LocalTime.now()
        val dateAt = date.atTime(time.hour, time.minute)

        // The day is combined with the current local hour and minute. Tapping 2024-05-10 at 14:37
        // gives the epoch millis of 2024-05-10T14:37 in the system zone.
        val millisecond = dateAt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

        filter?.let {
            it.put("typeId", "2")
            it.put("orderDate", millisecond.toString())
            it.put("oneDay", "1")
            it.remove("loadTasks")
        }

        // The adapter is reset before changeFilter, so rows from the previous day are not shown
        // while the new day loads.
        adapter.resetAdapter()
        changeFilter(filter)

        val activity = activity
        if (activity is CalendarFragmentListener) {
            (activity as CalendarFragmentListener).changeDay(millisecond)
        }
    }

    /**
     * Works on the fragment's own filter: the agenda filter model merges its data into it, and
     * userIds is rebuilt from it. The base reload runs only when no additional filters are applied
     * or the menu is visible.
     */
    override fun changeFilter(filter: EntityBreadCrumb?, withAnimation: Boolean) {
        val filterModel = App.getBaseFilterModel(currentEntityTypeForFilter) as FilterAgendaModel?
        filterModel?.getDataWithoutRemoveViews(this.filter)
        userIds = getUserIdsFromFilter()

        if (!hasAdditionalFiltersApplied() || isMenuVisible) {
            super.changeFilter(this.filter, withAnimation)
        }
    }

    override fun onChipClick(chip: Chip?, chipActions: IChipsActionView?) {
        super.onChipClick(chip, chipActions)
        // After the base class handles the chip, the month is fetched again and its cells are
        // redrawn.
        refreshFragment()
    }

    /**
     * Refetches the selected month with the five-argument getData overload. It then notifies the
     * month so every day cell rebinds and recounts its dots.
     */
    private fun refreshFragment() {
        val startDate = selectedDate.with(TemporalAdjusters.firstDayOfMonth())
        val endDate = selectedDate.with(TemporalAdjusters.lastDayOfMonth())

        calendarPresenter.getData(startDate.toCalendar(), endDate.toCalendar(), false, false, this)
        val month = YearMonth.from(selectedDate)
        calendarView.notifyMonthChanged(month)
    }

    /**
     * A confirmed filter result refreshes the month only when no additional filters are applied.
     * Any other result just rebinds the selected day's cell.
     */
    override fun onActivityResultReceived(key: ActivityResultContractManager.ActivityResultKey, result: ActivityResult) {
        super.onActivityResultReceived(key, result)
        if (key == ActivityResultContractManager.ActivityResultKey.FILTER && result.resultCode == Activity.RESULT_OK) {
            if (!hasAdditionalFiltersApplied()) {
                refreshFragment()
            }
        } else {
            calendarView.notifyDateChanged(selectedDate)
        }
    }

    /**
     * A sync button is offered only when Nylas is enabled and its last status is missing or not
     * RUNNING. The click is tracked and then opens the Nylas screen for that status; in all other
     * cases there is no button.
     */
    override fun getEmptyScreenButtonListener(): View.OnClickListener? {
        if (Settings.isNylasEnabled(context)) {
            val lastStatus: Int? = Settings.getNylasLastStatus(context)
            if (lastStatus == null || lastStatus != NylasManager.NylasStatus.RUNNING.statusId) {
                return View.OnClickListener {
                    trackEmptyScreenButtonClicked(TrackerMixPanelManager.FB_FUNCTIONALITY.GO_SYNC_SETTINGS)
                    NylasManager.openNylasActivityByStatus(context!!)
                }
            }
        }
        return null
    }

    override fun getEmptyScreenTitleRes(): Int {
        return R.string.key_label_empty_screen_calendar_toast
    }

    override fun getEmptyScreenDescriptionRes(): Int {
        return R.string.key_label_empty_screen_calendar_toast_desc
    }

    override fun getEmptyScreenButtonRes(): Int {
        return R.string.key_action_sync_calendar
    }

    override fun getEmptyScreenDrawableRes(): Int {
        return R.drawable.ic_illustration_sync
    }

    /**
     * Called by viewContentObserver when a cache table changes. It refreshes the list and rebinds
     * the month so the dot counts follow the cache.
     */
    override fun onChange() {
        entitiesListPresenter.refreshCacheFilter()
        val month = YearMonth.from(selectedDate)
        calendarView.notifyMonthChanged(month)
    }

    override fun showFilterButton(): Boolean {
        return false
    }

    override fun onShow() {
    }

    override fun onBack() {

    }

    override fun onHide() {

    }

    /**
     * bringToFront keeps the bar drawn above its sibling views before it is shown or hidden.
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

    /**
     * These OnLoadListener callbacks come from CalendarPresenter loads and toggle the progress
     * bar.
     */
    override fun onLoadFinished() {
        hiddenLoading()
    }

    override fun onLoadStarted() {
        showLoading()
    }

    /**
     * Returns null when no filter model is registered for the current filter entity type.
     */
    override fun getFilterHeaderList(): ArrayList<Chip>? {
        val filterModel = App.getBaseFilterModel(currentEntityTypeForFilter)
        return if (filterModel != null) {
            filterModel.titleList
        } else null
    }

    /**
     * Tracks the month tab event each time the fragment becomes visible; trackComeFromTabsFragment
     * relies on this.
     */
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            TrackerGlobalManager.trackEvent(context,
                    TrackedIdEventsManager.getMonthTabSelectedEvent(TrackerMixPanelManager.getAnalyticsIdFromEntityType(currentEntityType)),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
        }
    }

    override fun trackComeFromTabsFragment() {
        // en setUserVisibleHint se trackea cuando se cambia de tab
    }


    /**
     * Holds one day cell. The click listener reads day, which is set only in bind, so a tap before
     * the first bind would throw. Only days of the shown month are selectable; in/out days from
     * adjacent months ignore taps.
     */
    class DayViewContainer(private val fragment: CalendarMonthListFragment, view: View) : ViewContainer(view) {
        lateinit var day: CalendarDay
        val bind: MonthListCalendarDayBinding = MonthListCalendarDayBinding.bind(view)

        init {
            view.setOnClickListener {
                if (day.position == DayPosition.MonthDate) {
                    fragment.updateDateSelected(day.date)
                    fragment.onDaySelected(fragment.selectedDate)
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bind(day: CalendarDay) {
            this.day = day
            val textView = bind.monthCalendarDayText
            val layout = bind.monthCalendarDayLayout

            val text = bind.monthCalendarDayText

            // Compared by value, so the highlight follows whichever container currently shows
            // selectedDate.
            val selected = day.date == fragment.selectedDate
            textView.text = day.date.dayOfMonth.toString()

            // Days of the shown month use the primary text colour and get the confirm background
            // when selected. Days from adjacent months are grey with no background, even when they
            // equal selectedDate.
            if (day.position == DayPosition.MonthDate) {
                text.setTextColor(ContextCompat.getColor(fragment.context!!, R.color.text_primary))
                layout.setBackgroundResource(if (selected) R.drawable.background_button_confirm else 0)
            } else {
                text.setTextColor(ContextCompat.getColor(fragment.context!!, R.color.grey_200))
                layout.setBackgroundResource(0)
            }

            // un punto por cada evento del día en caché, como máximo 8
            val filter = EntityBreadCrumb(fragment.filter)
            // The filter is a copy, so setting a single day and its date here leaves the
            // fragment's own filter untouched.
            filter.put("oneDay", 1)
            filter.put("orderDate", day.date.toMillis().toString())

            // Queries the cache synchronously on every bind of every cell, so a full month notify
            // runs one query per visible day.
            val eventos = EntitiesCache.getList(fragment.context, filter)
            val maxEvents = min(eventos.items.size, 8)
            // Builds a string of maxEvents dots: 3 events give "···", 11 give eight dots, and 0
            // gives an empty range, so the result stays "".
            val dotsText = maxEvents.downTo(1).fold("") { result, _ -> "$result·" }

            bind.dayEventDots.text = dotsText
        }
    }

    class MonthViewContainer(private val fragment: CalendarMonthListFragment, view: View) : ViewContainer(view) {
        /**
         * Header whose weekday labels are filled once per container. The tag marks a container
         * already set up, and later binds leave it as is.
         */
        val bind: LinearLayout = MonthListCalendarHeaderBinding.bind(view).legendLayout.root

        fun bind(month: CalendarMonth) {
            if (bind.tag == null) {
                bind.tag = month.yearMonth
                // Labels are matched to the layout's children by index. Every child must be a
                // TextView, and there must be no more children than daysOfWeek() returns.
                bind.children.map { it as TextView }.forEachIndexed { index, tv ->
                    tv.text = daysOfWeek()[index].displayText(uppercase = true)
                    tv.setTextColor(ContextCompat.getColor(fragment.context!!, R.color.text_primary))
                    tv.textSize = 12f
                    tv.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * Builds the fragment with a filter whose currentEntity is 16, stored under "ARG_FILTER". No
     * "ownerUserId" argument is set, so onCreate leaves userIds empty.
     */
    companion object {
        @JvmStatic
        fun newInstance(): CalendarMonthListFragment {
            val entityFilter = EntityBreadCrumb()
            entityFilter.currentEntity = 16
            val monthListFragment = CalendarMonthListFragment()
            val args = Bundle()

            args.putParcelable("ARG_FILTER", entityFilter)

            monthListFragment.arguments = args
            return monthListFragment
        }
    }

    override fun getSizeItemsRange(): Int {
        return 500
    }

}
