/*
 * Account sync state that Gson maps from a single integer status code.
 */
package com.veldatia.forcemanager.model.nylas_sync

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager

data class NylasAccount(
    @SerializedName("status") val status: Int
) {
    /**
     * True when the status matches either the STOPPED or the PENDING_CONFIG id from NylasStatus,
     * and false for any other code.
     */
    val isStopped
        get() = status == NylasManager.NylasStatus.STOPPED.statusId || status == NylasManager.NylasStatus.PENDING_CONFIG.statusId
}
