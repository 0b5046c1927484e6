/*
 * Body pairing an Account entity with a warning string, under the JSON keys entity and warning.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.entities.Account
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseBody

class ShowImportantInformationBody(
    entity: Account,
    warning: String
) : BaseBody() {

    companion object {
        private const val KEY_WARNING = "warning"
    }

    /**
     * Only this field has Expose, which Gson honours only when it is built to exclude unexposed
     * fields.
     */
    @Expose
    @SerializedName("entity")
    val entity = entity

    @SerializedName(KEY_WARNING)
    val warning = warning
}
