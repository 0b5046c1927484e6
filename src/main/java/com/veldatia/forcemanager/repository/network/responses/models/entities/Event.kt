/*
 * Maps a JSON event record with Spanish keys into Kotlin fields through Gson annotations. It
 * exposes the company's coordinates as a Location so map navigation code can use the event.
 */
package com.veldatia.forcemanager.repository.network.responses.models.entities

import android.location.Location
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.MapsNavigable

data class Event(
    @SerializedName("contacto") val contact : String,
    @SerializedName("empresa") val company : String,
    @SerializedName("empresaLat") val lat : String,
    @SerializedName("empresaLon") val lon : String,
    @SerializedName("fullAddress") val address : String,
    @SerializedName("fIni") val startDate : String,
    @SerializedName("hIni") val startTime : String,
    @SerializedName("time") val time : String,
    @SerializedName("day") val fullDate : String,
    @SerializedName("isTodoDia") val isAllDay : Boolean = false,
    @SerializedName("tipoGestion") val management : String
) : MapsNavigable, BaseEntity() {
    /**
     * Builds a new Location on each call. For example, lat "40.4" and lon "x" give latitude 40.4,
     * while longitude keeps its default of 0.0.
     */
    override fun getLocation(): Location {
        val location = Location("")
        (lat as String?)?.toDoubleOrNull()?.let { location.latitude = it }
        (lon as String?)?.toDoubleOrNull()?.let { location.longitude = it }
        return location
    }

    companion object{
        const val TYPE = "events"
    }
}
