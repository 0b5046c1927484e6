/*
 * Implements CognitiveClientI without any network traffic: a conversation request is answered from
 * a bundled raw JSON resource parsed into a BaseResponse, and newToken emits a default Token. The
 * Context is kept only to reach the app resources for that JSON.
 */
package com.veldatia.forcemanager.repository.network.clients

import android.content.Context

import com.google.gson.internal.LinkedTreeMap
import com.veldatia.forcemanager.repository.R
import com.veldatia.forcemanager.repository.network.requests.Device
import com.veldatia.forcemanager.repository.network.responses.models.common.BaseResponse
import com.veldatia.forcemanager.repository.network.responses.models.common.HintsResponse
import com.veldatia.forcemanager.repository.network.responses.models.common.Token
import com.veldatia.forcemanager.repository.network.utils.JSONResourceReader

internal class CognitiveMockedCognitiveClient(private val context: Context) : CognitiveClientI {

    override fun getLiteralByKey(key: String, lang: String): io.reactivex.Observable<LinkedTreeMap<String, String>>? {
        return null
    }

    override fun getLiterals(lang: String): io.reactivex.Observable<LinkedTreeMap<String, String>>? {
        return null
    }

    override fun setToken(token: String) {

    }

    /**
     * The text, language, device and id arguments are ignored. Each call reads and parses
     * R.raw.mostrar_opps_ibm_bcn again, so every conversation gets the same canned response.
     * Parsing happens eagerly when the method is called, not on subscribe, because Observable.just
     * receives an already built value.
     */
    override fun getConversation(text: String, language: String, device: Device, id: String): io.reactivex.Observable<BaseResponse> {
        return io.reactivex.Observable.just(JSONResourceReader(context.resources, R.raw.mostrar_opps_ibm_bcn).constructUsingGson(BaseResponse::class.java))
    }

    override fun getHints(latitude: String, longitude: String): io.reactivex.Observable<HintsResponse> {
        TODO("not implemented")
    }

    /**
     * The value is built once at construction, so every subscriber to newToken receives the same
     * default Token instance.
     */
    override val newToken: io.reactivex.Observable<Token> = io.reactivex.Observable.just(Token())
}
