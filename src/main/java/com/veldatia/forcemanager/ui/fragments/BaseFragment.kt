package com.veldatia.forcemanager.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.AccountManager
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.IActivityResultHandler
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.tracking.TraceLogger
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault
import com.veldatia.forcemanager.ui.presenter.PasswordPresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.PasswordViewPresenter
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import org.koin.android.ext.android.inject

/**
 * Usado para los fragments de cualquier feature
 */
open class BaseFragment : Fragment(), PasswordViewPresenter, IActivityResultHandler {
    var passwordPresenter: PasswordPresenter? = null
    protected var activityResultManager: ActivityResultContractManager? = null
    /**
     * Koin resolves this lazily, on first use in showMessage.
     */
    private val mAccountManager: AccountManager by inject()
    override fun onStart() {
        super.onStart()
        // MyProfileCrudFragment2 is left out of the password expiry check. Every other fragment
        // runs it on each start.
        if (this !is MyProfileCrudFragment2) {
            if (passwordPresenter == null) {

                //Lo instanciamos una sola vez en el ciclo de vida del fragment
                passwordPresenter = PasswordPresenter(activity, this)
            }

            //Siempre necesitamos verificar que la password sigue siendo válida
            passwordPresenter!!.getHowManyDaysAreLeftForUserPasswordValidation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return if (itemId == android.R.id.home) {
            // Home acts as back. The event is reported as handled even when no activity is
            // attached.
            if (activity != null) activity!!.onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun showLoading() {}
    override fun hideLoading() {
        if (activity != null && activity is ActivityDefault) {
            (activity as ActivityDefault?)!!.hiddenLoading()
        }
    }

    override fun showMessage(message: String) {
        // Any failure while building or showing the dialog is only logged. The user then sees
        // nothing.
        try {
            val dialog = DialogManager.createDialog(
                activity as Context, StringsManager.getString(
                    context, R.string.key_label_password
                ), message, false, StringsManager.getString(
                    context, R.string.key_label_accept
                ), StringsManager.getString(
                    context, R.string.key_action_cancel
                ), "", {
                    // En caso que le este logeando con usuario y password se abre la alerta de vencimiento de
                    // contrasena
                    if (!Settings.getUserDataBoolean(context, "LDAP", false)) {
                        IntentManager.startActivityPasswordExpired(context, "")
                    } else {
                        //En caso de que este logeando con ldap se cierra la sesion
                        mAccountManager.logout(context, null, false)
                    }
                },
                null, null, null, 0, null, null, null
            )
            dialog.show()
        } catch (e: Exception) {
            val TAG: String? = logTAG
            DebugLog.e(TAG, "showMessage -> ${e.message}")
        }
    }

    override fun showErroMessage(e: Exception) {
    }

    /**
     * Este método lo uso para que cada fragment configure sus views
     * Lo llamo en el onViewCreated
     */
    protected open fun configViews() {}
    override fun onResume() {
        super.onResume()
        // Entries are labelled with the concrete subclass name, not BaseFragment.
        TraceLogger.getInstance().append(javaClass.simpleName, "onResume!")
    }

    override fun onPause() {
        super.onPause()
        TraceLogger.getInstance().append(javaClass.simpleName, "onPause!")
    }

    override fun onActivityResultReceived(
        key: ActivityResultContractManager.ActivityResultKey,
        result: ActivityResult
    ) {
        //Not in use
    }

    /**
     * Return the Log TAG in a length allowed by android
     *
     * @return Tag string
     */
    protected val logTAG: String
        protected get() {
            val tag = javaClass.simpleName
            // Tags are cut to 22 characters. A 30-character class name keeps only its first 22,
            // while a 15-character name stays as it is.
            return if (tag.length > 22) tag.substring(0, 22) else tag
        }
}
