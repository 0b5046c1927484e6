/*
 * Mail sync settings mapped by Gson; enabled and enabledSend must be given, while excludeBody
 * defaults to false.
 */
package com.veldatia.forcemanager.model.nylas_sync

import com.google.gson.annotations.SerializedName

data class NylasMail(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("enabledSend") val enabledSend: Boolean,
    @SerializedName("excludeBody") val excludeBody: Boolean = false
)
