/*
 * Downloads the logged user's feature flags from the Flagsmith identities endpoint on one
 * background thread and stores them, with the time of the fetch, in Settings. getFeatureFlagValue
 * answers only from that stored list and makes no network call. initFlagSmith queues a fetch every
 * time it is called, while refreshFeatureFlagsIfNeeded queues one only when no fetch time is
 * stored or the last stored one is more than an hour old. The time is written only after a
 * successful parse, so a failed fetch keeps the earlier flags and lets the next refresh try again.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import com.flagsmith.entities.Flag
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.utils.DebugLog
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Feature flags of the logged user, read from Flagsmith and kept in the settings. A flag that was
 * never received counts as disabled.
 */
class FlagSmithManager {

    /**
     * A single thread runs queued fetches one after another, so two quick init calls never write
     * the stored flags at the same time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    fun initFlagSmith(context: Context) {
        // The application context is captured so the queued task does not hold on to an Activity
        // that may be destroyed before the request ends.
        val appContext = context.applicationContext
        executor.execute { fetchFlags(appContext) }
    }

    fun refreshFeatureFlagsIfNeeded(context: Context) {
        val lastCall = Settings.getLastFlagSmithFeatureFlagsCall(context)
        // A negative stored time means no fetch has succeeded yet; for example, a last call at
        // 10:00:00 checked at 11:00:01 is 3,600,001 ms old, past the 3,600,000 ms interval, so a
        // fetch is queued.
        if (lastCall < 0 || System.currentTimeMillis() - lastCall > REFRESH_INTERVAL_MILLIS) {
            initFlagSmith(context)
        }
    }

    fun getFeatureFlagValue(context: Context, featureName: String): Boolean {
        return Settings.getFlagSmithFeatureFlags(context)
            .firstOrNull { it.feature.name == featureName }
            ?.enabled ?: false
    }

    private fun fetchFlags(context: Context) {
        // The API configuration setting flagsmithDomainName points the flags' calls elsewhere, as the other hosts
        // are; unset, the code's own host stands
        val host = Settings.getApiConfigurationParam(context, "flagsmithDomainName", "")
        // With no custom host and an environment key that still begins with YOUR_, no request is
        // made and the stored flags stay as they were.
        if (host.isEmpty() && ENVIRONMENT_KEY.startsWith("YOUR_")) {
            DebugLog.d(TAG, "No Flagsmith environment key configured")
            return
        }
        val apiUrl = if (host.isEmpty()) API_URL else "${Settings.protocolHttps}://$host/api/v1"
        // Flags are requested per identity, keyed by the user's distinct id, so each user gets
        // their own flag values.
        val url = "$apiUrl/identities/".toHttpUrl().newBuilder()
            .addQueryParameter("identifier", Settings.getUserDistinctId(context))
            .build()
        val request = Request.Builder()
            .url(url)
            .header("X-Environment-Key", ENVIRONMENT_KEY)
            .build()
        try {
            // use closes the response whether the body is read, the method returns early, or
            // parsing throws.
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                // A non-2xx reply or a missing body is only logged; the stored flags and fetch
                // time are left untouched.
                if (!response.isSuccessful || body == null) {
                    DebugLog.e(TAG, "Flagsmith request failed: ${response.code}")
                    return
                }
                // Only the flags array of the response object is kept; a body that is not an
                // object with that array throws and is caught below.
                val flagsJson = JsonParser.parseString(body).asJsonObject.getAsJsonArray("flags")
                val flags: List<Flag> = Gson().fromJson(flagsJson, object : TypeToken<List<Flag>>() {}.type)
                Settings.setFlagSmithFeatureFlags(context, flags)
                Settings.setLastFlagSmithFeatureFlagsCall(context, System.currentTimeMillis())
            }
        } catch (e: Exception) {
            DebugLog.e(TAG, "Flagsmith request failed: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "FlagSmithManager"
        private const val API_URL = "https://edge.api.flagsmith.com/api/v1"
        private const val ENVIRONMENT_KEY = "YOUR_FLAGSMITH_ENVIRONMENT_KEY"
        /**
         * One hour, in milliseconds.
         */
        private const val REFRESH_INTERVAL_MILLIS = 60 * 60 * 1000L
    }
}
