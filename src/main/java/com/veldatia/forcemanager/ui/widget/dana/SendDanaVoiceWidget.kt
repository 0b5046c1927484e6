/*
 * Drives a MediaRecorder into an M4A file in the cache directory. While recording, it samples the
 * amplitude every 100 ms on the main thread to feed the waveform and the elapsed-time label. The
 * record, play, remove and send buttons are switched by visibility between three states: idle,
 * recording and recorded. The file plays through one reused MediaPlayer, is handed to the callback
 * on send, and is deleted by resetAudioSettings. The RECORD_AUDIO permission is requested through
 * the hosting activity, at most once per user action.
 */
package com.veldatia.forcemanager.ui.widget.dana

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.databinding.WidgetDanaVoiceBinding
import com.veldatia.forcemanager.ui.activity.PermissionActivity
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.widget.AudioVisualizerView
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.utils.kotlin_extensions.findActivity
import java.io.File

/**
 * Records a voice message with a live waveform, lets the user play it back or discard it, and
 * hands the audio file to an AudioCallback on send.
 */
class SendDanaVoiceWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseWidget<WidgetDanaVoiceBinding>(context, attrs, defStyle) {

    interface AudioCallback {
        fun onSendButtonClicked(path: String, name: String)
    }

    /**
     * Assigned in bindView; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSendMessageButton: FrameLayout
    lateinit var sendIcon: CustomImageView
    lateinit var recordIcon: CustomImageView
    lateinit var playIcon: CustomImageView
    lateinit var textLayout: RelativeLayout
    lateinit var audioViewer: AudioVisualizerView
    lateinit var playButton: FrameLayout
    lateinit var audioViewerContainer: LinearLayout
    lateinit var removeButton: FrameLayout
    lateinit var recordButton: FrameLayout

    val cardLayout: CardView
        get() = binding.cardText

    private var callback: AudioCallback? = null
    private var removeListener: (() -> Unit)? = null
    private var hideOnRemoving = false
    /**
     * Prevents repeated permission prompts from a single action; resetPermissionStateForUserAction
     * clears it.
     */
    private var permissionRequested = false

    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    private var audioFile: File? = null
    private var recording = false
    private var paused = false
    /**
     * Elapsed recording time is recordedMs, the total of finished runs, plus the time since
     * resumedAt while not paused.
     */
    private var recordedMs = 0L
    private var resumedAt = 0L

