/*
 * Callbacks for a login view covering progress display, error reporting, successful login and a
 * notification-sent confirmation.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces

interface LoginViewPresenter {
    fun showProgress(message: String?)

    fun hideProgress()

    fun showError(ex: Exception?)

    fun loginSuccessful()

    fun intercomNotificationSentSuccessfully()
}
