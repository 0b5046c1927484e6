/*
 * Takes the sign-up email, checks it, and asks the server about that address before moving on to
 * the next page. onCreateView must run first, because binding and fieldsContainer are lateinit.
 * getData writes the trimmed email into the SignUpData held by iSignUp, and onSaveClicked passes
 * the result to updateImplementationData. onViewStateRestored fills the field again from
 * iSignUp.signUpData. The server reply is handled on the UI thread, and the loading indicator is
 * shown around the request.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentFirstPageSignupBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.crud.interfaces.ISignUp
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.fragments.BasicCrudFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.rest.request.SignUpData

class SignUpFirstPageFragment(private val iSignUp: ISignUp)
    : BasicCrudFragment<SignUpData>() {
    private lateinit var binding: FragmentFirstPageSignupBinding
    override lateinit var fieldsContainer: ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFirstPageSignupBinding.inflate(inflater, container, false)
        // Overrides the container property declared by BasicCrudFragment, pointing it at the
        // layout's name container.
        fieldsContainer = binding.fragmentFirstPageSignupNameContainer
        binding.fragmentFirstPageSignupNextButton.setOnClickListener { onSaveClicked() }
        return binding.root
    }

    override fun onSaveClicked() {
        val iSignUp = iSignUp
        val dataAndShowError = getDataAndShowError()
        // A null result from getDataAndShowError stops here, with no loading indicator and no
        // server request.
        if (dataAndShowError != null) {
            iSignUp.showLoading(true)
            iSignUp.updateImplementationData(dataAndShowError)
            // The callback's result has three cases: true marks the email field and shows an
            // error, false tracks the step and loads the next page, and null shows the
            // no-connection message.
            SoapManager.checkEmailValidation(activity, dataAndShowError.mEmail) { _, result ->
                activity?.runOnUiThread {
                    iSignUp.showLoading(false)
                    if (result != null) {
                        if (result as Boolean) {
                            binding.fragmentFirstPageSignupEmail.changeExceptionColorField()
                            ToastUtils.showErrorInfo(activity, resources.getString(R.string.error_server_51))
                        } else {
                            TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getSignupFunctionality(TrackerMixPanelManager.FB_FUNCTIONALITY.SIGNUP_SECOND), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
                            iSignUp.loadNextSignUpPage()
                        }
                    } else {
                        ToastUtils.showErrorInfo(activity, StringsManager.getString(context, R.string.key_error_no_connection))
                    }
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setData(iSignUp.signUpData)
    }

    @Throws(ValueCrudException::class)
    override fun getData(checkConditions: Boolean): SignUpData {
        // The !! throws if iSignUp has no sign-up data yet.
        val signUpData = iSignUp.signUpData!!
        val email = binding.fragmentFirstPageSignupEmail.getData(checkConditions).text?.trim { it <= ' ' }
        if (UtilsFunctions.isValidEmail(email)) {
            signUpData.mEmail = email ?: ""
        } else {
            // A rejected email leaves mEmail as it was.
            binding.fragmentFirstPageSignupEmail.throwException(resources.getString(R.string.error_invalid_email_format))
        }
        return signUpData
    }

    override fun setData(data: SignUpData?) {
        // Null data leaves the email field untouched.
        data?.let {
            binding.fragmentFirstPageSignupEmail.setData(StringMediator(data.mEmail))
        }
    }
}
