/*
 * A Gson deserializer that chooses a BaseFormInputListBody subclass by the object's "type" field.
 * "stringsList" and "keywords" both map to FormInputListStringListBody, and "help" maps to
 * FormInputListHelpBody; each is parsed through GsonGenerator's Gson for the repository. Any other
 * type gives an empty BaseFormInputListBody.
 */
package com.veldatia.forcemanager.repository.network.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputListHelpBody
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputListStringListBody
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseFormInputListBody
import com.veldatia.forcemanager.repository.network.utils.GsonGenerator

import java.lang.reflect.Type

internal class FormInputListBodyDeserializer(private val repository: CognitiveRepositoryI) : JsonDeserializer<BaseFormInputListBody> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BaseFormInputListBody {
        val jsonObject = json.asJsonObject
        return getEntityByType(jsonObject)
    }

    private fun getEntityByType(jsonObject: JsonObject): BaseFormInputListBody {
        // The object must carry a "type" string. Without it, asString on the null element throws,
        // so the parse fails instead of falling through to the default body.
        val type = jsonObject["type"].asString
        return when (type) {
            "stringsList" -> GsonGenerator.getInstance(repository).fromJson(jsonObject, FormInputListStringListBody::class.java)
            "help" -> GsonGenerator.getInstance(repository).fromJson(jsonObject, FormInputListHelpBody::class.java)
            "keywords" -> GsonGenerator.getInstance(repository).fromJson(jsonObject, FormInputListStringListBody::class.java)
            else -> BaseFormInputListBody()
        }
    }
}
