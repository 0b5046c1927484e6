/*
 * Drives the sign-up launch screen: it starts the sign-up request through SignupPresenter, logging
 * in to the external API first when no token is stored, while a three-step countdown plays and
 * then the rocket animation runs. The request result and the animation end can arrive in either
 * order. loginSuccessful stores the navigation step in loginRunnable, and it runs when both have
 * happened: from onAnimationEnd or straight away. Any failure hides the progress dialog and closes
 * the activity, except a banned-country HTTP error, which cancels the countdown and shows a dialog
 * instead.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.rest.ResponseError
import com.veldatia.forcemanager.databinding.FragmentRocketSignUpBinding
import com.veldatia.forcemanager.managers.AccountManager
import com.veldatia.forcemanager.managers.ContractsManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.RestManager
import com.veldatia.forcemanager.tour.ui.LocationPermissionActivity
import com.veldatia.forcemanager.ui.ContractWebActivity
import com.veldatia.forcemanager.ui.presenter.SignupPresenter
import com.veldatia.forcemanager.ui.presenter.interfaces.LoginViewPresenter
import com.veldatia.forcemanager.utils.CountDownAnimation
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.rest.request.SignUpData
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import retrofit2.HttpException

/**
 * Acts as the countdown listener and as the presenter's view, so SignupPresenter reports progress,
 * errors and success back here.
 */
