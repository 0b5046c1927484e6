/*
 * Body of a what's-next scene, holding one WhatsNext that Gson reads from the JSON "entity" object
 * rather than a list.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.WhatsNext
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseBody

class ShowWhatsNextBody(
    @SerializedName("entity")
    val entity: WhatsNext
): BaseBody()
