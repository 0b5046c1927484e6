/*
 * Connects the screen to the TtsStt voice engine. It registers itself as TtsStt's text listener
 * and passes scenes, voice levels, user input and extra actions straight on to the view. Call init
 * first, so TtsStt gets the repository before anything else. initializeAssistant then loads the
 * literals and starts TtsStt. onResume must run before onPause, because onPause reads the wake
 * lock that onResume creates.
 */
package com.veldatia.forcemanager.cognitive.activities

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.PowerManager
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.veldatia.forcemanager.cognitive.ttsstt.TtsStt
import com.veldatia.forcemanager.cognitive.utils.IntentUtils
import com.veldatia.forcemanager.repository.location.LocationRepository
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.manager.RepositoryManager
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene
import com.veldatia.forcemanager.viewmodule.ui.interfaces.CustomKeyInteract

import java.util.UUID

open class MainCognitivePresenter(protected var view: MainCognitivePresenterView, var ttsStt: TtsStt):
    TtsStt.OnTextReceivedListener {

    /**
     * Taken from RepositoryManager at construction; the !! throws NullPointerException if no model
     * repository has been set by then.
     */
    private var repository: CognitiveRepositoryI
    private var locationRepository: LocationRepository
    /**
     * Milliseconds, so 60000 is 60 seconds; the wake lock releases itself after this time.
     */
    private val timeOut: Long = 60000
    /**
     * Assigned only in onResume, so onPause before any onResume throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var wakeLock: PowerManager.WakeLock

    init {
        repository = RepositoryManager.modelRepository!!
        locationRepository = RepositoryManager.locationRepository
    }

    fun init() {
        ttsStt.setRepository(repository)
        view.setInitialState()
        view.askForPermissions(90)
    }

    fun initializeAssistant() {
        // TtsStt is initialised only after the literals arrive; on failure the error is only
        // printed and init is never called.
        repository.fetchLiterals().subscribe( {
            ttsStt.init()
        }, {
            it.printStackTrace()
        } )
        // Registered straight away, not after the fetch completes, so the listener is in place
        // whatever the fetch outcome.
        ttsStt.setOnTextReceivedListener(this)
    }

    fun onDestroy() {
        ttsStt.destroy()
    }

    fun setCurrentActionHints(actionHints: List<String>) {
        repository.setCurrentActionHints(actionHints)
    }

    fun forceOnListenEnd(forcedText: String, isUserEdit:Boolean = false) {
        // Text edited by the user goes out under a fixed response id, anything else gets a fresh one
        ttsStt.sendTextAndResponseId(forcedText,
            if(isUserEdit)
                "userInput"
            else
                UUID.randomUUID().toString())
    }

    fun onPause() {
        ttsStt.stop()
        ttsStt.hold()
        // The lock may already have timed out after 60 seconds, so it is released only while still
        // held.
        if(wakeLock.isHeld) { wakeLock.release() }
    }

    fun onResume(activity: AppCompatActivity) {
        val pm: PowerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Wake lock level that keeps the screen on
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
            "cognitive:wakelocktag")
        // Each resume creates a new lock, which ends on its own after the timeout even if onPause
        // never runs.
        wakeLock.acquire(timeOut)

        // Runs after the lock is taken; onPause calls hold on the same engine.
        ttsStt.release()
    }

    override fun showScene(baseScene: BaseScene, isLast: Boolean) {
        view.emitScene(baseScene, isLast)
    }

    override fun onVoiceGoing(dbs: Int) {
        view.onVoiceGoing(dbs)
    }

    override fun showUserInput(userInput: String) {
        view.showUserInput(userInput)
    }

    override fun executeExtraActions(holdScene: BaseScene?) {
        view.doExtraActions(holdScene)
    }

    fun action() {
        ttsStt.action()
    }

    fun getLastLocation(): Location? {
        return locationRepository.getLastLocation()
    }

    /**
     * Sends the clicked view's own key when it implements CustomKeyInteract; otherwise it fetches
     * the literal for genericKey first. Either way the text goes out under the scene's responseId.
     */
    fun onItemClick(view: View, scene: BaseScene, genericKey: String) {
        if(view is CustomKeyInteract) {
            ttsStt.sendTextAndResponseId(view.getKey(), scene.responseId)
        } else {
            repository.getLiteralByKeyAsyncObservable(genericKey).doOnNext {
                ttsStt.sendTextAndResponseId(it, scene.responseId)
            }.subscribe({}, { it.printStackTrace() })
        }
        // Runs at once after dispatch, so in the literal branch it can run before the literal is
        // emitted.
        ttsStt.clearResponseId()
    }

    /**
     * A blank address does nothing; the literal fetched for key becomes the chooser title.
     */
    fun openEmailIntent(context: Context, email: String, key: String) {
        if(email.isNotBlank()) {
            repository.getLiteralByKeyAsyncObservable(key).doOnNext {
                context.startActivity(Intent.createChooser(IntentUtils.getEmailIntent(email), it))
            }.subscribe({}, { it.printStackTrace() })
        }
    }

}
