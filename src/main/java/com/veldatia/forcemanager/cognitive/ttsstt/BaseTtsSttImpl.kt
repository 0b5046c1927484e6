/*
 * Shared base for voice input and output. It creates a VirtualAssistant, receives all of its
 * callbacks, and turns them into bottom-bar status changes and log lines. The status listener is
 * lateinit and is read without a check, so it must be set before stop, listen, testSpeaking or
 * onSpeakStart runs. Subclasses build on the internal helpers listen, speak and testSpeaking, and
 * on onListenEnd, which here only logs. Audio arriving in onVoiceGoing is turned into one loudness
 * level per chunk and passed to the text-received listener.
 */
package com.veldatia.forcemanager.cognitive.ttsstt

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.veldatia.forcemanager.fmcognitive.stt_tts.VirtualAssistant
import com.veldatia.forcemanager.repository.configuration.RepositoryConfig
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.network.responses.models.common.Interaction
import com.veldatia.forcemanager.repository.network.responses.models.scenes.AssistantTalkData
import com.veldatia.forcemanager.repository.network.responses.models.scenes.AssistantTalkScene
import com.veldatia.forcemanager.repository.network.responses.models.scenes.base.BaseScene
import com.veldatia.forcemanager.repository.network.utils.literals.LiteralTransformer
import com.veldatia.forcemanager.repository.utils.logInfo
import com.veldatia.forcemanager.viewmodule.ui.widgets.BottomBarStatusWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.BottomBarStatusWidget.Status

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.nio.ByteBuffer

import kotlin.math.log10
import kotlin.math.sqrt

/**
 * Base implementation of [TtsStt] on top of [VirtualAssistant]
 *
 * @property context Context
 */