class SignUpRocketFragment(private val signUpData: SignUpData) : Fragment(), CountDownAnimation.CountDownListener,
    LoginViewPresenter {

    /**
     * Created in setListener during onViewCreated; the safe calls in configViews rely on that
     * happening first.
     */
    private var signUpPresenter: SignupPresenter? = null
    private lateinit var binding: FragmentRocketSignUpBinding
    private lateinit var countDownTimer: CountDownAnimation

    /**
     * Built once on the first showLoading(true) and reused for every later show and dismiss.
     */
    private var mProgressDialog: AlertDialog? = null
    /**
     * Set only for the banned-country error; while it is showing, showProgress does nothing so the
     * loading dialog can't cover it.
     */
    private var errorSignUpDialog: AlertDialog? = null
    /**
     * Holds the post-sign-up navigation until the rocket animation has ended.
     */
    private var loginRunnable: Runnable? = null
    /**
     * Lets loginSuccessful know whether it may navigate immediately or must wait for
     * onAnimationEnd.
     */
    private var animationHasEnded: Boolean = false

    /**
     * Resolved from the Koin scope on first use, so it is only looked up when configViews runs.
     */
    @OptIn(KoinInternalApi::class)
    private val restManager: RestManager by lazy { getKoinScope().get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRocketSignUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setListener()
        configViews()
    }

    private fun setListener() {
        signUpPresenter = SignupPresenter(activity, this)
    }

    fun configViews() {
        val token = Settings.getExternalAPIToken(context)
        // Without a stored token the external API login must finish before sign-up; otherwise
        // sign-up starts at once.
        if(token.isEmpty()){
            restManager.loginExternalFmApi(context).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    signUpPresenter?.signup(signUpData)
                }, {
                    // A failed external login goes through the same error path as a failed
                    // sign-up, which clears the token and closes the activity.
                    showError(Exception(""))
                })
        }else{
            signUpPresenter?.signup(signUpData)
        }


        binding.fragmentRocketSignUpImage.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // If sign-up hasn't succeeded yet, the progress dialog is shown so the user waits on
            // it after the rocket finishes.
            override fun onAnimationEnd(animation: Animator) {
                animationHasEnded = true
                if(loginRunnable != null)
                    loginRunnable?.run()
                else showProgress("")
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        startCountDownTime()
    }

    private fun startCountDownTime() {
        // The countdown shows three steps on the text view and calls onCountDownEnd afterwards.
        val countDownAnimation = CountDownAnimation(binding.fragmentRocketSignUpText, 3)
        countDownAnimation.setCountDownListener(this)

        //Configure the count down animation
        val set = AnimationSet(false)
        // Each countdown number fades from fully opaque to transparent.
        val animation: Animation = AlphaAnimation(1.0f, 0.0f)
        set.addAnimation(animation)
        countDownAnimation.setAnimation(set)

        countDownAnimation.start()
        // Kept so showError can stop the countdown when the banned-country dialog appears.
        countDownTimer = countDownAnimation
    }

    override fun onCountDownEnd(animation: CountDownAnimation?) {
        binding.fragmentRocketSignUpText.text =
            binding.fragmentRocketSignUpText.resources.getString(
                R.string.helptext_go
            ).uppercase(Locale.ROOT)
        // Starting the rocket here is what later triggers onAnimationEnd and, through it, any
        // pending navigation.
        binding.fragmentRocketSignUpImage.playAnimation()
        binding.fragmentRocketSignUpText.toVisible()

        activity?.let { activity ->
            val timer = Timer()
            // Vibrates 3400 ms after the countdown ends; cancelling the timer there is harmless
            // because the other task, due at 1800 ms, has already run.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    UtilsFunctions.vibrateDevice(context, 500)
                    timer.cancel()
                }
            }, (3000 + 400).toLong())

            // TimerTask runs on the timer's background thread, so hiding the "GO" text is posted
            // to the UI thread.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    activity.runOnUiThread {
                        binding.fragmentRocketSignUpText.toGone()
                    }
                }
            }, (2000 - 200).toLong())
        }
    }

    override fun showProgress(message: String?) {
        if (errorSignUpDialog == null || errorSignUpDialog?.isShowing == false) {
            showLoading(true, message ?: "")
        }
    }

    override fun hideProgress() {
        showLoading(false, "")
    }

    fun showLoading(show: Boolean, message: String) {
        if (show) {
            // The message falls back to the configure-account label when the caller passes none.
            if (mProgressDialog == null) {
                mProgressDialog = DialogManager.createProgressDialog(
                    context, resources.getString(R.string.wait_please_wait),
                    message.ifEmpty { resources.getString(R.string.label_configure_account) })
            }
            if (mProgressDialog != null)
                mProgressDialog!!.show()
        } else if (mProgressDialog != null)
            mProgressDialog!!.dismiss()
    }

    override fun showError(ex: Exception?) {
        hideProgress()
        Settings.setExternalApiToken(context, "")
        var errorBanned = false
        // Only HTTP errors have a body to parse; other exceptions go straight to the toast and
        // finish steps below.
        if (ex is HttpException) {
            val body = ex.response()?.errorBody()
            val gson = Gson()
            val adapter: TypeAdapter<ResponseError> = gson.getAdapter(ResponseError::class.java)
            try {
                val errorBody: ResponseError = adapter.fromJson(
                    if (body != null) body.string() else null
                )
                // A banned-country code keeps the activity open and shows a dialog whose accept
                // action opens the login screen.
                if(errorBody.code == AccountManager.ERROR_BANNED_COUNTRY){
                    errorBanned = true
                    errorSignUpDialog =  DialogManager.createDialog(
                            context,
                            resources.getString(R.string.label_thank_you_for_interest),
                            resources.getString(R.string.label_our_consultats_contact),
                            false,
                            resources.getString(R.string.label_accept),
                            "",
                            "",
                            { IntentManager.openLogin(context, false) }
                        )

                    countDownTimer.cancel()
                    errorSignUpDialog?.show()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Toast duration 1 with the exception's own message; nothing is shown when the message is
        // null or empty.
        if (!errorBanned && !(ex?.message.isNullOrEmpty())) ToastUtils.makeText(activity, ex?.message, 1).show()
        if (!errorBanned) activity?.finish()
    }

    override fun loginSuccessful() {
        // Hides the keyboard, then either sends the user to sign the contract or starts the
        // location permission screen, and finishes this activity.
        val runnable = Runnable {
            UtilsFunctions.hideKeyboard(activity)
            // The contract screen opens in a new cleared task with the user marked as not logged
            // in.
            if (ContractsManager.needToSignContract(activity)) {
                Settings.setLogged(activity, false)
                val signContract =
                    Intent(activity, ContractWebActivity::class.java).apply {
                        setPackage(activity?.packageName)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                startActivity(signContract)
            } else {
                val context = context
                if(context != null) LocationPermissionActivity.start(context, true)
            }

            activity?.finish()
        }

        loginRunnable = runnable
        // If the animation already ended, navigate now; otherwise onAnimationEnd will run the
        // stored runnable.
        if (animationHasEnded) runnable.run()
    }

    override fun intercomNotificationSentSuccessfully() {

    }
}
