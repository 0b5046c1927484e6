/*
 * Runs a screen where the user dictates a comment and ends it by saying or tapping a save or
 * discard phrase. It builds a CommentCognitivePresenter around TtsSttImpComment and registers
 * itself for status and partial-text callbacks, so recognized speech is shown in the
 * CommentCognitiveWidget. setInitialState loads both phrases from the repository, adds them as
 * bottom bar actions and speech hints. Recognized input containing a phrase finishes the activity
 * with RESULT_OK plus the comment, or RESULT_CANCELED. Action button taps are debounced through an
 * RxJava emitter before reaching presenter.action(), and lifecycle calls are forwarded to the
 * presenter.
 */
package com.veldatia.forcemanager.cognitive.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.veldatia.forcemanager.cognitive.R
import com.veldatia.forcemanager.cognitive.ttsstt.BaseTtsSttImpl
import com.veldatia.forcemanager.cognitive.ttsstt.TtsSttImpComment
import com.veldatia.forcemanager.repository.manager.RepositoryManager
import com.veldatia.forcemanager.repository.utils.hideKeyboard
import com.veldatia.forcemanager.repository.utils.logInfo
import com.veldatia.forcemanager.viewmodule.ui.widgets.BottomBarStatusWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.BottomBarWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.CommentCognitiveWidget
import com.veldatia.forcemanager.viewmodule.utils.UtilsFunctions

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

import java.util.Locale
import java.util.concurrent.TimeUnit

