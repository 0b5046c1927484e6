/*
 * Keeps the type string it is given and always carries a newly built, empty BaseSceneData rather
 * than a typed payload.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseSceneData

class UnknownScene(
    sceneType: String,
): BaseScene(sceneType){
    override val sceneData: BaseSceneData = BaseSceneData()
}
