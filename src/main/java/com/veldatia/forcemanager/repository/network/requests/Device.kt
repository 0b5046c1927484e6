/*
 * Gson-serialized device state holding coordinates as strings and a timestamp in whole seconds
 * since the epoch, taken when the instance is created.
 */
package com.veldatia.forcemanager.repository.network.requests

import android.location.Location
import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("longitude") var longitude: String,
    @SerializedName("latitude") var latitude: String,
    @SerializedName("timeZone") val timeZone: String,
    @SerializedName("controlCar") val controlCar: Int = 0,
    @SerializedName("controlEnabled") val isControlEnabled: Boolean = false,
    @SerializedName("timestampDate") var timestamp: Long = System.currentTimeMillis() / 1000
) {

    /**
     * A null location sets both fields to the text "null", since toString on a null value yields
     * that string.
     */
    fun updateLatLong(location: Location?) {
        longitude = location?.longitude.toString()
        latitude = location?.latitude.toString()
    }
}
