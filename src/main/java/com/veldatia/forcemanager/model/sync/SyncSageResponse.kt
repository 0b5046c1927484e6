/*
 * Maps a JSON reply whose control, sync flag and time may each be absent.
 */
package com.veldatia.forcemanager.model.sync

import com.google.gson.annotations.SerializedName

data class SyncSageResponse (
    @SerializedName("control") val control: Boolean? = null,
    @SerializedName("isSync") val isSync: Boolean? = null,
    @SerializedName("time") val time: String? = null
)
