/*
 * Body of the assistant input scene, carrying a type string read from KEY_TYPE; TYPE_TEXT is the
 * only type value defined here.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseBody

class AssistantInputBody(
    @SerializedName(KEY_TYPE)
    val type: String
) : BaseBody() {
    companion object {
        const val KEY_TYPE: String = "type"
        const val TYPE_TEXT: String = "text"
    }
}
