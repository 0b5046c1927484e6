/*
 * Models the assistant input scene, whose "data" key holds an AssistantInputData; implementing
 * Inputable lets code that handles input scenes pick it out by type.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.Inputable
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class AssistantInputScene(
    @TransformFlag
    @SerializedName("data")
    override val sceneData: AssistantInputData
) : StandardScene("assistantInput"), Inputable {
    companion object {
        /**
         * Kept equal to the type string passed to StandardScene.
         */
        const val SCENE_TYPE: String = "assistantInput"
    }
}
