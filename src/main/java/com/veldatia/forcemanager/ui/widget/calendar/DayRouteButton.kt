/*
 * Shows a route button for one selected day and, on click, asks CalendarManager.showRouteDay to
 * display that day's route with the current filter. changeDay stores the day and hides the whole
 * widget for past days. A click does three things: it shows loading on the listener activity,
 * disables the widget and detaches the button's click handler. The completion callback undoes all
 * three, and on failure it also logs and shows a generic error toast.
 */
package com.veldatia.forcemanager.ui.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.DayRouteWidgetBinding
import com.veldatia.forcemanager.managers.CalendarManager
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.isSameDay
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import java.util.Calendar
import org.joda.time.DateTime

class DayRouteButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseWidget<DayRouteWidgetBinding>(context, attrs, defStyleAttr) {

    private var mDayRouteListener: ActivityDefault? = null
    /**
     * Epoch millis of the day set by changeDay; while it is still 0, a click requests the route
     * for the epoch itself.
     */
    private var mDaySelected: Long = 0
    /**
     * Passed unchanged to showRouteDay; it starts as an empty breadcrumb and may be set to null.
     */
    var filter: EntityBreadCrumb? = EntityBreadCrumb()

    override fun hasPermission(): Boolean {
        return true
    }

    override fun initPresenter() {
        // No implement
    }

    override fun createViewBinding(inflater: LayoutInflater) = DayRouteWidgetBinding.inflate(inflater, this, true)

    override fun configViews() {
        super.configViews()
        binding.dayRoute.setOnClickListener { onDayRouteClicked() }
    }

    private fun onDayRouteClicked() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = mDaySelected
        mDayRouteListener?.showLoading()
        isEnabled = false
        CalendarManager.showRouteDay(context, calendar, filter, { success, throwable ->
            mDayRouteListener?.hiddenLoading()
            // Re-enable the widget and reattach the handler on every outcome, because the click
            // path clears the handler while the request runs.
            isEnabled = true
            binding.dayRoute.setOnClickListener { onDayRouteClicked() }
            if (!success) {
                DebugLog.e(javaClass.simpleName, "error when showing route -> " + throwable?.message)
                ToastUtils.makeTextAndShowShortSafe(context, StringsManager.getString(context, R.string.key_error_generalerror))
            }
        })
        // Block repeated clicks until the route request finishes
        binding.dayRoute.setOnClickListener(null)
    }

    fun setmDayRouteListener(listener: ActivityDefault?) {
        mDayRouteListener = listener
    }

    /**
     * The widget is visible when day falls on today's date, even at an earlier hour, or lies after
     * now; any day before today hides it.
     */
    fun changeDay(day:Long){
        mDaySelected = day
        if (day.isSameDay(DateTime.now().millis) || DateTime(day).isAfterNow){
            toVisible()
        }else{
            toGone()
        }
    }

    /**
     * Toggles only the inner button, while changeDay toggles the whole widget, so both must allow
     * it for the button to show.
     */
    fun setDayRouteButtonVisibility(showDayRouteButton: Boolean) {
        if (showDayRouteButton) binding.dayRoute.toVisible() else binding.dayRoute.toGone()
    }
}
