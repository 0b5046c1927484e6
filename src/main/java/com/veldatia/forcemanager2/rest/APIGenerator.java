/*
 * Builds a Retrofit client for the given base URL, with RxJava3 call adapters, Gson conversion and
 * an OkHttp client chosen for that URL, and returns an implementation of the given interface.
 */
package com.veldatia.forcemanager2.rest;

import com.veldatia.forcemanager.utils.UtilsFunctions;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIGenerator<T> {

    public T init (String api, Class<T> cls) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(api)
                .client(UtilsFunctions.getOkHttpClient(api))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(cls);
    }
}
