/*
 * Keeps one Gson, built on first request, that hands scenes, form input list bodies, suggestions
 * and entities to custom deserializers. All of these deserializers share the repository passed in.
 * APIGenerator fetches this instance for each Retrofit service it builds, so every service parses
 * with the same adapters.
 */
package com.veldatia.forcemanager.repository.network.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.network.deserializers.EntityDeserializer
import com.veldatia.forcemanager.repository.network.deserializers.FormInputListBodyDeserializer
import com.veldatia.forcemanager.repository.network.deserializers.SceneDeserializer
import com.veldatia.forcemanager.repository.network.deserializers.SuggestionDeserializer
import com.veldatia.forcemanager.repository.network.responses.models.common.suggestion.BaseSuggestion
import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseFormInputListBody
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene

object GsonGenerator {

    private var mGsonInstance: Gson? = null

    /**
     * Only the repository from the first call is used; later calls return the cached instance and
     * ignore their argument.
     */
    fun getInstance(repository: CognitiveRepositoryI): Gson {
        if (mGsonInstance == null) {
            mGsonInstance = getNewInstance(repository)
        }
        return mGsonInstance!!
    }

    private fun getNewInstance(repository: CognitiveRepositoryI): Gson {
        // run yields the builder here, because registerTypeAdapter returns the builder it was
        // called on.
        val gsonBuilder = GsonBuilder().run {
            // registerTypeAdapter matches the exact declared type, so these apply to fields and
            // elements declared as these base classes, not to their subclasses.
            registerTypeAdapter(BaseScene::class.java, SceneDeserializer(repository))
            registerTypeAdapter(BaseFormInputListBody::class.java, FormInputListBodyDeserializer(repository))
            registerTypeAdapter(BaseSuggestion::class.java, SuggestionDeserializer(repository))
            registerTypeAdapter(BaseEntity::class.java, EntityDeserializer(repository))
        }
        return gsonBuilder.create()
    }
}
