/*
 * Outer layer of the what's-next chain: JSON "data" becomes ShowWhatsNextData, whose body holds a
 * single WhatsNext entity, and the constructor gives the base the type "showWhatsNext".
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ShowWhatsNextScene(
    @SerializedName("data")
    @TransformFlag
    override val sceneData: ShowWhatsNextData
): StandardScene(SCENE_TYPE) {
    companion object {
        const val SCENE_TYPE = "showWhatsNext"
    }
}
