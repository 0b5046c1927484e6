/*
 * Declares the Retrofit call that fetches literal values: a GET to PATH, relative to the Retrofit
 * base URL. The session token goes in the X-Session-Key header, key and lang are sent as query
 * parameters, and the body is decoded into a string-to-string map.
 */
package com.veldatia.forcemanager.repository.network.clients

import com.google.gson.internal.LinkedTreeMap

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

internal interface LiteralsApi {

    companion object {
        const val PATH = "literalValueObject"
        const val HEADER_SESSION_KEY = "X-Session-Key"
    }

    @GET(PATH)
    fun getLiteralsByKey(@Header(HEADER_SESSION_KEY) token: String, @Query("key") key: String,
                         @Query("lang") lang: String): Observable<LinkedTreeMap<String, String>>
}
