/*
 * Callbacks a login email-check presenter uses to report no connection, success with a
 * server-selection result and optional authentication address, or failure.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters

import android.content.Context

interface LoginPageEmailVerificationPresenterView {
    val context: Context
    fun onNoConnection()
    fun onEmailProcessedOK(serverSelectionResult: Int, authenticationAddress: String?)
    fun onEmailProcessedKO(ko: Exception?)
}
