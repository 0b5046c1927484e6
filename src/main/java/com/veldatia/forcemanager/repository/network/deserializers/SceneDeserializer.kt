/*
 * A Gson deserializer that maps a scene's "sceneType" string to a concrete BaseScene class and
 * parses the JSON into it with the repository's GsonGenerator Gson. It then runs
 * LiteralTransformer's process on the result, with the repository, before returning it.
 * Unrecognised types become an UnknownScene that keeps the raw type string, so one unfamiliar
 * scene does not abort deserialization.
 */
package com.veldatia.forcemanager.repository.network.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ActionCallScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ActionCallSelectPhone
import com.veldatia.forcemanager.repository.network.responses.models.scenes.AssistantInputScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.AssistantTalkScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.EntityListScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormConfirmationScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputListEntitiesScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.FormInputListScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.GoodByeAndCloseScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowEntityDetailScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowImportantInformationScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowLastCommentScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowPipelineScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowRouteScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowSummaryEventScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowWhatsNextScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.UnknownScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.WelcomeScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene
import com.veldatia.forcemanager.repository.network.utils.GsonGenerator
import com.veldatia.forcemanager.repository.network.utils.literals.LiteralTransformer

import java.lang.reflect.Type

import kotlin.reflect.KClass

internal class SceneDeserializer(private val repository: CognitiveRepositoryI) : JsonDeserializer<BaseScene> {

    /**
     * Non-object input throws from asJsonObject. The supplied context is not consulted, because
     * all parsing goes through GsonGenerator.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BaseScene {
        val jsonObject = json.asJsonObject
        return getSceneByType(jsonObject)
    }

    /**
     * Matching is case-sensitive, and the casing differs between entries: "Welcome",
     * "GoodByeAndClose" and "ShowEntityDetail" start upper-case, the rest lower-case, so "welcome"
     * falls through to UnknownScene. Exact strings are tried first, then
     * EntityListScene.SCENE_TYPES, then ShowPipelineScene.SCENE_TYPES, so a string in both sets
     * becomes an EntityListScene. A missing "sceneType" throws from asString.
     */
    private fun getSceneByType(jsonObject: JsonObject): BaseScene =
            when (jsonObject["sceneType"].asString) {
                "assistantTalk" -> generateScene(jsonObject, AssistantTalkScene::class)
                "Welcome" -> generateScene(jsonObject, WelcomeScene::class)
                "showImportantInformation" -> generateScene(jsonObject, ShowImportantInformationScene::class)
                "actionCallSelectPhone" -> generateScene(jsonObject, ActionCallSelectPhone::class)
                "showLastComment" -> generateScene(jsonObject, ShowLastCommentScene::class)
                "showSummaryEvent" -> generateScene(jsonObject, ShowSummaryEventScene::class)
                "showWhatsNext" -> generateScene(jsonObject, ShowWhatsNextScene::class)
                "formInputList" -> generateScene(jsonObject, FormInputListScene::class)
                "formInputListEntities" -> generateScene(jsonObject, FormInputListEntitiesScene::class)
                "assistantInput" -> generateScene(jsonObject, AssistantInputScene::class)
                "actionCall" -> generateScene(jsonObject, ActionCallScene::class)
                "showRoute" -> generateScene(jsonObject, ShowRouteScene::class)
                "GoodByeAndClose" -> generateScene(jsonObject, GoodByeAndCloseScene::class)
                "ShowEntityDetail" -> generateScene(jsonObject, ShowEntityDetailScene::class)
                "formConfirmation" -> generateScene(jsonObject, FormConfirmationScene::class)
                in EntityListScene.SCENE_TYPES -> generateScene(jsonObject, EntityListScene::class)
                in ShowPipelineScene.SCENE_TYPES -> generateScene(jsonObject, ShowPipelineScene::class)
                else -> UnknownScene(jsonObject["sceneType"].asString)
            }

    /**
     * Works in two steps: Gson builds an instance of cls, then process, an extension brought into
     * scope by with(LiteralTransformer), is applied with the repository. The result is cast back
     * to BaseScene, so if process returns another type a ClassCastException is thrown here. For
     * example, "showRoute" yields a ShowRouteScene that has already passed through process before
     * the caller sees it.
     */
    private fun generateScene(jsonObj: JsonObject, cls: KClass<out BaseScene>): BaseScene =
            with(LiteralTransformer) {
                GsonGenerator.getInstance(repository).fromJson<BaseScene>(jsonObj, cls.java).process(repository) as BaseScene
            }
}
