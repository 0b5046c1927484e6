/*
 * Defines a sign-up host: it exposes the current SignUpData, moves forward and back between
 * sign-up pages, opens follow-up screens and shows or hides a loading indicator.
 */
package com.veldatia.forcemanager.ui.crud.interfaces

import com.veldatia.forcemanager2.rest.request.SignUpData

interface ISignUp {
    val signUpData: SignUpData?
    fun loadNextSignUpPage()
    fun loadPreviousSignUpPage()
    fun openRocketActivity()
    fun sendIntercomNotification()
    fun openAskLocationPermissionActivity()
    fun showLoading(show: Boolean, loadingMessage: String? = "")
    fun updateImplementationData(signUpData: SignUpData?)
}
