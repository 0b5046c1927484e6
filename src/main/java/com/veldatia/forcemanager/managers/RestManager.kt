package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.ui.activity.WelcomeForceManagerActivityCards
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.rest.FmApi
import com.veldatia.forcemanager2.rest.request.LoginBody
import com.veldatia.forcemanager2.rest.response.Token
import io.reactivex.rxjava3.core.Single
import java.io.IOException

/**
 * Logs in to the REST API and keeps the API tokens in the settings.
 */
class RestManager(private val fmApi: FmApi) {

    fun getFmApi(): FmApi = fmApi

    /**
     * Blocking login with the stored user name and password. The token is stored (empty when the
     * login fails) and the HTTP status is returned, or -1 when the server could not be reached.
     */
    fun loginFmApi(context: Context): Int {
        return try {
            val response = fmApi.getToken(LoginBody(Settings.getUserName(context), Settings.getUserPassword(context))).execute()
            val token = response.body()?.token
            Settings.setApiToken(context, if (response.isSuccessful && token != null) token else "")
            response.code()
        } catch (e: IOException) {
            DebugLog.e(TAG, "Login failed: ${e.message}")
            Settings.setApiToken(context, "")
            -1
        } catch (e: RuntimeException) {
            DebugLog.e(TAG, "Login failed: ${e.message}")
            Settings.setApiToken(context, "")
            -1
        }
    }

    /**
     * Blocking; returns the new API token, or "" when none could be obtained.
     */
    fun requestNewToken(context: Context): String {
        loginFmApi(context)
        return Settings.getAPIToken(context)
    }

    /**
     * Token for the external API used before an account exists (sign-up); stored on success.
     */
    fun loginExternalFmApi(context: Context?): Single<Token> {
        val appContext = context?.applicationContext
        return fmApi.getExternalToken(
            LoginBody(WelcomeForceManagerActivityCards.LONG_TAIL_USERNAME, WelcomeForceManagerActivityCards.LONG_TAIL_PASSWORD)
        ).doOnSuccess { token ->
            if (appContext != null && !token.token.isNullOrEmpty()) {
                Settings.setExternalApiToken(appContext, token.token)
            }
        }
    }

    companion object {
        private const val TAG = "RestManager"
    }
}
