/*
 * Shows either an add-phone button or the user's stored phone with modify and request-demo
 * buttons, depending on whether Settings reports a real phone. Both phone buttons open
 * SetPhoneNumberActivity for a result, and every return to this screen redraws the layout from
 * Settings. The request button calls SoapManager.requestDemo; its callback is moved to the UI
 * thread, where success shows a confirmation dialog whose OK button returns RESULT_OK and closes
 * the screen, and any other outcome shows a short toast.
 */
package com.veldatia.forcemanager.tour.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.model.ValuesListManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.CustomButton
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.slideInFromBottom
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

/**
 * Screen that allows the user to request a demo.
 * Requires a phone number and prompt dialog to be shown.
 */

class DemoRequestActivity : AppCompatActivity() {

    @BindView(R.id.activity_demo_request_back)
    lateinit var mBack: ImageView
    @BindView(R.id.activity_demo_request_button)
    lateinit var mRequestDemo: CustomButton
    @BindView(R.id.activity_demo_request_add_phone)
    lateinit var mAddPhone: CustomButton
    @BindView(R.id.activity_demo_request_modify_phone)
    lateinit var mModifyPhone: CustomButton
    @BindView(R.id.activity_demo_request_phone)
    lateinit var mUserPhone: CustomTextView

    /**
     * ButterKnife.bind must run after setContentView and before setListeners, because the lateinit
     * view fields are only filled by bind and reading them earlier throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_request)
        ButterKnife.bind(this)

        setListeners()
        configViews()
    }

    private fun configViews(){
        updatePhoneLayout()
    }

    private fun updatePhoneLayout(){
        if (Settings.hasRealPhone(this)){
            showModifyPhoneNumber(Settings.getUserMobile(this))
        } else {
            showAddPhoneNumber()
        }
    }

    /**
     * The label is first set with the bare number, then the lookup callback replaces it with the
     * country prefix found in tblCountries for the stored idPrefix, e.g. prefix "+34" and number
     * "600111222" give "+34 600111222"; a null entry leaves an empty prefix and a leading space.
     */
    private fun showModifyPhoneNumber(phoneNumber : String){
        mRequestDemo.toVisible()
        mModifyPhone.toVisible()
        mAddPhone.toGone()
        mUserPhone.setTextKey(R.string.key_label_phone_info,phoneNumber)
        ValuesListManager.getValueListEntry(
            this,
            "tblCountries",
            Settings.getUserDataInteger(this,"idPrefix")
        ) { b, entry ->
            mUserPhone.setTextKey(R.string.key_label_phone_info,(entry?.phonePrefix?:"") + " " + phoneNumber)
        }
    }

    /**
     * With no real phone the request button is hidden, so a demo can only be requested once a
     * phone is stored.
     */
    private fun showAddPhoneNumber(){
        mRequestDemo.toGone()
        mModifyPhone.toGone()
        mAddPhone.toVisible()

    }

    private fun setListeners(){
        mModifyPhone.setOnClickListener{onConfigurePhoneNumber()}
        mAddPhone.setOnClickListener{onConfigurePhoneNumber()}
        mRequestDemo.setOnClickListener{onRequestDemo()}
        mBack.setOnClickListener{onBackPressed()}
    }

    private fun onConfigurePhoneNumber(){
        startActivityForResult(Intent(this,SetPhoneNumberActivity::class.java),9650)
        slideInFromBottom()
    }

    /**
     * The callback is posted with runOnUiThread because it shows a dialog or toast. Success needs
     * both a true status and a result of exactly "ok"; a true status with any other result still
     * shows the error toast.
     */
    private fun onRequestDemo(){
        SoapManager.requestDemo(this){  status, response ->
            runOnUiThread {
                if (status && response.result == "ok"){
                    showDemoRequestedDialog()
                } else {
                    showRequestDemoError()
                }
            }
        }
    }

    private fun showRequestDemoError(){
        ToastUtils.makeTextAndShowShort(this,R.string.key_error_request_demo)
    }

    /**
     * OK sets RESULT_OK before finish so the launching screen receives the booked outcome.
     */
    private fun showDemoRequestedDialog(){
        val demoDialog = DialogManager.createDialog(
            this,
            StringsManager.getString(this,R.string.key_label_demo_booked),
            StringsManager.getString(this,R.string.key_label_contact_soon),
            false,
            StringsManager.getString(this,R.string.key_succes_ok),
            positiveRunnable = {
                setResult(Activity.RESULT_OK)
                finish()
            }
        )
        demoDialog.show()
    }

    /**
     * Neither requestCode nor resultCode is checked, so a cancelled phone edit simply redraws the
     * same state from Settings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        updatePhoneLayout()
    }
}
