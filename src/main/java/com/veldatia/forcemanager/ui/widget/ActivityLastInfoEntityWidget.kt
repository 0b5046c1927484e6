/*
 * Shows a list of activities, filtered by the stored user id, inside a LastInfoEntityWidget.
 * getFilter supplies a default breadcrumb query when no filter is set. setData rebuilds the rows
 * and draws a header only where the header value changes between consecutive items. Title, entity
 * type 5, a six-row limit and permission come from fixed overrides, and the interception, reset
 * and sync hooks do nothing.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.model.ActivitiesViewModel

class ActivityLastInfoEntityWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LastInfoEntityWidget<ActivitiesViewModel>(context, attrs, defStyleAttr) {

    companion object {
        const val MAX_ACTIVITY_ROWS = 6
    }

    /**
     * A filter that is already set wins; otherwise every call builds a new breadcrumb for entity
     * type 5, holding the stored user id under key 12 and checkinWithoutFormFinalized set to 0.
     */
    override fun getFilter(): EntityBreadCrumb =
        filter ?: EntityBreadCrumb().apply {
            setCurrentEntityType(5)
            put(
                12,
                Settings.getUserId(
                    this@ActivityLastInfoEntityWidget.context
                )
            )
            put("checkinWithoutFormFinalized",
                0
            )
        }

    override fun setData(activities: List<ActivitiesViewModel>?) {
        try {
            content.removeAllViews()
            // A null list hides the whole widget, while an empty list keeps it visible with no
            // rows.
            if (activities == null) {
                this.toGone()
                return
            }
            this.toVisible()

            val layoutInflater = LayoutInflater.from(context)

            for (i in activities.indices) {
                val activity = activities[i]
                // A row draws its header when it is the first row or its header differs from the
                // previous one; for example, headers A, A, B draw on rows 0 and 2, and those
                // header rows also hide their line.
                val draw = i == 0 || activities[i - 1].header != activity.header
                content.addView(
                    ActivityRowWidget.getView(
                        layoutInflater,
                        content,
                        activity,
                        draw
                    ).apply {
                        if (draw) this.showLine(GONE)
                    })
            }
        } catch (e: Exception) {
            // Any exception while building rows is only logged, which leaves whatever rows were
            // added before the failure.
            DebugLog.e(this.javaClass.simpleName, "setData-> " + e.message)
        }
    }

    override fun getTitle(): Int = R.string.key_title_activities

    override fun getCurrentEntityType(): Int = 5

    override fun getRowsCount(): Int = MAX_ACTIVITY_ROWS

    override fun hasPermission(): Boolean = true

    override fun onInterceptValues(cursor: List<ActivitiesViewModel>) {}

    override fun resetView() {}

    override fun finishSync() {}
}
