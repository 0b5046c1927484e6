/*
 * Scene that ends the conversation: it extends BaseScene rather than StandardScene and carries an
 * AssistantTalkData payload under the JSON key data.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.ActivityFinisher
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

/**
 * No ActivityFinisher member is overridden in this class.
 */
class GoodByeAndCloseScene(sceneData: AssistantTalkData) : BaseScene(SCENE_TYPE), ActivityFinisher {

    companion object {
        const val SCENE_TYPE = "GoodByeAndClose"
    }

    @SerializedName("data")
    @TransformFlag
    override val sceneData = sceneData
}
