/*
 * Holds an activity record parsed by Gson from Spanish-keyed JSON fields, adding company, date,
 * text, management kind and owner to BaseEntity's name and labels.
 */
package com.veldatia.forcemanager.repository.network.responses.models.entities

import com.google.gson.annotations.SerializedName

data class ActivityEntity(@SerializedName("Empresa") val company: String,
                          @SerializedName("Gestiones_FechaGestion") val date: String,
                          @SerializedName("Gestiones_Texto") val content: String,
                          @SerializedName("Gestiones_TipoGestion") val management: String,
                          @SerializedName("activityOwner") val owner: String) : BaseEntity() {
    companion object {
        /**
         * TYPES lists the same three strings as the constants below.
         */
        val TYPES = listOf("checkin", "gestion", "activities")
        const val CHECKIN_TYPE = "checkin"
        const val COMMENT_TYPE = "gestion"
        const val ACTIVITY_TYPE = "activities"
    }
}
