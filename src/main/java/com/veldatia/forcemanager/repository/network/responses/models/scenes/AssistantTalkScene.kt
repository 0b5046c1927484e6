/*
 * Models the assistant talk scene, built on BaseScene rather than StandardScene, with its
 * AssistantTalkData payload read from the "data" key.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class AssistantTalkScene(
    @TransformFlag
    @SerializedName("data")
    override val sceneData: AssistantTalkData
) : BaseScene("assistantTalk") {
    /**
     * Talk scenes report no scrolling whatever the length of their content.
     */
    override fun hasToScroll(): Boolean {
        return false
    }

    companion object {
        const val SCENE_TYPE: String = "assistantTalk"
    }
}
