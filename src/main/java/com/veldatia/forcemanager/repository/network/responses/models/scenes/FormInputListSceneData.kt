/*
 * Scene data for a form input list, holding one body under the JSON key body.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseFormInputListBody
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardSceneData
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class FormInputListSceneData(body: BaseFormInputListBody) : StandardSceneData() {

    /**
     * Typed as the base class, so help or string-list bodies both fit.
     */
    @SerializedName("body") @TransformFlag
    override val body = body
}
