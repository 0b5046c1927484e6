/*
 * Supplies the activities sync layout to the fast-filter action view, which inflates it as an
 * ImageView.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider

import android.content.Context

import com.veldatia.forcemanager.R

class ActivitiesSyncActionProvider(context: Context) : FastFilterActionProvider(context) {
    override fun getLayout(): Int {
        return R.layout.activities_sync_action_provider
    }
}
