/*
 * A Gson deserializer that picks the concrete BaseEntity subclass from the JSON object's "type"
 * field. It then parses the same object again into that class with the Gson instance GsonGenerator
 * returns for the repository. Type strings outside the known set produce an empty BaseEntity
 * rather than an error.
 */
package com.veldatia.forcemanager.repository.network.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.network.responses.models.entities.Account
import com.veldatia.forcemanager.repository.network.responses.models.entities.ActivityEntity
import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity
import com.veldatia.forcemanager.repository.network.responses.models.entities.Contacts
import com.veldatia.forcemanager.repository.network.responses.models.entities.Event
import com.veldatia.forcemanager.repository.network.responses.models.entities.Opportunity
import com.veldatia.forcemanager.repository.network.responses.models.entities.Task
import com.veldatia.forcemanager.repository.network.utils.GsonGenerator

import java.lang.reflect.Type

internal class EntityDeserializer(private val repository: CognitiveRepositoryI) : JsonDeserializer<BaseEntity> {

    /**
     * json must be a JSON object; asJsonObject throws IllegalStateException for arrays or
     * primitives. All parsing goes through GsonGenerator instead of the supplied context.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BaseEntity {
        val jsonObject: JsonObject = json.asJsonObject
        return getEntityByType(jsonObject)
    }

    private fun getEntityByType(jsonObject: JsonObject): BaseEntity {
        // A missing "type" key makes the lookup null, and asString then throws, so the whole parse
        // fails instead of reaching the BaseEntity fallback.
        val type = jsonObject["type"].asString
        // Exact strings are checked first, then membership in ActivityEntity.TYPES. For example
        // "tasks" yields a Task, while a string found only in ActivityEntity.TYPES yields an
        // ActivityEntity. A string that is both an exact match and in TYPES takes the exact
        // branch.
        return when (type) {
            "opportunities" -> GsonGenerator.getInstance(repository).fromJson(jsonObject, Opportunity::class.java)
            "contacts" -> GsonGenerator.getInstance(repository).fromJson(jsonObject, Contacts::class.java)
            "accounts" -> GsonGenerator.getInstance(repository).fromJson(jsonObject, Account::class.java)
            "events" -> GsonGenerator.getInstance(repository).fromJson(jsonObject, Event::class.java)
            "tasks" -> GsonGenerator.getInstance(repository).fromJson(jsonObject, Task::class.java)
            in ActivityEntity.TYPES -> GsonGenerator.getInstance(repository).fromJson(jsonObject, ActivityEntity::class.java)
            else -> BaseEntity()
        }
    }
}
