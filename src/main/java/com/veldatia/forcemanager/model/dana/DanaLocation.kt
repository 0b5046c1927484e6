/*
 * Holds an optional longitude and latitude, both null by default, which Gson reads and writes
 * under the same key names.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

data class DanaLocation(
    @SerializedName("longitude")
    var longitude: Double? = null,
    @SerializedName("latitude")
    var latitude: Double? = null)
