/*
 * Callbacks a login presenter uses to start a ForceManager login, report a failure message or
 * report no connection.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.presenters

import android.content.Context

interface LoginPageFMLoginPresenterView {
    fun doForceManagerLogin(
        emailText: String,
        passwordText: String?
    )

    fun onLoginProcessedKO(ko: String?)
    fun onNoConnection()
    val context: Context
}
