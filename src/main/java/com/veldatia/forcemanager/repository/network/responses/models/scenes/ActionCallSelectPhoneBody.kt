/*
 * Body of the phone-selection scene, holding the Contacts entity read from the JSON "entity" key.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.Contacts
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseBody

class ActionCallSelectPhoneBody(
    @SerializedName("entity")
    val entity: Contacts
) : BaseBody()
