/*
 * Holds an account record that Gson parses from JSON, with some fields read from either of two
 * keys. It adds to BaseEntity's name and labels a Location built from its coordinate strings, and
 * returns tel as its phone for the maps and call interfaces.
 */
package com.veldatia.forcemanager.repository.network.responses.models.entities

import android.location.Location
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.MapsNavigable
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.PhoneCallable
import com.veldatia.forcemanager.repository.network.responses.models.common.EntityField

data class Account(@SerializedName("important_fields") val fields: List<EntityField>,
                   @SerializedName("calificacion") val rating: String = "",
                   @SerializedName("fullAddress") val address: String = "",
                   @SerializedName(value = "geocodelat", alternate = ["lat"]) val lat: String = "",
                   @SerializedName(value = "geocodelon", alternate = ["long"]) val lon: String = "",
                   @SerializedName(value = "tel", alternate = ["phone"]) val tel: String,
                   @SerializedName("tipoEmpresa") val type: String,
                   @SerializedName("estadoEmpresa") val state: String,
                   @SerializedName("Industria") val purpose: String,
                   @SerializedName("distance") val distance: String): BaseEntity(), MapsNavigable, PhoneCallable {
    override fun getLocation(): Location {
        // A coordinate is set only if its string parses as a Double: "40.41" sets 40.41, while
        // blank or non-numeric text leaves that coordinate unset.
        val local = Location("")
        (lat as String?)?.toDoubleOrNull()?.let { local.latitude = it }
        (lon as String?)?.toDoubleOrNull()?.let { local.longitude = it }
        return local
    }

    override fun getPhone(): String {
        return tel
    }

    companion object {
        const val TYPE = "accounts"
    }
}
