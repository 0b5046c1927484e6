/*
 * Models entity list scenes with a BaseListSceneData payload from the "data" key; SCENE_TYPES
 * gathers four scene type strings, while the type passed to StandardScene is always
 * showEntityList.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseListSceneData
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardScene
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class EntityListScene(
    @TransformFlag
    @SerializedName("data")
    override val sceneData: BaseListSceneData
) : StandardScene("showEntityList") {
    companion object {
        private const val SHOW_ENTITY_SCENE_TYPE: String = "showEntityList"
        private const val SHOW_SUMMARY_TASK_SCENE_TYPE: String = "showSummaryTask"
        private const val SHOW_SUMMARY_TASK_OTHER_DAY_SCENE_TYPE: String = "showSummaryTaskOtherDay"
        private const val SELECT_ENTITY_SCENE_TYPE: String = "selectEntityList"
        /**
         * Built once when the companion object initialises; the individual constants are private,
         * so outside code reaches these values only through this list.
         */
        val SCENE_TYPES: List<String> = listOf(
            SELECT_ENTITY_SCENE_TYPE,
            SHOW_ENTITY_SCENE_TYPE,
            SHOW_SUMMARY_TASK_OTHER_DAY_SCENE_TYPE,
            SHOW_SUMMARY_TASK_SCENE_TYPE
        )
    }
}
