/*
 * Holds a contact record parsed by Gson, adding email, company, contact type and several phone
 * fields to BaseEntity's name and labels.
 */
package com.veldatia.forcemanager.repository.network.responses.models.entities

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.PhoneCallable

data class Contacts(@SerializedName("email") val email: String,
                    @SerializedName(value = "empresa", alternate = ["accountName"]) val company: String,
                    @SerializedName("movil") val movil: String,
                    @SerializedName(value = "tel", alternate = ["phone"]) val tel: String,
                    @SerializedName("phone1") val phone1: String,
                    @SerializedName("phone2") val phone2: String,
                    @SerializedName("tipoContacto") val contactType: String): BaseEntity(), PhoneCallable {
    companion object {
        const val TYPE = "contacts"
    }

    /**
     * Only tel is returned for calling, not movil, phone1 or phone2.
     */
    override fun getPhone(): String {
        return tel
    }
}
