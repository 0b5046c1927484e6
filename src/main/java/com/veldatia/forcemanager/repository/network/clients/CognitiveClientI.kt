/*
 * Contract for the network client used by the repositories: a login observable, a setter for the
 * session token it yields, and calls for conversation, hints and literals that return RxJava
 * Observables.
 */
package com.veldatia.forcemanager.repository.network.clients

import com.google.gson.internal.LinkedTreeMap
import com.veldatia.forcemanager.repository.network.requests.Device
import com.veldatia.forcemanager.repository.network.responses.models.common.BaseResponse
import com.veldatia.forcemanager.repository.network.responses.models.common.HintsResponse
import com.veldatia.forcemanager.repository.network.responses.models.common.Token
import io.reactivex.Observable

interface CognitiveClientI {
    val newToken: Observable<Token>
    fun setToken(token: String)
    fun getConversation(text: String, language: String, device: Device, responseId: String) : Observable<BaseResponse>
    fun getHints(latitude: String, longitude: String) : Observable<HintsResponse>
    /**
     * The literal calls are declared with a nullable return, so callers must handle null.
     */
    fun getLiterals(lang: String) : Observable<LinkedTreeMap<String, String>>?
    fun getLiteralByKey(key: String, lang: String) : Observable<LinkedTreeMap<String, String>>?
}
