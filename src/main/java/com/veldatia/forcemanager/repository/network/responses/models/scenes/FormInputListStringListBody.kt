/*
 * String-list variant of a form-input-list body, wrapping a payload of strings under the JSON key
 * data.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseFormInputListBody
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class FormInputListStringListBody(data: FormInputListStringListBodyData) : BaseFormInputListBody() {

    /**
     * Two type names, keywords and stringsList, are declared on this one body class.
     */
    companion object {

        const val TYPE_KEYWORDS = "keywords"
        const val TYPE_STRINGS_LIST = "stringsList"
    }

    @SerializedName("data") @TransformFlag
    val data = data
}
