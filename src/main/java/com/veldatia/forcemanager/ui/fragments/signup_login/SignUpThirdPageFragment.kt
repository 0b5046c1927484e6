/*
 * Collects company, industry, role, team, newsletter and terms consent, and in one layout an
 * email, writing them into the SignUpData shared through ISignUp. Picking an industry returns
 * through onActivityResult, where a description equal to label_fm_5500 shows the alternate layout
 * with the email field and sets isFm5500; any other description shows the standard layout. Both
 * buttons run onSaveClicked, which stores the data and then either sends an Intercom notification
 * or opens the location-permission activity, depending on isFm5500.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.FragmentThirdPageSignupBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.SignUpManager
import com.veldatia.forcemanager.model.ValueList
import com.veldatia.forcemanager.ui.crud.interfaces.ISignUp
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.fragments.BasicCrudFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.TextViewLinkHandler
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.rest.request.SignUpData
import java.util.Locale
import java.util.TimeZone

class SignUpThirdPageFragment(private val iSignUp: ISignUp) : BasicCrudFragment<SignUpData>() {

    private lateinit var binding: FragmentThirdPageSignupBinding
    /**
     * Chooses the branch in onSaveClicked; it starts false and is set only by the two layout
     * config methods, so without an industry result the standard path is taken.
     */
    var isFm5500 = false

    override val customActionBarTitle: String =
        StringsManager.getString(R.string.title_customization_signup)

    override val customHomeIcon: Int
        get() = R.drawable.ic_arrow_back

    override lateinit var fieldsContainer: ViewGroup

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentThirdPageSignupBinding.inflate(inflater, container, false)

        fieldsContainer = binding.fragmentThirdPageSignupNameContainer

        binding.fragmentThirdPageSignupButton.setOnClickListener {
            onSaveClicked()
        }

        // Both buttons share one handler; what happens next depends on isFm5500, not on which
        // button was pressed.
        binding.fragmentThirdPageSignupSendEmailButton.setOnClickListener {
            onSaveClicked()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fragmentThirdPageSignupTeamNewsletter.text =
            getString(R.string.label_recive_newsletter)

        configTermsAndConditionsCheckBox()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        setData(iSignUp.signUpData)
    }

    private fun configTermsAndConditionsCheckBox() {
        val resource = getString(R.string.label_useTermsAndPolicy)
        // The label is lowercased with Locale.ROOT so the case mapping does not follow the device
        // locale, then wrapped in a bold anchor whose href is the link resource.
        val termsLink = "<a href=\"${getString(R.string.link_terms_and_conditions)}\"><b>${
            getString(
                R.string.label_general_conditions
            ).lowercase(Locale.ROOT)
        }</b></a>"
        val privacyLink =
            "<a href=\"${getString(R.string.link_privacy_policy)}\"><b>${getString(R.string.label_privacy).lowercase(Locale.ROOT)}</b></a>"
        // {0} and {1} in the label are the terms and the privacy policy links
        val toSet = resource.replace("{0}", termsLink).replace("{1}", privacyLink)
        binding.fragmentThirdPageSignupTeamTermsAndConditions.text =
            Html.fromHtml("<span>${toSet}</span>")

        // Html.fromHtml turns the anchors into URL spans; this movement method routes a tap on one
        // of them to an ACTION_VIEW intent for its URL.
        binding.fragmentThirdPageSignupTeamTermsAndConditions.movementMethod =
            object : TextViewLinkHandler() {
                override fun onLinkClick(url: String) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
    }

    override fun onSaveClicked() {
        getDataAndShowError()?.let {
            iSignUp.updateImplementationData(it)
            if (isFm5500) {
                iSignUp.sendIntercomNotification()
            } else iSignUp.openAskLocationPermissionActivity()
        }
    }

    @Throws(ValueCrudException::class)
    override fun getData(
        checkConditions: Boolean
    ): SignUpData {
        val data = iSignUp.signUpData!!

        data.mImplementationName =
            binding.fragmentThirdPageSignupCompany.getData(checkConditions).text ?: ""
        // Taken from the device default, not from any field; for example, a device set to Madrid
        // time gives the id Europe/Madrid.
        data.mTimeZoneCode = TimeZone.getDefault().id
        data.mIndustryId =
            FormatsUtils.parseInt(binding.fragmentThirdPageSignupIndustry.getData(checkConditions).id)
        // When getIndustry finds no match for the parsed id, the safe call leaves the industry
        // name null.
        data.mIndustry = SignUpManager.INDUSTRY.getIndustry(data.mIndustryId)?.key
        // isShown is false when this view or any ancestor is not visible, so role, team and email
        // inside a hidden layout are skipped and keep whatever the shared data already held.
        if (binding.fragmentThirdPageSignupRole.isShown) {
            data.mJobTitleId =
                FormatsUtils.parseInt(binding.fragmentThirdPageSignupRole.getData(checkConditions).id)
            data.mJobTitle = SignUpManager.ROLE.getRole(data.mJobTitleId)?.key
        }
        if (binding.fragmentThirdPageSignupTeam.isShown) {
            data.mComercialsId =
                FormatsUtils.parseInt(binding.fragmentThirdPageSignupTeam.getData(checkConditions).id)
            // The team field is read a second time here, once for its id and once for its value.
            data.mComercials = binding.fragmentThirdPageSignupTeam.getData(checkConditions).value
        }
        data.mNewsLetter = binding.fragmentThirdPageSignupTeamNewsletter.isChecked

        // Checked only when validating and only while the box is shown. By this point company,
        // industry, role, team and newsletter are already written into the shared data, so a
        // failure leaves them updated.
        if (checkConditions && (binding.fragmentThirdPageSignupTeamTermsAndConditions.isShown && !binding.fragmentThirdPageSignupTeamTermsAndConditions.isChecked)) {
            throw ValueCrudException(StringsManager.getString(R.string.error_accept_terms_and_condition))
        }
        if (binding.fragmentThirdPageSignupEmail.isShown) {
            val trimmedEmail =
                binding.fragmentThirdPageSignupEmail.getData(checkConditions).text?.trim { it <= ' ' }
            // Only a value accepted by isValidEmail is stored; otherwise the field's
            // throwException receives the invalid-format message.
            if (UtilsFunctions.isValidEmail(trimmedEmail)) data.mEmail = trimmedEmail ?: ""
            else binding.fragmentThirdPageSignupEmail.throwException(
                resources.getString(
                    R.string.error_invalid_email_format
                )
            )
        }
        return data
    }

    override fun setData(data: SignUpData?) {
        binding.fragmentThirdPageSignupCompany.setData(StringMediator(data?.mImplementationName))
        // Saved ids are passed as strings with an empty value; the email is not refilled here but
        // in configForceManager5500Layout.
        binding.fragmentThirdPageSignupIndustry.setData(IdValueMediator(data?.mIndustryId.toString(), ""))
        binding.fragmentThirdPageSignupRole.setData(IdValueMediator(data?.mJobTitleId.toString(), ""))
        binding.fragmentThirdPageSignupTeam.setData(IdValueMediator(data?.mComercialsId.toString(), ""))
        binding.fragmentThirdPageSignupTeamNewsletter.isChecked = data?.mNewsLetter!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == binding.fragmentThirdPageSignupIndustry.requestCode()) {
            // With no result intent or no position extra, nothing changes and the current layout
            // stays.
            val position = data?.getParcelableExtra<ValueList>("position")
            position?.let {
                // Compares against the localized label text, so the switch depends on the
                // description matching that string exactly.
                if (it.description == getString(R.string.label_fm_5500)) {
                    configForceManager5500Layout()
                } else configStandardLayout()
            }
        }
    }

    private fun configStandardLayout() {
        isFm5500 = false
        binding.fragmentThirdPageSignupStandardLayout.toVisible()
        binding.fragmentThirdPageSignupFm5500Layout.toGone()
    }

    private fun configForceManager5500Layout() {
        isFm5500 = true
        // Prefills the email from the shared data before the alternate layout becomes visible.
        binding.fragmentThirdPageSignupEmail.setData(StringMediator(iSignUp.signUpData!!.mEmail))
        binding.fragmentThirdPageSignupStandardLayout.toGone()
        binding.fragmentThirdPageSignupFm5500Layout.toVisible()
    }
}
