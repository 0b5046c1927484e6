/*
 * Models the scene that asks the user to pick a phone number, with its "data" payload wrapping a
 * body that holds the contact.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ActionCallSelectPhone(
    @TransformFlag
    @SerializedName("data")
    override val sceneData: ActionCallSelectPhoneData
) : StandardScene("actionCallSelectPhone") {
    companion object {
        /**
         * Kept equal to the type string passed to StandardScene.
         */
        const val SCENE_TYPE: String = "actionCallSelectPhone"
    }
}
