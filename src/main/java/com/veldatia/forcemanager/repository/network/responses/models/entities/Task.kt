/*
 * Models one task from a network response; Gson fills each property from the JSON key in its
 * SerializedName annotation.
 */
package com.veldatia.forcemanager.repository.network.responses.models.entities

import com.google.gson.annotations.SerializedName

/**
 * isExpired is filled from either the "isExpired" or the "finalizada" key, and coordinates stay
 * strings.
 */
data class Task(
    @SerializedName("empresa")
    val company: String,
    @SerializedName("contacto")
    val contact: String,
    @SerializedName("tipoGestion")
    val management: String,
    @SerializedName("fIni")
    val date: String,
    @SerializedName("hIni")
    val time: String,
    @SerializedName(value = "isExpired", alternate = ["finalizada"])
    val isExpired: Boolean,
    @SerializedName("empresaLat")
    val lat: String,
    @SerializedName("empresaLon")
    val lon: String,
    @SerializedName("fullAddress")
    val address: String,
) : BaseEntity() {
    companion object {
        const val TYPE = "tasks"
    }
}
