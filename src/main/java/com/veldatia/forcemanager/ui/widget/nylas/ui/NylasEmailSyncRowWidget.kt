/*
 * Supplies the email-specific string resources to the shared sync row widget, covering the row
 * title, the active subtitle and the texts of the enable and stop dialogs.
 */
package com.veldatia.forcemanager.ui.widget.nylas.ui

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.R

class NylasEmailSyncRowWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): NylasSyncRowWidget(context, attrs, defStyleAttr){

    override fun getEnableSyncDialogMessage(): Int {
        return R.string.key_label_nylas_config_modal_activate_email_explanation
    }

    override fun getEnableSyncDialogTitle(): Int {
        return R.string.key_label_nylas_config_modal_activate_email_sync_title
    }

    override fun getEnabledSyncSubtitle(): Int {
        return R.string.key_label_nylas_config_section_status_email_active
    }

    /**
     * Unlike the other resources here, the title key is a plain email label rather than one under
     * the config keys.
     */
    override fun getRowTitle(): Int {
        return R.string.key_label_nylas_email
    }

    override fun getStopSyncDialogMessage(): Int {
        return R.string.key_label_nylas_config_modal_stop_email_sync_explanation
    }

}
