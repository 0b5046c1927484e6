/*
 * Scene whose data is narrowed to StandardSceneData.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes.base

abstract class StandardScene (sceneType: String) : BaseScene(sceneType) {
    abstract override val sceneData: StandardSceneData
}
