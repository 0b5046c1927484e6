/*
 * Runs a speech assistant for dictating a comment, stopping it on its own after a silent spell.
 * init builds the assistant in the configured language and starts listening. Each listen start
 * arms a one-shot auto-stop timer, and the first partial result cancels it. Final text goes to the
 * listener as user input, and the partial-text display is cleared. The shared timer is disposed
 * before action toggles the assistant and before destroy.
 */
package com.veldatia.forcemanager.cognitive.ttsstt

import android.content.Context
import android.util.Log

import com.veldatia.forcemanager.fmcognitive.stt_tts.VirtualAssistantComment
import com.veldatia.forcemanager.repository.configuration.RepositoryConfig

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class TtsSttImpComment(context: Context) : BaseTtsSttImpl(context) {

    /**
     * Seconds after a listen start with no partial result before stop() is called.
     */
    private val delayToStopInSeconds: Long = 20
    private var timer: Disposable? = null

    override fun init() {
        assistant = VirtualAssistantComment(context, this, RepositoryConfig.lang)
        avoidSpeakTest()
        assistant?.listen(true)
    }

    // Stops listening automatically if nothing is heard within the delay
    override fun onListenStart() {
        timer?.dispose()
        // Disposing the old timer first keeps at most one auto-stop pending; the delay emits once,
        // by default on RxJava's computation scheduler.
        timer = Observable.just(1).delay(delayToStopInSeconds, TimeUnit.SECONDS).subscribe({
            stop()
        }, this::handleError)
    }

    override fun onListenPartial(text: String?) {
        super.onListenPartial(text)
        onPartialTextChangeListener.onPartialTextChanged(text!!)
        timer?.dispose()
    }

    override fun onListenEnd(text: String) {
        super.onListenEnd(text)
        Log.d("Sas", "onListenEnd String : $text")
        listener?.showUserInput(text)
        onPartialTextChangeListener.onPartialTextChanged("")
    }

    private fun handleError(it: Throwable) {
        it.printStackTrace()
    }

    override fun destroy() {
        // A pending auto-stop must not stop the destroyed assistant.
        timer?.dispose()
        super.destroy()
    }

    override fun action() {
        // A timer armed earlier can no longer stop the session this toggle starts or ends.
        timer?.dispose()
        if (assistant != null && assistant!!.isListening)
            stop()
        else
            listen()
    }


    override fun setHints(hints: List<String>) {
        assistant?.setHints(hints)
    }
}
