/*
 * Scene data for phone selection: it overrides the inherited body with an
 * ActionCallSelectPhoneBody read from the "body" key, so callers reach the contact without a cast.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardSceneData
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class ActionCallSelectPhoneData(
    @TransformFlag
    @SerializedName("body")
    override val body: ActionCallSelectPhoneBody
) : StandardSceneData()
