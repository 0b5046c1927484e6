/*
 * Models one upcoming event from a network response, with Gson filling each property from the JSON
 * key in its SerializedName annotation; the class extends BaseEntity and does no parsing of its
 * own.
 */
package com.veldatia.forcemanager.repository.network.responses.models.entities

import com.google.gson.annotations.SerializedName

/**
 * Start and end arrive as separate date and time strings (fIni/hIni, fFin/hFin), and latitude and
 * longitude as strings, all kept unparsed.
 */
data class WhatsNext(
    @SerializedName("asunto")
    val subject: String,
    @SerializedName("calification")
    val rating: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("cp")
    val pc: String,
    @SerializedName("dateLargeFormat")
    val dateTime: String,
    @SerializedName("fFin")
    val dateEnd: String,
    @SerializedName("fIni")
    val dateStart: String,
    @SerializedName("direccion")
    val partialAddress: String,
    @SerializedName("geocodelat")
    val lat: String,
    @SerializedName("geocodelon")
    val lon: String,
    @SerializedName("hFin")
    val timeEnd: String,
    @SerializedName("hIni")
    val timeStart: String,
    @SerializedName("strPoblacion")
    val city: String,
    @SerializedName("strProvincia")
    val province: String,
    @SerializedName("typeEvent")
    val eventType: String,
) : BaseEntity() {
    companion object {
        const val TYPE = "events"
    }
}
