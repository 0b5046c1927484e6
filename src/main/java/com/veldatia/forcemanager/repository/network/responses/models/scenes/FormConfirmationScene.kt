/*
 * Models the form confirmation scene, with its FormConfirmationSceneData read from the "data" key.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class FormConfirmationScene(
    @TransformFlag
    @SerializedName("data")
    override val sceneData: FormConfirmationSceneData
) : StandardScene("formConfirmation") {
    companion object {
        const val SCENE_TYPE: String = "formConfirmation"
        /**
         * Four type strings kept with the scene; unlike SCENE_TYPE they begin with a capital
         * letter, so string comparisons against them must match that case exactly.
         */
        const val EVENT_TYPE: String = "Event"
        const val TASK_TYPE: String = "Task"
        const val ACTIVITY_TYPE: String = "Activity"
        const val CHECKIN_TYPE: String = "Checkin"
    }
}
