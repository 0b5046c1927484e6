/*
 * Payload of the string-list body: a flag and an array of strings, each mapped by Gson through the
 * key constants in the companion.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseBodyData
import com.veldatia.forcemanager.repository.network.utils.literals.Transform
import com.veldatia.forcemanager.repository.network.utils.literals.TransformCondition

class FormInputListStringListBodyData(
    isKey: Boolean,
    strings: Array<String>
) : BaseBodyData() {

    companion object {

        const val KEY_IS_KEY = "isKey"
        const val KEY_STRINGS = "strings"
    }

    /**
     * isKey is the only field here marked TransformCondition, while strings carries Transform
     * instead.
     */
    @SerializedName(KEY_IS_KEY) @TransformCondition
    val isKey = isKey

    @SerializedName(KEY_STRINGS) @Transform
    val strings = strings
}
