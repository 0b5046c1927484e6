/*
 * Builds a Retrofit implementation of API interface T for a base URL. It uses an OkHttp client
 * from SSUtils, the shared GsonGenerator instance, a scalars converter and RxJava2 call adapters.
 */
package com.veldatia.forcemanager.repository.network.utils

import android.content.Context

import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.network.utils.ssl.SSUtils

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class APIGenerator<T> {
    fun init(url: String, clazz: Class<T>, context: Context, repository: CognitiveRepositoryI): T {
        return  Retrofit.Builder()
                .baseUrl(url)
                .client(SSUtils.getOkHttpClient(url, context))
                .addConverterFactory(GsonConverterFactory.create(GsonGenerator.getInstance(repository)))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(clazz)
    }
}
