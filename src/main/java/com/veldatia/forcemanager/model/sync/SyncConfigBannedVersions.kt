/*
 * Nullable list of Android version integers under the android key.
 */
package com.veldatia.forcemanager.model.sync

import com.google.gson.annotations.SerializedName

data class SyncConfigBannedVersions(
    @SerializedName(value = "android")
    val android: List<Int>? = ArrayList()
)