abstract class BaseTtsSttImpl(protected val context: Context) : TtsStt,
    VirtualAssistant.Listeners {

    /**
     * Null until init runs; every use goes through a safe call, so calls made before init do
     * nothing.
     */
    internal var assistant: VirtualAssistant? = null
    /**
     * A subclass that reads this before setOnPartialTextListener is called gets an exception.
     */
    internal lateinit var onPartialTextChangeListener: OnPartialTextListener
    internal lateinit var onStatusChangeListener: OnStatusChangeListener
    /**
     * When set, release also calls action, and onListenStart feeds the repository's current hints
     * to the assistant.
     */
    internal var repository: CognitiveRepositoryI? = null
    internal var listener: TtsStt.OnTextReceivedListener? = null

    /**
     * Starts as an iterator over an empty list, so it yields nothing until a subclass replaces it.
     */
    internal var scenesIt: Iterator<BaseScene> = mutableListOf<BaseScene>().iterator()

    // <editor-fold description="TTS/STT commons actions">
    override fun init() {
        // Registers this object as the assistant's listener with the configured language; calling
        // init again replaces the previous assistant.
        assistant = VirtualAssistant(context, this, RepositoryConfig.lang)
        avoidSpeakTest()
    }

    override fun hold() {
        this.assistant?.hold()
        log("hold-->")
    }

    override fun release() {
        this.assistant?.release()
        // action runs only once a repository has been set.
        if (this.repository != null) action()
        log("release-->")
    }

    override fun isOnHold(): Boolean {
        // isOnHold is evaluated twice, once for the log and once for the result; with no assistant
        // both are false.
        log("isOnHold-->" + (assistant?.isOnHold() ?: false))
        return assistant?.isOnHold() ?: false
    }

    // </editor-fold>

    // <editor-fold description="TTS/STT other listeners user actions">
    override fun setOnTextReceivedListener(listener: TtsStt.OnTextReceivedListener) {
        this.listener = listener
    }

    override fun setRepository(repository: CognitiveRepositoryI) {
        this.repository = repository
    }

    override fun setOnPartialTextListener(onPartialTextListener: OnPartialTextListener) {
        onPartialTextChangeListener = onPartialTextListener
    }

    override fun setOnStatusChangeListener(onStatusChangeListener: OnStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener
    }

    override fun destroy() {
        assistant?.destroy()
    }

    override fun stop() {
        Log.d(this::class.java.simpleName, "stop")
        // WAITING is reported before the assistant stops, even when no assistant exists.
        onStatusChangeListener.onStatusChanged(Status.WAITING)
        assistant?.stopForce()
    }

    override fun clearResponseId() {
    }

    override fun sendTextAndResponseId(text: String, responseId: String) {
    }

    override fun setHints(hints: List<String>) {
    }

    // </editor-fold>

    // <editor-fold description="TTS/STT internal recurrent actions">
    internal fun listen() {
        Log.d(this::class.java.simpleName, "listen")
        onStatusChangeListener.onStatusChanged(Status.LISTENING)
        assistant?.listen(true)
    }

    // </editor-fold>

    // <editor-fold description="TTS/STT internal test actions">
    internal var speakTestIt: Iterator<String> = SentencesTest().sentences!!.iterator()

    /**
     * Reads the first test sentence. If it is non-empty, the iterator is rebuilt so testSpeaking
     * starts again from that sentence. If it is empty, as with the default list, the iterator is
     * left exhausted.
     */
    internal fun avoidSpeakTest() {
        // An empty first test sentence disables the speaking test
        if (speakTestIt.hasNext() && speakTestIt.next().isNotEmpty()) {
            speakTestIt = SentencesTest().sentences!!.iterator()
        }
    }

    /**
     * Each call feeds the next test sentence to onListenEnd as if it had been heard. Once the
     * sentences run out, it switches to real listening.
     */
    internal fun testSpeaking() {
        if (speakTestIt.hasNext()) {
            onStatusChangeListener.onStatusChanged(Status.FORWARD)
            onListenEnd(speakTestIt.next())
        } else {
            onStatusChangeListener.onStatusChanged(Status.LISTENING)
            listen()
        }
    }

    /**
     * Sends the given text straight to onListenEnd, bypassing recognition.
     */
    override fun testSpeaking(text: String) {
        onListenEnd(text)
    }
    // </editor-fold>

    // <editor-fold description="TTS/STT voice actions">

    internal fun speak(it: String) {
        // Removes the tags <s> and </s> before speaking, so "<s>Hi</s>" is spoken as "Hi". Does
        // nothing without an assistant.
        assistant?.apply {
            speak(it.replace("<s>", "").replace("</s>", ""), true)
        }
    }

    override fun onProcessStart() {
        log("onProcessStart")
    }

    override fun onProcessEnd(text: Any?) {
        log("onProcessEnd-->$text")
    }

    /**
     * Builds a sample talk scene with placeholder keys and runs LiteralTransformer on it on an io
     * thread. The result is dropped, and the transform is skipped without a repository.
     */
    @SuppressLint("CheckResult")
    private fun testParseLiterals() {
        val interaction = Interaction("key_to_parse", arrayOf())
        val data = AssistantTalkData(interaction, emptyList<Interaction>(), arrayOf("key_1", "key_2"))
        val message = AssistantTalkScene(data)
        Observable.just("String")
            .subscribeOn(Schedulers.io())
            .map {
                repository?.let {
                    LiteralTransformer.process(message, it)
                }
                message
            }.subscribe()
    }

    override fun onSpeakStart(text: String?) {
        onStatusChangeListener.onStatusChanged(Status.FORWARD)
        log("onSpeakStart-->$text")
    }

    override fun onSpeakEnd(text: String?) {
        log("onSpeakEnd-->$text")
    }

    override fun onReady() {
        log("onReady")
    }

    override fun onOffline() {
        log("onOffline")
    }

    override fun onOnline() {
        log("onOnline")
    }

    override fun onListenStart() {
        log("onListenStart")
        // Hints are fetched from the repository each time listening starts.
        repository?.let {
            assistant?.setHints(it.getCurrentHints())
        }
    }

    override fun onListenPartial(text: String?) {
        log("onListenPartial-->$text")
    }

    override fun onListenEnd(text: String) {
        log("onListenEnd-->$text")
    }

    override fun onVoiceStart() {
        log("onVoiceStart")
    }

    override fun onVoiceGoing(data: ByteArray) {
        // ByteBuffer reads big-endian by default; the reverseBytes call below swaps each sample,
        // so the data is treated as little-endian 16-bit samples.
        val buffer = ByteBuffer.wrap(data).asShortBuffer()
        // Capacity is data.size / 2, so an odd trailing byte is ignored.
        val shortArray = ShortArray(buffer.capacity())
        buffer.get(shortArray)
        val sx = DoubleArray(shortArray.size)
        for (i in shortArray.indices) {
            // Dividing by 32768 scales each sample to the range -1 up to just under 1.
            sx[i] = java.lang.Short.reverseBytes(shortArray[i]).toDouble() / 32768
        }

        // The last chunk may be shorter than 1792 samples. An empty data array yields no chunks
        // and no callback.
        val chunks: Sequence<List<Double>> = sx.asSequence().chunked(1792)

        val chunksRMS = mutableListOf<Double>()

        // One level is reported per chunk. For example, 3584 bytes (1792 samples) give one
        // callback, and 4000 bytes (2000 samples) give two.
        chunks.forEach { doubleArray ->
            val sum = doubleArray.fold(0.0) { a, i -> a + i * i }
            // Root mean square of the chunk: samples 0.5 and -0.5 give sum 0.5, divided by 2 is
            // 0.25, and sqrt gives 0.5.
            val rms = sqrt((sum / doubleArray.size))
            chunksRMS.add(rms)
            // Level in dB against a fixed reference, floored at 0. For rms 0.5: 0.5 /
            // 0.000224 is about 2231, log10 is 3.348, times 20 gives 66. A silent chunk (rms 0)
            // or one below the reference reports 0.
            listener?.onVoiceGoing((20 * log10(rms / 0.00022414737665141438)).coerceAtLeast(0.0).toInt())
        }
    }

    override fun onVoiceEnd() {
        log("onVoiceEnd")
    }

    // </editor-fold>

    override fun log(s: String) {
       logInfo(this, s)
    }

    /**
     * Receives the bottom-bar statuses set by stop, listen, testSpeaking and onSpeakStart.
     */
    interface OnStatusChangeListener {
        fun onStatusChanged(status: BottomBarStatusWidget.Status)
    }

    interface OnPartialTextListener {
        fun onPartialTextChanged(text: String?)
    }
}
