/*
 * Single nullable Android version integer under the android key, defaulting to 1.
 */
package com.veldatia.forcemanager.model.sync

import com.google.gson.annotations.SerializedName

data class SyncConfigMinVersion(
    @SerializedName(value = "android")
    val android: Int? = 1
)