    private val sampler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself every SAMPLE_PERIOD_MS while a recorder exists, but draws only while
     * recording and not paused. It stops once the recorder is null or its callbacks are removed.
     */
    private val sampleAmplitude = object : Runnable {
        override fun run() {
            val current = recorder ?: return
            if (recording && !paused) {
                audioViewer.addAmplitude(current.maxAmplitude.toFloat())
                // For example, 5000 ms banked before a pause plus 70500 ms since resuming gives 75
                // s, shown as 01:15.
                val seconds = (recordedMs + SystemClock.elapsedRealtime() - resumedAt) / 1000
                audioViewer.formattedTime = "%02d:%02d".format(seconds / 60, seconds % 60)
                audioViewer.invalidate()
            }
            sampler.postDelayed(this, SAMPLE_PERIOD_MS)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater) =
        WidgetDanaVoiceBinding.inflate(inflater, this, true)

    override fun bindView() {
        mSendMessageButton = binding.widgetSendContainer
        sendIcon = binding.sendIcon
        recordIcon = binding.recordIcon
        playIcon = binding.titleIcon
        textLayout = binding.textLayout
        audioViewer = binding.audioViewer
        playButton = binding.widgetPlayContainer
        audioViewerContainer = binding.audioViewerContainer
        removeButton = binding.widgetRemoveContainer
        recordButton = binding.widgetRecordContainer
        super.bindView()
    }

    override fun configViews() {
        super.configViews()
        mSendMessageButton.setOnClickListener { onSendButtonClicked(it) }
        playButton.setOnClickListener { onPlayButtonClicked(it) }
        removeButton.setOnClickListener { onRemoveButtonClicked(it) }
        recordButton.setOnClickListener { onRecordButtonClicked(it) }
        // The widget starts idle, with only the record button showing.
        showIdle()
    }

    /**
     * Always true; the microphone permission is checked in requestRecordingPermissionAndStart
     * instead.
     */
    override fun hasPermission(): Boolean = true

    override fun initPresenter() {}

    fun setCallback(callback: AudioCallback?) {
        this.callback = callback
    }

    fun setRemoveListener(listener: () -> Unit) {
        removeListener = listener
    }

    fun setHideOnRemoving(hide: Boolean) {
        hideOnRemoving = hide
    }

    fun isRecording(): Boolean = recording

    /**
     * Lets the next requestRecordingPermissionAndStart ask for the permission again.
     */
    fun resetPermissionStateForUserAction() {
        permissionRequested = false
    }

    /**
     * Starts recording when the permission is granted; otherwise asks for it once. The host
     * calls this again when the permission arrives.
     */
    fun requestRecordingPermissionAndStart() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording()
        } else if (!permissionRequested) {
            permissionRequested = true
            // A PermissionActivity asks through its own method, and any other Activity goes
            // through ActivityCompat with REQUEST_RECORD_AUDIO. If no Activity is found, nothing
            // is asked, yet permissionRequested stays true until the next tap.
            when (val activity = context.findActivity()) {
                is PermissionActivity -> activity.requestRecordAudioPermission()
                is Activity -> ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO
                )
            }
        }
    }

    fun pauseRecording(pause: Boolean) {
        val current = recorder ?: return
        // Returns with no change when there is no recorder, when not recording, when the state
        // already matches, or below API 24, where MediaRecorder cannot pause.
        if (!recording || paused == pause || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        if (pause) {
            current.pause()
            // Pausing banks the run since resumedAt into recordedMs, and resuming restarts
            // resumedAt, so paused time is never counted.
            recordedMs += SystemClock.elapsedRealtime() - resumedAt
        } else {
            current.resume()
            resumedAt = SystemClock.elapsedRealtime()
        }
        paused = pause
    }

    fun onRecordButtonClicked(view: View?) {
        if (recording) {
            stopRecording()
        } else {
            // Each tap clears the asked-once flag, so a denied permission can be requested again.
            resetPermissionStateForUserAction()
            requestRecordingPermissionAndStart()
        }
    }

    fun onPlayButtonClicked(view: View?) {
        val file = audioFile ?: return
        val current = player
        // A tap while playing pauses; the next tap resumes the same player from where it stopped.
        if (current != null && current.isPlaying) {
            current.pause()
            return
        }
        // The player is created and prepared synchronously once, then kept until releasePlayer. On
        // completion it seeks to 0, so the next tap replays from the start.
        val mediaPlayer = current ?: MediaPlayer().apply {
            setDataSource(file.absolutePath)
            prepare()
            setOnCompletionListener { it.seekTo(0) }
            player = this
        }
        audioViewer.mediaPlayer = mediaPlayer
        mediaPlayer.start()
        // Starts the waveform's playhead updates for the player just assigned.
        audioViewer.post(audioViewer.updatePlayheadRunnable)
    }

    fun onRemoveButtonClicked(view: View?) {
        resetAudioSettings()
        if (hideOnRemoving) {
            // The widget hides only after setHideOnRemoving(true); the listener runs either way.
            visibility = GONE
        }
        removeListener?.invoke()
    }

    fun onSendButtonClicked(view: View?) {
        if (recording) {
            // Stopping first completes the file. If the stop fails, the file is dropped and
            // nothing is sent.
            stopRecording()
        }
        val file = audioFile ?: return
        // The player is released, but the file itself is not deleted here.
        releasePlayer()
        callback?.onSendButtonClicked(file.absolutePath, file.name)
    }

    /**
     * Stops any recording or playback, deletes the recorded file and shows the idle state.
     */
    fun resetAudioSettings() {
        sampler.removeCallbacks(sampleAmplitude)
        recorder?.let {
            try {
                it.stop()
            } catch (e: RuntimeException) {
                // stop right after start leaves no valid file
            }
            it.release()
        }
        recorder = null
        recording = false
        paused = false
        releasePlayer()
        // The receiver of onSendButtonClicked has to read or copy the file before this reset runs,
        // because the file is deleted here.
        audioFile?.delete()
        audioFile = null
        audioViewer.resetView()
        audioViewer.mode = AudioVisualizerView.Mode.RECORDING
        audioViewer.invalidate()
        showIdle()
    }

    private fun startRecording() {
        if (recording) return
        // Clears any earlier recorder, player and file before the new recording begins.
        resetAudioSettings()
        // Naming by the current milliseconds gives each recording a new file.
        val file = File(context.cacheDir, "dana_voice_${System.currentTimeMillis()}.m4a")
        // API 31 and up use the constructor that takes a Context; older versions use the
        // no-argument one.
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
        try {
            // MediaRecorder needs its source, format, encoder and output file set in this order
            // before prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder.release()
            return
        }
        recorder = mediaRecorder
        audioFile = file
        recording = true
        recordedMs = 0L
        resumedAt = SystemClock.elapsedRealtime()
        // The whole widget is shown again, since a remove may have hidden it.
        visibility = VISIBLE
        recordButton.visibility = VISIBLE
        playButton.visibility = GONE
        removeButton.visibility = VISIBLE
        mSendMessageButton.visibility = VISIBLE
        // Sampling starts with an immediate first run.
        sampler.post(sampleAmplitude)
    }

    private fun stopRecording() {
        sampler.removeCallbacks(sampleAmplitude)
        val current = recorder ?: return
        try {
            // stop throws when nothing usable was recorded. The file is then deleted, and the
            // widget returns to idle below.
            current.stop()
        } catch (e: RuntimeException) {
            audioFile?.delete()
            audioFile = null
        }
        current.release()
        recorder = null
        recording = false
        paused = false
        if (audioFile == null) {
            showIdle()
            return
        }
        // Recorded state: playback mode, with the play, remove and send buttons shown.
        audioViewer.mode = AudioVisualizerView.Mode.PLAYBACK
        recordButton.visibility = GONE
        playButton.visibility = VISIBLE
        removeButton.visibility = VISIBLE
        mSendMessageButton.visibility = VISIBLE
    }

    private fun releasePlayer() {
        player?.release()
        player = null
        audioViewer.mediaPlayer = null
    }

    private fun showIdle() {
        recordButton.visibility = VISIBLE
        playButton.visibility = GONE
        removeButton.visibility = GONE
        mSendMessageButton.visibility = GONE
    }

    override fun onDetachedFromWindow() {
        sampler.removeCallbacks(sampleAmplitude)
        // Detaching stops the recorder and the player but keeps the recorded file.
        stopRecording()
        releasePlayer()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SAMPLE_PERIOD_MS = 100L
        /**
         * The request code passed to ActivityCompat; the host's permission result handler must
         * match it.
         */
        const val REQUEST_RECORD_AUDIO = 2008
    }
}
