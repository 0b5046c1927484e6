/*
 * The contract that TtsSttImp implements. Callers register a repository and listeners, then drive
 * the loop through action, hold, stop and destroy. OnTextReceivedListener receives each scene of
 * an answer, the text the user spoke, and the last scene when an extra action must run.
 */
package com.veldatia.forcemanager.cognitive.ttsstt

import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene

/**
 * Voice loop of the assistant: listens, sends what was heard to the cognitive repository and
 * speaks the scenes it answers with.
 */
interface TtsStt {
    fun init()
    fun hold()
    fun release()
    fun isOnHold(): Boolean
    fun action()
    fun stop()
    fun destroy()
    /**
     * In TtsSttImp, this resets the id sent with the next text to empty.
     */
    fun clearResponseId()
    fun sendTextAndResponseId(text: String, responseId: String)
    fun setHints(hints: List<String>)
    fun testSpeaking(text: String)
    fun setRepository(repository: CognitiveRepositoryI)
    fun setOnTextReceivedListener(listener: OnTextReceivedListener)
    fun setOnPartialTextListener(onPartialTextListener: BaseTtsSttImpl.OnPartialTextListener)
    fun setOnStatusChangeListener(onStatusChangeListener: BaseTtsSttImpl.OnStatusChangeListener)
    fun log(s: String)

    interface OnTextReceivedListener {
        // In TtsSttImp, isLast is true only for the final scene of an answer.
        fun showScene(baseScene: BaseScene, isLast: Boolean)
        fun onVoiceGoing(dbs: Int)
        fun showUserInput(userInput: String)
        fun executeExtraActions(holdScene: BaseScene?)
    }
}
