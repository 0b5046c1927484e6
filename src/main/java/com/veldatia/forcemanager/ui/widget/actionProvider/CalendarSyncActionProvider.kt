/*
 * Points the fast-filter action view at the calendar sync layout, while click wiring stays in the
 * parent.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider

import android.content.Context

import com.veldatia.forcemanager.R

class CalendarSyncActionProvider(context: Context) : FastFilterActionProvider(context) {
    override fun getLayout(): Int {
        return R.layout.calendar_sync_action_provider
    }
}
