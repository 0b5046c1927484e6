/*
 * Models a phone-call scene whose "data" key is read into a ShowEntityDetailSceneData, and exposes
 * the phone number of that payload's entity through PhoneCallable.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.Holdable
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.PhoneCallable
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ActionCallScene(
    @TransformFlag
    @SerializedName("data")
    override val sceneData: ShowEntityDetailSceneData
) : StandardScene("actionCall"), PhoneCallable, Holdable {
    companion object {
        const val SCENE_TYPE: String = "actionCall"
    }

    /**
     * Asks the entity only when it implements PhoneCallable; any other entity type yields an empty
     * string.
     */
    override fun getPhone(): String =
        (sceneData.entity as? PhoneCallable)?.getPhone() ?: ""
}
