/*
 * Gives the fast-filter action view the calendar today layout, which it inflates as a single
 * ImageView.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider

import android.content.Context

import com.veldatia.forcemanager.R

class ButtonTodayActionProvider(context: Context) : FastFilterActionProvider(context) {
    override fun getLayout(): Int {
        return R.layout.calendar_today_action_provider
    }
}