class CommentCognitiveActivity : AppCompatActivity(), CommentCognitivePresenterView, BaseTtsSttImpl.OnStatusChangeListener,
    BaseTtsSttImpl.OnPartialTextListener {

    private lateinit var presenter: CommentCognitivePresenter

    private var observable: Observable<String>? = null
    /**
     * Set when the observable is subscribed inside createObserverAndEmitter, which happens before
     * the click listener that uses it is installed.
     */
    private var globalEmitter: ObservableEmitter<String>? = null
    private var buttonDisposable: Disposable? = null

    /**
     * Both stay empty until the zip in setInitialState delivers the two literals;
     * checkIfMustSaveOrDiscard ignores a phrase while it is empty.
     */
    private var saveText: String = ""
    private var discardText: String = ""

    private lateinit var bottomBarWidget: BottomBarWidget

    companion object {
        const val BUNDLE_COMMENT_TEXT: String = "bundleComment"

        const val REQUEST_CODE = 1000
        const val VIBRATE_MILLIS: Long = 200L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.comment_cognitive_layout)
        bottomBarWidget = findViewById<CommentCognitiveWidget>(R.id.commentCognitiveWidget).findViewById(R.id.bottomBarWidget)

        // Touching the text area stops the speech component and consumes the event; the listener
        // only fires after initPresenter has assigned presenter.
        findViewById<CommentCognitiveWidget>(R.id.commentCognitiveWidget).setOnTouchTextAreaListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                presenter.stop()
                return true
            }
        })

        initPresenter()
        createObserverAndEmitter()
    }

    private fun initPresenter() {
        // presenter is assigned before initializeAssistant runs, which matters because that call
        // reaches setInitialState, whose zip callback uses presenter.setHints.
        presenter = CommentCognitivePresenter(this, TtsSttImpComment(this))
        presenter.ttsStt.setOnStatusChangeListener(this)
        presenter.ttsStt.setOnPartialTextListener(this)
        presenter.initializeAssistant()
    }

    private fun onButtonActionPressed() {
        hideKeyboard(findViewById<CommentCognitiveWidget>(R.id.commentCognitiveWidget))
        findViewById<CommentCognitiveWidget>(R.id.commentCognitiveWidget).setCursorEnd()
        UtilsFunctions.vibrateDevice(this, VIBRATE_MILLIS)
        presenter.action()
    }

    private fun createObserverAndEmitter() {
        var isFirstTime = true
        // The observable and its subscription are built only once per activity instance.
        if (observable == null) {
            observable = Observable.create { emitter ->
                globalEmitter = emitter
                emitter.onNext("")
            }

            // Debounces button presses; the initial emission on subscribe is ignored
            buttonDisposable = observable?.debounce(300, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext {
                    if (!isFirstTime)
                        onButtonActionPressed()
                    isFirstTime = false
                }
                ?.subscribe()
        }

        findViewById<CommentCognitiveWidget>(R.id.commentCognitiveWidget).setOnButtonActionPressedListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The emitted value is never read; each emission only marks a tap for the
                    // debounce.
                    globalEmitter?.onNext("")
                }
            }
        )
    }

    private fun getSaveTextRunnable(): Runnable {
        return Runnable {
            // Vibrates for 80 ms (200 - 120), shorter than the action-button vibration.
            UtilsFunctions.vibrateDevice(this, VIBRATE_MILLIS - 120)
            // The returned comment has the spoken commands removed by getCommentText.
            setResult(Activity.RESULT_OK, Intent().putExtra(BUNDLE_COMMENT_TEXT, getCommentText()))
            finish()
        }
    }

    private fun getDiscardTextRunnable(): Runnable {
        return Runnable {
            UtilsFunctions.vibrateDevice(this, VIBRATE_MILLIS - 120)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    // Comment text without the spoken save/discard commands
    private fun getCommentText(): String {
        // Matching ignores case and removes every occurrence; for saveText "save", "Visit done
        // Save" becomes "Visit done " with the trailing space kept.
        return findViewById<EditText>(R.id.comment).text.toString()
            .replace(saveText, "", true)
            .replace(discardText, "", true)
    }

    override fun setInitialState() {
        // If modelRepository is null, neither observable exists and the phrases and bottom bar
        // actions are never set.
        val saveTextObs = RepositoryManager.modelRepository?.getLiteralByKeyAsyncObservable(
            getString(R.string.key_watson_assistantInput_save_text)
        )
        val discardTextObs = RepositoryManager.modelRepository?.getLiteralByKeyAsyncObservable(
            getString(R.string.key_watson_assistantInput_discard_text)
        )

        // zipWith pairs the first save literal with the first discard literal, so hints, fields
        // and actions are set only once both have arrived; errors go to onError.
        saveTextObs?.zipWith(
            discardTextObs,
            BiFunction<String, String, Unit> { saveTextObs, discardTextObs ->
                presenter.setHints(listOf(saveTextObs, discardTextObs))
                saveText = saveTextObs
                discardText = discardTextObs

                bottomBarWidget.addAction(saveText, getSaveTextRunnable(), false)
                bottomBarWidget.addAction(discardText, getDiscardTextRunnable(), false)
            }
        )?.subscribe({}, { onError(it) })
    }

    override fun showUserInput(userInput: String) {
        if (!TextUtils.isEmpty(userInput)) {
            // The text is added to the widget before the check, so the save path reads a comment
            // that still contains the command and relies on getCommentText to strip it.
            findViewById<CommentCognitiveWidget>(R.id.commentCognitiveWidget).addText(userInput)
            checkIfMustSaveOrDiscard(userInput)
        }
    }

    /**
     * Save is checked first, so input containing both phrases saves; the match is a lower-cased
     * substring test, e.g. saveText "Save" matches "please save now". The Boolean result is not
     * used by showUserInput.
     */
    private fun checkIfMustSaveOrDiscard(userInput: String): Boolean {
        val locale = Locale.getDefault()
        val loweredUserInout = userInput.lowercase(locale)
        if (saveText.isNotEmpty() && loweredUserInout.contains(saveText.lowercase(locale))) {
            getSaveTextRunnable().run()
            return true
        }
        if (discardText.isNotEmpty() && loweredUserInout.contains(discardText.lowercase(locale))) {
            getDiscardTextRunnable().run()
            return true
        }
        return false
    }

    override fun onComplete() {}

    override fun onError(throwable: Throwable) {}

    override fun onPartialTextChanged(text: String?) {
        // Null, empty or whitespace-only partial text is ignored.
        if (text != null && !text.isBlank() && !TextUtils.isEmpty(text)) {
            findViewById<CommentCognitiveWidget>(R.id.commentCognitiveWidget).addTextPartial(text)
        }
    }

    override fun onStatusChanged(status: BottomBarStatusWidget.Status) {
        findViewById<CommentCognitiveWidget>(R.id.commentCognitiveWidget).setBottomBarStatus(status)
    }

    override fun onVoiceGoing(dbs: Int) {
        findViewById<CommentCognitiveWidget>(R.id.commentCognitiveWidget).onVoiceGoing(dbs)
    }

    override fun onResume() {
        // The presenter acquires a fresh wake lock and releases the speech component here.
        presenter.onResume(this)
        super.onResume()
    }

    override fun onDestroy() {
        // Disposes the debounced button subscription before destroying the speech component, so no
        // pending tap reaches presenter.action() afterwards.
        buttonDisposable?.dispose()
        presenter.onDestroy()
        hideKeyboard()
        super.onDestroy()
    }

    override fun onPause() {
        logInfo("onPause")
        // The presenter stops speech and releases the wake lock acquired in onResume.
        presenter.onPause()
        super.onPause()
    }
}
