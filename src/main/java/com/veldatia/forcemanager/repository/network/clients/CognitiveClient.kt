/*
 * Wraps the cognitive and literals Retrofit APIs and keeps the state a conversation needs between
 * requests. Construction builds both APIs from the current base URLs and prepares the login
 * observable; the caller subscribes to newToken and passes the result to setToken before other
 * calls. getConversation picks a stored context by responseId, sends it with the last conversation
 * id, and maps each reply through apply. apply records the new id and context and tags the reply's
 * scenes with the key the context was stored under.
 */
package com.veldatia.forcemanager.repository.network.clients

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.veldatia.forcemanager.repository.configuration.RepositoryConfig
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.network.requests.ConversationBody
import com.veldatia.forcemanager.repository.network.requests.Device
import com.veldatia.forcemanager.repository.network.requests.LoginBody
import com.veldatia.forcemanager.repository.network.responses.models.common.BaseResponse
import com.veldatia.forcemanager.repository.network.responses.models.common.HintsResponse
import com.veldatia.forcemanager.repository.network.responses.models.common.Token
import com.veldatia.forcemanager.repository.network.utils.APIGenerator
import io.reactivex.Observable
import io.reactivex.functions.Function

class CognitiveClient(private val context: Context, private val repository: CognitiveRepositoryI) : CognitiveClientI, Function<BaseResponse, BaseResponse> {

    private var cognitiveApi: CognitiveApi? = null
    private var literalsApi: LiteralsApi? = null

    /**
     * Sent as the session header on every request; empty until setToken is called.
     */
    private var token: String = ""
    private var id: String = ""
    /**
     * Contexts of past replies, keyed by each reply's hash code string, plus one entry under
     * USER_INPUT_KEY.
     */
    private var contextsById = HashMap<String, JsonObject>()
    private var currentContext: JsonObject? = null

    companion object {

        const val LITERALS_BASE_URL = "https://literals.crm-service.example/api/queries/commons/literalValues/"

        const val COGNITIVE_VERSION = "v2.2"

        const val COGNITIVE = "cognitive"
        const val COGNITIVE_STA = "cognitivesta"
        const val COGNITIVE_PRE = "cognitivepre"
        var COGNITIVE_BASE_URL = ""
        const val USER_INPUT_KEY = "userInput"


        // Changing the environment also rebuilds the base URL of the cognitive service
        var environment = ""
            set(value) {
                field = value
                COGNITIVE_BASE_URL = "https://$COGNITIVE$field.assistant-service.example/$COGNITIVE/$COGNITIVE_VERSION/"
            }
    }

    override val newToken: Observable<Token>

    init {
        // The base URL is read here and again in reset(), so changing environment later affects
        // this instance only after reset().
        if (cognitiveApi == null) cognitiveApi = APIGenerator<CognitiveApi>().init(COGNITIVE_BASE_URL, CognitiveApi::class.java, context, repository) as CognitiveApi
        if (literalsApi == null) literalsApi = APIGenerator<LiteralsApi>().init(LITERALS_BASE_URL, LiteralsApi::class.java, context, repository) as LiteralsApi
        // Not subscribed here, so no login request is made until a caller subscribes; the
        // credentials are read once, at construction.
        newToken = cognitiveApi!!.getToken(LoginBody(RepositoryConfig.user, RepositoryConfig.pass))
    }

    override fun setToken(token: String) {
        this.token = token
    }

    /**
     * Only the cognitive API is rebuilt, picking up the current COGNITIVE_BASE_URL; the literals
     * API is left as is.
     */
    fun reset() {
        this.cognitiveApi = null
        this.cognitiveApi = APIGenerator<CognitiveApi>().init(COGNITIVE_BASE_URL, CognitiveApi::class.java, context, repository) as CognitiveApi
    }

    override fun getConversation(text: String, language: String, device: Device, responseId: String): Observable<BaseResponse> {
        val previousContext = currentContext
        // A known responseId reuses that reply's context, and an unknown one falls back to the
        // latest context; for example, the first request of a session finds no entry and a null
        // currentContext, so it sends null.
        val observable = cognitiveApi!!.getConversation(token, ConversationBody(text, contextsById[responseId] ?: currentContext, id, language, device)).map(this)
        // Keep the context that preceded this request so a later user input can resume from it
        if (responseId != USER_INPUT_KEY && previousContext != null) contextsById[USER_INPUT_KEY] = previousContext
        return observable
    }

    override fun getHints(latitude: String, longitude: String): Observable<HintsResponse> {
        return cognitiveApi!!.getHints(token, latitude, longitude)
    }

    override fun getLiterals(lang: String): Observable<LinkedTreeMap<String, String>> {
        return cognitiveApi!!.getLiterals(token, lang)
    }

    override fun getLiteralByKey(key: String, lang: String): Observable<LinkedTreeMap<String, String>> {
        return literalsApi!!.getLiteralsByKey(token, key, lang)
    }

    /**
     * Runs when a reply arrives, which can be after getConversation has returned, so
     * previousContext there reflects the state at request time.
     */
    override fun apply(baseResponse: BaseResponse): BaseResponse {
        id = baseResponse.id
        currentContext = baseResponse.conversation.context
        // This hash code string is the key that scenes later pass back as responseId.
        contextsById[baseResponse.hashCode().toString()] = baseResponse.conversation.context
        // Tag every scene with the key under which this response's context was stored
        Observable.fromIterable(baseResponse.conversation.scenes).map { item -> item.responseId = baseResponse.hashCode().toString() }.subscribe({},{t -> handleError(t)})

        return baseResponse
    }

    private fun handleError(t: Throwable) {
        t.printStackTrace()
    }

}
