/*
 * Declares the Retrofit endpoints of the cognitive service for login, conversation, hints and
 * literals, each returned as an RxJava Observable. Paths are relative to the base URL the client
 * is built with. Every call except login carries the session token in the X-Session-Key header, so
 * the token from getToken must be stored before the others are used.
 */
package com.veldatia.forcemanager.repository.network.clients

import com.google.gson.internal.LinkedTreeMap
import com.veldatia.forcemanager.repository.network.requests.ConversationBody
import com.veldatia.forcemanager.repository.network.requests.LoginBody
import com.veldatia.forcemanager.repository.network.responses.models.common.BaseResponse
import com.veldatia.forcemanager.repository.network.responses.models.common.HintsResponse
import com.veldatia.forcemanager.repository.network.responses.models.common.Token
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CognitiveApi {

    @Headers(HEADER_CONTENT_TYPE_APP_JSON)
    @POST(COGNITIVE_PATH_LOGIN)
    fun getToken(@Body user: LoginBody): Observable<Token>

    @POST(COGNITIVE_PATH_CONVERSATION)
    fun getConversation(@Header(HEADER_SESSION_KEY) token: String, @Body body: ConversationBody): Observable<BaseResponse>

    @GET(COGNITIVE_PATH_HINTS)
    fun getHints(@Header(HEADER_SESSION_KEY) token: String, @Query("longitude") longitude: String, @Query("latitude") latitude: String): Observable<HintsResponse>

    /**
     * The response is parsed into a map of string keys to string values.
     */
    @GET(COGNITIVE_PATH_LITERALS)
    fun getLiterals(@Header(HEADER_SESSION_KEY) token: String, @Query("language") lang: String): Observable<LinkedTreeMap<String, String>>

    /**
     * Kept as compile-time constants because annotation arguments must be constants.
     */
    companion object {

        const val COGNITIVE_PATH_HINTS = "hints"
        const val COGNITIVE_PATH_LITERALS = "literals"
        const val COGNITIVE_PATH_CONVERSATION = "conversation"
        const val COGNITIVE_PATH_LOGIN = "login"
        const val HEADER_SESSION_KEY = "X-Session-Key"
        const val HEADER_CONTENT_TYPE_APP_JSON = "Content-Type: application/json"

    }

}
