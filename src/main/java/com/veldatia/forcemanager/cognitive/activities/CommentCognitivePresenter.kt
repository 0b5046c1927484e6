/*
 * Connects the comment screen to a TtsStt speech component. initializeAssistant must run first: it
 * has the view load its initial state, then gives TtsStt the repository and this presenter as text
 * listener before calling init. Recognized words and voice levels from TtsStt are passed to the
 * view, while lifecycle calls stop, hold or release the engine and manage a screen-bright wake
 * lock limited to 60 seconds.
 */
package com.veldatia.forcemanager.cognitive.activities

import android.content.Context
import android.os.PowerManager

import androidx.appcompat.app.AppCompatActivity

import com.veldatia.forcemanager.cognitive.ttsstt.TtsStt
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.manager.RepositoryManager
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene

class CommentCognitivePresenter(
    private val view: CommentCognitivePresenterView,
    var ttsStt: TtsStt
) : TtsStt.OnTextReceivedListener {

    /**
     * The !! throws during construction if RepositoryManager.modelRepository is null.
     */
    private var repository: CognitiveRepositoryI = RepositoryManager.modelRepository!!

    private val timeOut: Long = 60 * 1000L
    /**
     * Assigned only in onResume; onPause reads it, relying on onResume having run first.
     */
    private lateinit var wakeLock: PowerManager.WakeLock

    fun initializeAssistant() {
        view.setInitialState()
        ttsStt.setRepository(repository)
        ttsStt.setOnTextReceivedListener(this)
        ttsStt.init()
    }

    fun onDestroy() {
        ttsStt.destroy()
    }

    fun onPause() {
        ttsStt.stop()
        ttsStt.hold()

        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    fun onResume(activity: AppCompatActivity) {
        val powerManager = (activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
        // A new lock is created on every resume; the previous one is released in onPause if still
        // held.
        wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "cognitive:wakelocktag"
        )
        wakeLock.acquire(timeOut)

        ttsStt.release()
    }

    override fun onVoiceGoing(dbs: Int) {
        view.onVoiceGoing(dbs)
    }

    override fun showUserInput(words: String) {
        view.showUserInput(words)
    }

    fun action() {
        ttsStt.action()
    }

    fun stop() {
        ttsStt.stop()
    }

    fun setHints(hints: List<String>) {
        ttsStt.setHints(hints)
    }

    /**
     * Scene callbacks from TtsStt do nothing on this screen.
     */
    override fun showScene(baseScene: BaseScene, isLast: Boolean) {}

    override fun executeExtraActions(holdScene: BaseScene?) {}
}
