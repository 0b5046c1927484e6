/*
 * Replaces a refused session token: it logs in again with the stored user name and password, saves
 * the result, and retries the request with it. Returning null makes OkHttp give up and hand the
 * refusal to the caller. A rejected login also opens the login screen.
 */
package com.veldatia.forcemanager2.rest

import android.content.Context
import android.text.TextUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager2.rest.request.LoginBody

import java.io.IOException

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TokenAuthenticator : Authenticator, KoinComponent {
    /**
     * Resolved lazily through Koin, so FmApi must be registered before authenticate first runs.
     */
    private val fmApi : FmApi by inject()

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        // The login's own refusal goes back to its caller (getToken's 401 below), not into another login.
        if (response.request.url.encodedPath == "/api/authenticate/v1/login") return null
        val context: Context = App.getAppContext()
        val crashlytics = FirebaseCrashlytics.getInstance()
        var newToken = ""
        crashlytics.log("TokenAuthenticator::authenticate, before getToken call.")
        crashlytics.setCustomKey("username", Settings.getUserName(context))
        // execute() blocks until the login reply arrives. A network failure throws IOException out
        // of authenticate and fails the original call.
        val tokenResp = fmApi.getToken(LoginBody(Settings.getUserName(context), Settings.getUserPassword(context))).execute()
        crashlytics.log("TokenAuthenticator::authenticate, getToken response: $tokenResp.")
        if (tokenResp != null) {
            crashlytics.setCustomKey("get_token_code", tokenResp.code())
            crashlytics.setCustomKey("get_token_message", tokenResp.message())
            // Only record whether a token came back, never its value
            crashlytics.setCustomKey("get_token_body", if (tokenResp.body()?.token == null) "null" else "present")
            when (tokenResp.code()) {
                200 -> {
                    if (tokenResp.body() != null && !TextUtils.isEmpty(tokenResp.body()!!.token)) {
                        newToken = tokenResp.body()!!.token
                    }
                    // The token is stored even when the body carried none. In that case newToken
                    // stays empty and no retry follows.
                    Settings.setApiToken(context, newToken)
                }
                -1 -> if (tokenResp.message().equals("no user", ignoreCase = true)) {
                    IntentManager.openLogin(context, true)
                }

                402, 401 -> IntentManager.openLogin(context, true)
            }
        }
        crashlytics.log("TokenAuthenticator::authenticate, Check if token is empty ${TextUtils.isEmpty(newToken)}.")
        // The retry carries the token as the Authorization value, replacing the old header.
        return if (TextUtils.isEmpty(newToken)) null else response.request.newBuilder()
            .header("Authorization", newToken).build()
    }
}
