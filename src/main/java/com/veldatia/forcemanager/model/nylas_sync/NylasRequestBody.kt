/*
 * Request body that bundles optional calendar, mail and account parts; by default Gson leaves out
 * any field that is null.
 */
package com.veldatia.forcemanager.model.nylas_sync

import com.google.gson.annotations.SerializedName

data class NylasRequestBody(
    @SerializedName("calendar") val calendar: NylasCalendar? = null,
    @SerializedName("mail") val mail: NylasMail? = null,
    @SerializedName("platform") val platform: Int? = 2,
    @SerializedName("account") val account: NylasAccount? = null
)
