/*
 * Body with a type string, default empty; GsonGenerator routes this type through
 * FormInputListBodyDeserializer.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes.base

import com.google.gson.annotations.SerializedName

open class BaseFormInputListBody (
    @SerializedName("type")
    val type: String = ""
) : BaseBody()
