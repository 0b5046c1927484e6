/*
 * Extends BaseTtsSttImpl with the request and answer cycle. onListenEnd passes the heard text to
 * sendTextAndResponseId. That method holds one repository request at a time and delivers its
 * answer on the main thread to showResponse. showResponse shows every scene, stores the answer id
 * for the next turn and queues the spoken texts. speakNext speaks one text per onSpeakEnd, and
 * when the queue is empty it either hands the last scene to executeExtraActions or starts
 * listening again.
 */
package com.veldatia.forcemanager.cognitive.ttsstt

import android.content.Context
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.ActivityFinisher
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.Holdable
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.Inputable
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.MapsNavigable
import com.veldatia.forcemanager.repository.interfaces.sceneInterfaces.PhoneCallable
import com.veldatia.forcemanager.repository.network.responses.models.common.BaseResponse
import com.veldatia.forcemanager.repository.network.responses.models.common.Interaction
import com.veldatia.forcemanager.repository.network.responses.models.scenes.AssistantTalkData
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.StandardSceneData
import com.veldatia.forcemanager.viewmodule.ui.widgets.BottomBarStatusWidget.Status
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Conversation loop: what is heard goes to the repository with the current response id; the
 * answer's scenes are shown, their texts spoken, and then the assistant listens again unless the
 * last scene asks for an extra action (hold, input, call, navigation, close).
 */
open class TtsSttImp(context: Context) : BaseTtsSttImpl(context) {

    /**
     * Holds the id of the last answer, sent with the next text; it starts empty and
     * clearResponseId resets it.
     */
    private var responseId: String = ""
    /**
     * Holds the only request in flight; disposing it before a new one keeps a stale answer from
     * being shown.
     */
    private var request: Disposable? = null
    /**
     * Holds the texts of the current answer still to be spoken; speakNext takes one each time.
     */
    private var pendingTexts: Iterator<String> = emptyList<String>().iterator()
    /**
     * Kept until every text has been spoken, then checked once for an extra action and cleared.
     */
    private var lastScene: BaseScene? = null

    override fun action() {
        // A null assistant counts as idle, so action starts listening.
        val busy = assistant?.isListening == true || assistant?.isSpeaking == true
        if (busy) stop() else listen()
    }

    override fun onListenEnd(text: String) {
        super.onListenEnd(text)
        listener?.showUserInput(text)
        onListenEndAction(text)
    }

    /**
     * Sends what was heard to the assistant.
     */
    open fun onListenEndAction(text: String) {
        sendTextAndResponseId(text, responseId)
    }

    override fun sendTextAndResponseId(text: String, responseId: String) {
        // Without a repository, nothing is sent and the status is left unchanged.
        val repository = repository ?: return
        request?.dispose()
        onStatusChangeListener.onStatusChanged(Status.LOADING)
        // The request runs on the io scheduler and its result arrives on the main thread; an error
        // sets the status to WAITING without speaking or listening again.
        request = repository.getConversation(text, responseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showResponse(it) }, {
                log("conversation error-->${it.message}")
                onStatusChangeListener.onStatusChanged(Status.WAITING)
            })
    }

    override fun clearResponseId() {
        responseId = ""
    }

    override fun setHints(hints: List<String>) {
        assistant?.setHints(hints)
    }

    override fun destroy() {
        request?.dispose()
        super.destroy()
    }

    private fun showResponse(response: BaseResponse) {
        responseId = response.id
        val scenes = response.conversation.scenes
        val texts = mutableListOf<String>()
        // With three scenes, isLast is false, false, then true.
        scenes.forEachIndexed { index, scene ->
            listener?.showScene(scene, index == scenes.lastIndex)
            texts.addAll(spokenTexts(scene))
        }
        // With no scenes, lastScene is null and there are no texts, so speakNext starts listening
        // at once.
        lastScene = scenes.lastOrNull()
        pendingTexts = texts.iterator()
        speakNext()
    }

    private fun spokenTexts(scene: BaseScene): List<String> {
        // Only these two scene data types have spoken text: the introduction first, then the
        // voices.
        val interactions: List<Interaction> = when (val data = scene.sceneData) {
            is StandardSceneData -> listOf(data.introduction) + data.voices
            is AssistantTalkData -> listOf(data.introduction) + data.voices
            else -> emptyList()
        }
        // Blank texts are dropped, so speak is never called with one.
        return interactions.map { it.text }.filter { it.isNotBlank() }
    }

    override fun onSpeakEnd(text: String?) {
        super.onSpeakEnd(text)
        speakNext()
    }

    private fun speakNext() {
        if (pendingTexts.hasNext()) {
            speak(pendingTexts.next())
            return
        }
        val scene = lastScene
        // Cleared so that a later onSpeakEnd with an empty queue listens instead of repeating the
        // extra action.
        lastScene = null
        // These scene types stop the loop at WAITING and let the listener act; any other scene, or
        // none, starts the next turn.
        if (scene is Holdable || scene is Inputable || scene is ActivityFinisher ||
            scene is MapsNavigable || scene is PhoneCallable
        ) {
            onStatusChangeListener.onStatusChanged(Status.WAITING)
            listener?.executeExtraActions(scene)
        } else {
            listen()
        }
    }
}
