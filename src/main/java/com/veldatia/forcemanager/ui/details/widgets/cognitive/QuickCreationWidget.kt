/*
 * Runs a voice-driven quick-creation flow and reports the server's reply to a
 * QuickCreationListener. launchVoiceRecognizer either opens speech recognition directly or first
 * opens the disclaimer screen, whose result comes back through handleDisclaimerResults. The host
 * must pass the recognizer's result to handleVoiceInputResult, which sends the first transcript to
 * the server through getFieldsMapFromUserInput. The account, opportunity and contact fields set
 * beforehand are sent along as dependencies. A cancelled recognition, a launch failure or a
 * network error reports an empty QuickCreationResponse to the listener.
 */
package com.veldatia.forcemanager.ui.details.widgets.cognitive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.model.quickCreation.Dependencies
import com.veldatia.forcemanager.model.quickCreation.QuickCreationEntity
import com.veldatia.forcemanager.model.quickCreation.QuickCreationRequestBody
import com.veldatia.forcemanager.model.quickCreation.QuickCreationResponse
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.rest.FmApi
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Represets the widget to create models with user voice input.
 */
class QuickCreationWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), KoinComponent {

  /**
   * Created on first use and reused by every later request.
   */
  private var loadingDialog: AlertDialog? = null
  /**
   * Koin resolves the FmApi registered under the "customFmApi" qualifier the first time this
   * property is read.
   */
  private val customFmApi: FmApi by inject(named("customFmApi"))
  /**
   * Kept so startSpeech can run again later from handleDisclaimerResults; while it is null,
   * startSpeech launches nothing and reports nothing.
   */
  private var speechListener: ActivityResultLauncher<Intent>? = null
  /**
   * The host sets this before launchVoiceRecognizer; it is used only when the disclaimer flag is
   * not yet set.
   */
  var disclaimerLauncher: ActivityResultLauncher<Intent>? = null

  var mQuickCreationListener: QuickCreationListener? = null
  /**
   * These three are read each time a request is built, and null values are sent as they are.
   */
  var mAccount: QuickCreationEntity? = null
  var mOpportunity: QuickCreationEntity? = null
  var mContact: QuickCreationEntity? = null
  /**
   * Holds only the latest request's subscription, since each call to getFieldsMapFromUserInput
   * replaces it.
   */
  var disposable: Disposable? = null


  init {
    inflate(context, R.layout.cognitive_widget, this)
  }

  fun launchVoiceRecognizer(myActivityResultLauncher: ActivityResultLauncher<Intent>) {
    speechListener = myActivityResultLauncher
    //Let's check if the user activated dana whith disclaimer, if not we show the danadisclaimer
    if (Settings.getConfigPermissionValue(context, "danaActivatedDisclaimer")) {
      startSpeech()
    } else {
      IntentManager.startDanaActivityWithLauncherWithDisclaimerIfNeeded(context, null, null, disclaimerLauncher)
    }
  }

  /**
   * Callback interface for quick creation events.
   */
  interface QuickCreationListener {
    /**
     * Called when a Quick Creation response is available.
     *
     * @param model the received response, or an empty one when voice input was cancelled or failed.
     */
    fun onQuickCreationModelReceived(model: QuickCreationResponse?)

    /**
     * Called when the widget need to finish.
     */
    fun onQuickCreationWidgetCollapsed()

    /**
     * Called when the user grants the RECORD_AUDIO permission.
     */
    fun onRecordAudioPermissionGranted()
  }

  /**
   * Speech starts only when the result is OK and its data carries disclaimerGranted set to true;
   * any other result ends the flow with no listener callback.
   */
  fun handleDisclaimerResults(intent: ActivityResult) {
    if (intent.resultCode == Activity.RESULT_OK) {
      val resultIntent = intent.data
      if (resultIntent?.getBooleanExtra("disclaimerGranted", false) == true) {
        startSpeech()
      }
    }
  }

  /**
   * Starts voice recording
   */
  fun startSpeech() {
    // A failure to launch the recognizer, such as no activity handling the intent, is printed
    // and the listener receives an empty response.
    try {
      val intent = Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
      intent.putExtra(
          android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL, android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
      intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
      intent.putExtra("requestCode", "2008")
      // The recognizer's result comes back through the launcher's callback, which the host must
      // pass on to handleVoiceInputResult.
      speechListener?.launch(intent)
    } catch (e: Exception) {
      e.printStackTrace()
      mQuickCreationListener?.onQuickCreationModelReceived(QuickCreationResponse())
    }
  }


  /**
   * Invoked when speech activity finish
   *
   * @param resultCode
   * @param data
   */
  fun handleVoiceInputResult(resultCode: Int, data: Intent?) {
    // A cancelled recognizer returns a code other than RESULT_OK, which takes the else branch and
    // sends an empty response.
    if (resultCode == Activity.RESULT_OK && data != null) {
      val values = data.getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS)
      // Only the first transcript is used. If it is null or blank, nothing is sent and no callback
      // is made.
      val userInputText = values?.firstOrNull()
      if(!userInputText.isNullOrBlank()) {
        getFieldsMapFromUserInput(userInputText)
      }
    } else {
      mQuickCreationListener?.onQuickCreationModelReceived(QuickCreationResponse())
    }
  }


  /**
   * Shows the loading dialog.
   */
  private fun showLoadingDialog() {
    // The null check keeps one dialog per widget, so repeated requests show the same instance.
    if (loadingDialog == null) {
      val context: Context = context
      val title = StringsManager.getString(context, R.string.key_wait_please_wait)
      val message = StringsManager.getString(context, R.string.key_wait_sending_data)
      loadingDialog = DialogManager.createProgressDialog(context, title, message)
    }
    loadingDialog?.show()
  }

  /**
   * Hides the loading dialog.
   */
  private fun hideLoadingDialog() {
    loadingDialog?.dismiss()
  }

  fun getFieldsMapFromUserInput(userInputText: String) {
    // The current account, opportunity and contact values are captured here for this request.
    val dependencies = Dependencies(mAccount, mOpportunity, mContact)
    DebugLog.d(javaClass.simpleName, "user input $userInputText")
    showLoadingDialog()
    val userLanguageWithCountry = Settings.getUserLanguageWithCountry(context)
    val body = QuickCreationRequestBody(userLanguageWithCountry, dependencies, userInputText)

    // The request runs on the io scheduler, and both callbacks run on the main thread because they
    // touch the dialog and the listener.
    disposable = customFmApi.getQuickCreationInfo(Settings.getAPITokenPlusBearer(context), body)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ quickCreationModel: QuickCreationResponse ->
        mQuickCreationListener?.onQuickCreationModelReceived(quickCreationModel)
        // The listener gets the model before the dialog is dismissed.
        hideLoadingDialog()
        DebugLog.d(javaClass.simpleName, "quick creation model -> ${Gson().toJson(quickCreationModel)}")
      }, { error: Throwable ->
        hideLoadingDialog()
        DebugLog.e(javaClass.simpleName, "error while geting quickCreation: ${error.message}")
        // Errors send the same empty response as a cancelled recognition, so the listener cannot
        // tell them apart.
        mQuickCreationListener?.onQuickCreationModelReceived(QuickCreationResponse())
      })
  }

}
