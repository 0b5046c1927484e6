/*
 * Root scene model with a scene type, abstract scene data and flags for scrolling and drawing that
 * default to true.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes.base

import com.google.gson.annotations.SerializedName

abstract class BaseScene(
    @SerializedName(KEY_SCENE_TYPE)
    val sceneType: String
) {
    open fun hasToScroll(): Boolean = true

    open fun mustBeDrawn(): Boolean = true

    abstract val sceneData: BaseSceneData

    /**
     * Not filled from a constructor, so reading it before assignment throws.
     */
    lateinit var responseId: String

    companion object {
        const val KEY_DATA = "data"
        const val KEY_SCENE_TYPE = "sceneType"
    }
}
