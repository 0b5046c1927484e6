/*
 * Calendar sync settings mapped by Gson, where only enabled must be given.
 */
package com.veldatia.forcemanager.model.nylas_sync

import com.google.gson.annotations.SerializedName

data class NylasCalendar(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("sendToProvider") val sendToProvider: Boolean = true,
    @SerializedName("sendToForcemanager") val sendToForcemanager: Boolean = true
)
