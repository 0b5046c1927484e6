/*
 * Collects name, phone and password on a sign-up page and writes them into the SignUpData shared
 * through the ISignUp host. The next button runs onSaveClicked, which reads the fields through
 * getData, passes the result back to iSignUp, records a tracking event and asks for the following
 * page. onViewStateRestored refills name and phone from the shared data, but the password is never
 * refilled.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentSecondPageSignupBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.crud.interfaces.ISignUp
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.fragments.BasicCrudFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager2.rest.request.SignUpData

class SignUpSecondPageFragment(
    private val iSignUp: ISignUp
) : BasicCrudFragment<SignUpData>() {
    private lateinit var binding: FragmentSecondPageSignupBinding

    /**
     * Initialized once when the fragment instance is built, whereas customHomeIcon is read again
     * on every access.
     */
    override val customActionBarTitle: String =
        StringsManager.getString(R.string.key_title_contact_info_signup)

    override val customHomeIcon: Int
        get() = R.drawable.ic_arrow_back

    override lateinit var fieldsContainer: ViewGroup

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSecondPageSignupBinding.inflate(inflater, container, false)

        // Lateinit, so any read before onCreateView runs throws.
        fieldsContainer = binding.fragmentSecondPageSignupNameContainer

        binding.fragmentSecondPageSignupNextButton.setOnClickListener {
            onSaveClicked()
        }

        return binding.root
    }

    override fun onSaveClicked() {
        getDataAndShowError()?.let {
            // The data is stored before navigating so the next page reads the updated SignUpData;
            // when getDataAndShowError yields null nothing is stored, tracked or advanced.
            iSignUp.updateImplementationData(it)
            TrackerGlobalManager.trackEvent(
                context,
                TrackedIdEventsManager.getSignupFunctionality(TrackerMixPanelManager.FB_FUNCTIONALITY.SIGNUP_THIRD),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )
            iSignUp.loadNextSignUpPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hint = "${resources.getString(R.string.label_password)} *"
        binding.fragmentSecondPageSignupPassword.configHint(
            hint, false
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after super has restored the views' own saved state, so the shared SignUpData
        // overwrites what the views restored.
        setData(iSignUp.signUpData)
    }

    @Throws(ValueCrudException::class)
    override fun getData(checkConditions: Boolean): SignUpData {
        // Mutates and returns the same instance iSignUp holds, so field values land in the shared
        // data even before updateImplementationData is called; a null signUpData throws here.
        val data = iSignUp.signUpData!!
        // A null name is stored as an empty string, while a null phone stays null.
        data.mName = binding.fragmentSecondPageSignupName.getData(checkConditions).text ?: ""
        data.mPhone = binding.fragmentSecondPageSignupPhone.getData(checkConditions).text
        data.mPassword =
            binding.fragmentSecondPageSignupPassword.getData(checkConditions) ?: ""
        return data
    }

    override fun setData(data: SignUpData?) {
        data?.let {
            binding.fragmentSecondPageSignupName.setData(StringMediator(data.mName))
            binding.fragmentSecondPageSignupPhone.setData(StringMediator(data.mPhone))
        }
    }
}
