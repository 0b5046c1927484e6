/*
 * Shows up to three upcoming agenda entries as rows in a dashboard card, with a see-all link that
 * switches the dashboard to this entity's section. getFilter supplies the query criteria, and it
 * falls back to a newly built crumb when none is stored. setData turns the loaded list into rows
 * and hides the whole card when nothing is left to show. The entity code 16 is used in the
 * permission check, the filter and the section to open.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.model.AgendaViewModel
import java.util.Calendar

class CalendarEntityWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LastInfoEntityWidget<AgendaViewModel>(context, attrs, defStyleAttr) {

    companion object {
        const val MAX_EVENT_ROWS = 3
    }
    /**
     * Checks the same entity code that getFilter and getCurrentEntityType use.
     */
    override fun hasPermission(): Boolean = PermissionsManager.allowedRoot(this.context, 16)

    override fun configViews() {
        super.configViews()
        showSeeAllButton(true)
        mSeeAllText.setOnClickListener { doShowAllAction() }
    }

    // Without a stored filter, builds a new one for the current user's events of the next three years
    override fun getFilter(): EntityBreadCrumb {
        var crumb = filter
        if (crumb == null) {
            crumb = EntityBreadCrumb()
            crumb.currentEntity = 16
            crumb.put("ownerUserId", Settings.getUserId(context).toString())
            crumb.put("timeDay", 1)
            crumb.put("typeId", "2")
            val calendarIni = Calendar.getInstance()
            crumb.put("orderDate", calendarIni.timeInMillis.toString())
            // The start time is stored as a string before this add changes the same Calendar, so
            // orderDate keeps the current instant and ffin gets the instant three years later.
            calendarIni.add(Calendar.YEAR, 3)
            crumb.put("ffin", calendarIni.timeInMillis.toString())
            crumb.put("filterByUser", 1)
        }
        return crumb
    }

    override fun setData(cursor: List<AgendaViewModel>?) {
        var cursor = cursor
        cursor = if (cursor == null || cursor.isEmpty()) ArrayList<AgendaViewModel>() else cursor
        // Example: five entries are cut to the first three. MAX_EVENT_ROWS is also the value
        // getRowsCount returns.
        if (cursor.size > MAX_EVENT_ROWS) cursor = cursor.subList(0, MAX_EVENT_ROWS)
        val viewAux: View = this
        viewAux.toVisible()
        // Throws if content has not been set up before data arrives.
        val mContent = content!!
        mContent.toVisible()
        mContent.removeAllViews()
        txtMessage.toGone()
        if (cursor.isNotEmpty()) {
            val cent = cursor.size - 1
            var i = 0
            viewAux.toVisible()
            val layoutInflater: LayoutInflater = LayoutInflater.from(context)
            for (agendaViewModel in cursor) {
                val row = CalendarRowWidget.getView(layoutInflater, mContent, agendaViewModel)
                // i only advances on rows that are not last, so it reaches cent exactly at the
                // last row. With three rows, cent is 2 and only the third row loses its divider.
                if (i == cent) {
                    row.hideDivider()
                    showSeeAllButton(true)
                } else i++
                mContent.addView(row as View?)
            }
        } else {
            viewAux.toGone()
        }
    }

    override fun finishSync() {

    }

    override fun getCurrentEntityType(): Int = 16

    override fun getRowsCount(): Int = MAX_EVENT_ROWS

    override fun getTitle(): Int = R.string.key_label_next_events

    override fun onInterceptValues(cursor: List<AgendaViewModel>) {

    }

    override fun resetView() {}

    override fun showNoThereAreMoreValues() {}

    override fun showEmptyValues() {
        super.showEmptyValues()
        this.toGone()
    }

    /**
     * Does nothing when the widget is hosted by any other context.
     */
    fun doShowAllAction() {
        if (context is MainDashBoardActivity) (context as MainDashBoardActivity).setFragmentSelected(
            currentEntityType
        )
    }

}
