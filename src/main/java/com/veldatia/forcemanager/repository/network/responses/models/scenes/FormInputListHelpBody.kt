/*
 * Help variant of a form-input-list body, holding one payload that Gson maps to the JSON key data
 * and that carries TransformFlag.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseFormInputListBody
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.FormInputListHelpBodyData
import com.veldatia.forcemanager.repository.network.utils.literals.TransformFlag

class FormInputListHelpBody(data: FormInputListHelpBodyData) : BaseFormInputListBody() {

    companion object {
        const val TYPE_HELP = "help"
    }

    /**
     * Declared var, so the payload can be reassigned after construction.
     */
    @SerializedName("data") @TransformFlag
    var data = data
}
