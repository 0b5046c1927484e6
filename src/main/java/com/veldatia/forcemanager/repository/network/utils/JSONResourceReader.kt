package com.veldatia.forcemanager.repository.network.utils

import android.content.res.Resources
import androidx.annotation.RawRes
import com.google.gson.Gson
import com.veldatia.forcemanager.repository.manager.RepositoryManager

/**
 * Reads a raw JSON resource and maps it with the repository's Gson (scene deserializers included)
 * once the repository exists, or with a plain Gson before that.
 */
class JSONResourceReader(resources: Resources, @RawRes id: Int) {

    private val json: String = resources.openRawResource(id).bufferedReader(Charsets.UTF_8).use { it.readText() }

    fun <T> constructUsingGson(type: Class<T>): T {
        val gson = RepositoryManager.modelRepository?.let { GsonGenerator.getInstance(it) } ?: Gson()
        return gson.fromJson(json, type)
    }
}
