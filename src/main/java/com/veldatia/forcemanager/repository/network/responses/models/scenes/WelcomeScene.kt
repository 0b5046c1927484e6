/*
 * Welcome scene read from the JSON "data" object; it is drawn only when its WelcomeSceneData text
 * is non-empty.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class WelcomeScene(
    @SerializedName("data")
    @TransformFlag
    override val sceneData: WelcomeSceneData
): BaseScene(SCENE_TYPE){
    /**
     * Whitespace-only text such as " " still passes, since isNotEmpty checks length only.
     */
    override fun mustBeDrawn(): Boolean {
        return sceneData.text.isNotEmpty()
    }

    companion object {
        const val SCENE_TYPE = "Welcome"
    }
}
