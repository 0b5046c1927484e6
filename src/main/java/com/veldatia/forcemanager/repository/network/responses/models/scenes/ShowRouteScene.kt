/*
 * Models a route scene that reads its JSON "data" into entity-detail data and reports a map
 * position, taken from the contained entity when that entity is itself MapsNavigable.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import android.location.Location
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.MapsNavigable
import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ShowRouteScene(
    @SerializedName("data")
    @TransformFlag
    override val sceneData: ShowEntityDetailSceneData
) : StandardScene(SCENE_TYPE), MapsNavigable {

    companion object {
        const val SCENE_TYPE = "showRoute"
    }

    /**
     * The `is` check is also false for null, so one branch covers both a missing entity and a
     * non-navigable one.
     */
    override fun getLocation(): Location {
            val entity: BaseEntity? = sceneData.entity
            // Never null for a non-navigable or null entity: a fresh Location comes back, with
            // coordinates at 0,0.
            return if (entity is MapsNavigable) entity.getLocation() else Location("")
        }
}
