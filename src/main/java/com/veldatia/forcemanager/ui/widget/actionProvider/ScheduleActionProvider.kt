/*
 * Gives the fast-filter action view the schedule layout, while inflation and click handling come
 * from the parent.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider

import android.content.Context

import com.veldatia.forcemanager.R

class ScheduleActionProvider (context: Context) : FastFilterActionProvider(context) {
    override fun getLayout(): Int {
        return R.layout.schedule_action_provider
    }
}
