/*
 * Supplies the calendar-specific string resources that the shared sync row needs: its title, its
 * active subtitle and the texts of the dialogs for enabling and stopping sync.
 */
package com.veldatia.forcemanager.ui.widget.nylas.ui

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.R

/**
 * Shares the stop-dialog title, the disconnected subtitle and all click and state handling with
 * the email row through the base class.
 */
class NylasCalendarSyncRowWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): NylasSyncRowWidget(context, attrs, defStyleAttr){

    override fun getEnableSyncDialogMessage(): Int {
        return R.string.key_label_nylas_config_modal_activate_calendar_explanation
    }

    override fun getEnableSyncDialogTitle(): Int {
        return R.string.key_label_nylas_config_modal_activate_calendar_sync_title
    }

    override fun getEnabledSyncSubtitle(): Int {
        return R.string.key_label_nylas_config_section_status_calendar_active
    }

    override fun getRowTitle(): Int {
        return R.string.key_label_nylas_config_calendar_folder_title
    }

    override fun getStopSyncDialogMessage(): Int {
        return R.string.key_label_nylas_config_modal_stop_calendar_sync_explanation
    }
}
