/*
 * Runs a three-page sign-up wizard that keeps one SignUpData shared across the page fragments.
 * Each move forward or back swaps the page into the container and updates the toolbar progress
 * bar. Pages call back through the ISignUp methods to save their data, change page or continue. On
 * openRocketActivity the collected data goes as JSON to SignUpRocketActivity, either directly or
 * after the location-permission screen returns. Presenter callbacks drive a reusable progress
 * dialog, error toasts and a success dialog that closes the activity.
 */
package com.veldatia.forcemanager.ui.crud.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey.ASK_LOCATION_PERMISSION
import com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey.CRUD_ACTION
import com.veldatia.forcemanager.managers.RestManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.tour.ui.AskLocationPermissionActivity
import com.veldatia.forcemanager.ui.crud.interfaces.ISignUp
import com.veldatia.forcemanager.ui.fragments.BasicCrudFragment
import com.veldatia.forcemanager.ui.fragments.signup_login.SignUpFirstPageFragment
import com.veldatia.forcemanager.ui.fragments.signup_login.SignUpSecondPageFragment
import com.veldatia.forcemanager.ui.fragments.signup_login.SignUpThirdPageFragment
import com.veldatia.forcemanager.ui.presenter.SignupPresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.LoginViewPresenter
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.slideInFromBottom
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.rest.request.SignUpData
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject

class SignUpActivity : BasicCrudActivity<SignUpData>(), ISignUp, LoginViewPresenter {

    private var currentPage = 0
    private var mProgressDialog: AlertDialog? = null
    private var mSignUpData: SignUpData? = null
    private var signUpPresenter: SignupPresenter? = null

    /**
     * The pages are built once with this activity as their callback. currentPage indexes this list
     * with no bounds check, so callers of the next and previous page methods must keep it between
     * 0 and size - 1.
     */
    private var fragmentPages = arrayListOf<BasicCrudFragment<SignUpData>>(
            SignUpFirstPageFragment(this),
            SignUpSecondPageFragment(this),
            SignUpThirdPageFragment(this)
    )

    private val restManager: RestManager by inject()

    override fun getActionBarTitle(): String {
        return StringsManager.getString(this, R.string.title_create_account_signup)
    }

    override fun getFragment(): BasicCrudFragment<SignUpData> {
        return fragmentPages[currentPage]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The manager for the two result keys is assigned before super.onCreate, so it is in place
        // before the base activity's creation runs.
        activityResultManager = ActivityResultContractManager
            .createForActivity(this, this, ASK_LOCATION_PERMISSION, CRUD_ACTION)
        super.onCreate(savedInstanceState)
    }

    override fun configViews() {
        super.configViews()
        signUpPresenter = SignupPresenter(this, this)
        binding.toolbarProgressbar.run {
            toVisible()
            // The first page shows (0 + 1) * 100 / 3 = 33.
            progress = getProgressPath()
        }
        // This is a background login on the IO scheduler whose result is ignored. Failures are
        // only printed and never block the wizard.
        restManager.loginExternalFmApi(this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, Throwable::printStackTrace)
    }

