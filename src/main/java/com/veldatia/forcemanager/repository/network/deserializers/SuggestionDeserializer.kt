/*
 * A Gson deserializer that selects a BaseSuggestion subclass from the "type" field, parses the
 * object with the repository's GsonGenerator Gson, and passes the result through
 * LiteralTransformer's process, the same two-step path SceneDeserializer uses. Unlike the entity
 * and form-body deserializers, unknown types are still parsed, into NotParsedSuggestion, so their
 * fields also go through Gson and process.
 */
package com.veldatia.forcemanager.repository.network.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.BaseSuggestion
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.NotParsedSuggestion
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.SuggestionEvents
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.SuggestionLastComment
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.SuggestionOpportunities
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.SuggestionTasks
import com.veldatia.forcemanager.repository.network.utils.GsonGenerator
import com.veldatia.forcemanager.repository.network.utils.literals.LiteralTransformer

import java.lang.reflect.Type

import kotlin.reflect.KClass

internal class SuggestionDeserializer(private val repository: CognitiveRepositoryI) : JsonDeserializer<BaseSuggestion> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BaseSuggestion {
        val jsonObject = json.asJsonObject
        return getType(jsonObject)
    }

    private fun getType(jsonObject: JsonObject): BaseSuggestion {
        // A missing "type" key throws from asString, so such input never reaches the
        // NotParsedSuggestion branch.
        val type = jsonObject["type"].asString
        return when (type) {
            "lastComment" -> generate(jsonObject, SuggestionLastComment::class)
            "events" -> generate(jsonObject, SuggestionEvents::class)
            "opportunities" -> generate(jsonObject, SuggestionOpportunities::class)
            "tasks" -> generate(jsonObject, SuggestionTasks::class)
            else -> generate(jsonObject, NotParsedSuggestion::class)
        }
    }

    /**
     * process is an extension taken from LiteralTransformer and called with the repository. The
     * cast back to BaseSuggestion throws ClassCastException if process returns anything else. For
     * example, "events" yields a SuggestionEvents after process.
     */
    private fun generate(jsonObj: JsonObject, cls: KClass<out BaseSuggestion>): BaseSuggestion =
            with(LiteralTransformer) {
                GsonGenerator.getInstance(repository).fromJson<BaseSuggestion>(jsonObj, cls.java).process(repository) as BaseSuggestion
            }
}