    override fun onActivityResultReceived(key: ActivityResultContractManager.ActivityResultKey, result: ActivityResult) {
        // Whatever the permission screen returns, the flow moves on to the rocket screen.
        // CRUD_ACTION results go to the base class.
        if (key == ASK_LOCATION_PERMISSION) {
            openRocketActivity()
        } else super.onActivityResultReceived(key, result)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Save is hidden because the page fragments drive progress instead of the generic CRUD
        // save action.
        menu?.findItem(R.id.action_save)?.run { isVisible = false }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun showLoading(show: Boolean, message: String?) {
        if (show) {
            // The dialog is built once, with the message of the first call. For example,
            // showLoading(true, "A") followed by showLoading(true, "B") still shows "A".
            if (mProgressDialog == null) {
                val titleResId = resources.getString(R.string.wait_please_wait)
                // A null or empty message falls back to label_configure_account. showProgress
                // turns null into "", so it lands here too.
                val message2 = if (message.isNullOrEmpty())
                    resources.getString(R.string.label_configure_account) else message
                mProgressDialog = DialogManager.createProgressDialog(this,
                titleResId, message2)
            }
            mProgressDialog?.show()
        } else {
            // dismiss() detaches the window but keeps the dialog instance so the next show can reuse it.
            mProgressDialog?.dismiss()
        }
    }

    override val signUpData: SignUpData get() {
        // When nothing is stored this returns a fresh, unstored instance, so changes to it are
        // lost unless passed to updateImplementationData.
        return mSignUpData ?: SignUpData()
    }

    override fun updateImplementationData(data: SignUpData?) {
        mSignUpData = data
    }

    override fun loadNextSignUpPage() {
        currentPage++
        loadSignUpPage()
    }

    override fun loadPreviousSignUpPage() {
        currentPage--
        loadSignUpPage()
    }

    override fun sendIntercomNotification() {
        signUpPresenter?.sendIntercomNotification(this, mSignUpData)
    }

    override fun openRocketActivity() {
        TrackerGlobalManager.trackEvent(this,
            TrackedIdEventsManager.getSignupFunctionality(TrackerMixPanelManager.FB_FUNCTIONALITY.ROCKET_UP),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
        val intent = Intent(this, SignUpRocketActivity::class.java).apply {
            // The data travels as a JSON string under SIGNUP_MODEL_KEY, which SignUpRocketActivity
            // parses back with Gson.
            putExtra(SIGNUP_MODEL_KEY, Gson().toJson(mSignUpData))
        }
        startActivity(intent)
        slideInFromBottom()
    }

    override fun openAskLocationPermissionActivity() {
        val intent = Intent(this, AskLocationPermissionActivity::class.java)
        // Launching through the manager routes the result back to onActivityResultReceived under
        // ASK_LOCATION_PERMISSION, which then opens the rocket screen.
        activityResultManager.launchIntent(ASK_LOCATION_PERMISSION, intent)
        slideInFromBottom()
    }

    // Percentage of the sign-up pages reached, shown in the toolbar progress bar
    private fun getProgressPath(): Int {
        // The result uses integer division: page index 1 gives 2 * 100 / 3 = 66, and the last page
        // gives 100.
        return (currentPage + 1) * 100 / fragmentPages.size
    }

    private fun loadSignUpPage() {
        val fragment  = fragmentPages[currentPage]
        // crudFragment is updated so that handleOnBackPressed reads data from the page actually
        // shown.
        crudFragment = fragment
        binding.toolbarProgressbar.progress = getProgressPath()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(binding.fragmentContainer.id, fragment)
        transaction.commit()
        supportActionBar?.run {
           // A page without its own title uses the activity's create-account title.
           title = fragment.customActionBarTitle ?: getActionBarTitle()
            setHomeAsUpIndicator(
                ContextCompat.getDrawable(this@SignUpActivity,
                    fragment.customHomeIcon.let { if (it != -1) it else R.drawable.ic_close })
            )
        }
    }

    override fun handleOnBackPressed() {
        if (currentPage == 0) {
            super.handleOnBackPressed()
        } else {
            // The current page's data is stored before going back, so values typed on it survive
            // the page swap.
            updateImplementationData(crudFragment?.getData(false))
            loadPreviousSignUpPage()
        }
    }

    /**
     * Left empty; the sign-up screens never react to this presenter callback.
     */
    override fun loginSuccessful() {}

    override fun showProgress(message: String?) {
        showLoading(true, message ?: "")
    }

    override fun hideProgress() {
        showLoading(false, "")
    }

    override fun showError(ex: java.lang.Exception?) {
        hideProgress()
        ToastUtils.showErrorInfo(this, ex?.message)
    }

    override fun intercomNotificationSentSuccessfully() {
        // The dialog has an empty title, and its OK button finishes this activity.
        DialogManager.createDialog(
            this, "", StringsManager.getString(this, R.string.success_email_5500),
            true, StringsManager.getString(this, R.string.key_succes_ok),
            positiveRunnable = {
                finish()
            }).show()
    }

    companion object {
        const val SIGNUP_MODEL_KEY = "SIGNUP_MODEL_KEY"
        fun start(context: Context) {
            // The sign-up-first tracking event fires before the activity starts, once per call of
            // start.
            TrackerGlobalManager.trackEvent(context,
                TrackedIdEventsManager.getSignupFunctionality(TrackerMixPanelManager.FB_FUNCTIONALITY.SIGNUP_FIRST),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
            context.startActivity(Intent(context, SignUpActivity::class.java))
        }
    }
}
