/*
 * Draws an audio waveform as rounded vertical bars beside an MM:SS time label, in one of two
 * modes. While recording, addAmplitude appends each sample to a full history and to a rolling
 * window sized by calculateMaxSize, so the newest bars scroll in. Switching mode to PLAYBACK
 * resamples the full history to that width and colours the bars on either side of a playhead. In
 * playback, touches move the playhead and seek the attached MediaPlayer, and
 * updatePlayheadRunnable polls the player to advance it. onDraw reads the shared playheadPosition,
 * formattedTime and displayedAmplitudes on each frame.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.veldatia.forcemanager.R

class AudioVisualizerView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {

    enum class Mode {
        RECORDING,
        PLAYBACK
    }

    var mode: Mode = Mode.RECORDING
        set(value) {
            field = value
            // Resamples only when the new mode is PLAYBACK and there is history; setting RECORDING
            // leaves the current list on screen.
            prepareForPlayback()
            invalidate()
        }

    private var maxAmplitude: Float =
        Short.MAX_VALUE.toFloat() // ValÃ³r mÃ¡ximo estÃ¡ndar de audio PCM de 16 bits
    // Nominal bar width in pixels; onDraw scales it and the gap together when the bars do not fit.
    private var lineWidth: Float = 4f
    private var spaceBetweenBars: Float =
        ResourcesCompat.getFloat(context.resources, R.dimen.waveform_space_between_bars)
    private var maxSize: Int = 0
    private var cornerRadius: Float = 10f

    val rectAmplitude = RectF()
    // The colour set here is replaced before every bar is drawn.
    private val wavePaint: Paint =
            Paint().apply {
                color = context.getColor(R.color.actionMajor_500) // Color de la onda
                strokeWidth = 5f
                style = Paint.Style.FILL
            }

    private val timeTextPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = context.getColor(R.color.text_primary) // Color del texto
                textSize = context.resources.getDimension(R.dimen.waveform_text_size) // TamaÃ±o del texto
                textAlign = Paint.Align.LEFT
            }

    private val playheadPaint: Paint =
            Paint().apply {
                color = context.getColor(R.color.primary_black) // Color del playhead
                style = Paint.Style.FILL
            }

    private val barColorBefore = context.getColor(R.color.actionMajor_150)
    private val barColorAfter = context.getColor(R.color.actionMajor_500)

    // Bars currently drawn: a rolling window of recent samples while recording, or fullAmplitudes
    // resampled to maxSize after entering playback.
    private var displayedAmplitudes: MutableList<Float> = mutableListOf()
    // Every sample added since the last resetView, in order; it is never trimmed and is the source
    // for playback resampling.
    internal var fullAmplitudes: MutableList<Float> = mutableListOf()

    private var recordingAmplitudes: MutableList<Float> = mutableListOf()
    private val minBarHeight: Float = 5f

    var formattedTime: String = "00:00"
    // Fraction of the bar span from 0 to 1, set by touch or by updatePlayheadRunnable.
    var playheadPosition: Float = 0f // PosiciÃ³n del playhead

    // Computed here while height is still 0; onDraw recomputes all three before using them.
    var centerY = height / 2f
    var fontMetrics = timeTextPaint.fontMetrics
    var textBaselineY = centerY - (fontMetrics.bottom + fontMetrics.top) / 2

    // Referencia al MediaPlayer para seeking
    var mediaPlayer: MediaPlayer? = null
    var currentPlaybackPosition: Int = 0 // PosiciÃ³n de reproducciÃ³n en milisegundos

    // Clears samples, time label and playhead but does not call invalidate, so the change shows on
    // the next draw.
    fun resetView() {
        displayedAmplitudes = mutableListOf()
        fullAmplitudes = mutableListOf()
        recordingAmplitudes = mutableListOf()
        formattedTime = "%02d:%02d".format(0, 0)
        playheadPosition = 0f
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // Recomputes bar capacity for the new width, then trims the window to it.
        calculateMaxSize(newWidth)
        resizeDisplayedAmplitudes()
    }

    private fun resizeDisplayedAmplitudes() {
        // Keeps the newest maxSize samples, dropping from the front.
        if (displayedAmplitudes.size > maxSize) {
            displayedAmplitudes = displayedAmplitudes.takeLast(maxSize).toMutableList()
        }

        invalidate() // Redibuja la vista para reflejar los cambios
    }

    private fun calculateMaxSize(width: Int) {
        // Bars that fit in the padded width at nominal spacing, then reduced by ten and floored at
        // zero; with 1000 px of content, lineWidth 4 and a gap of 6, 1000 / 10 = 100 bars become
        // 90.
        maxSize = ((width - paddingLeft - paddingRight) / (lineWidth + spaceBetweenBars)).toInt()

        if (maxSize > 0) {
            maxSize = (maxSize - 10).coerceAtLeast(0)
        }
    }

    fun addAmplitude(amplitude: Float) {
        synchronized(displayedAmplitudes) {
            // Drops the oldest bar once the window is full; with maxSize 0, before layout, one bar
            // is still kept because an empty list skips the removal.
            if (displayedAmplitudes.isNotEmpty() && displayedAmplitudes.size >= maxSize) {
                displayedAmplitudes.removeAt(0)
            }

            // Floors the sample at minBarHeight before storing it in both lists.
            val newAmplitude = amplitude.coerceAtLeast(minBarHeight)
            displayedAmplitudes.add(newAmplitude)
            fullAmplitudes.add(newAmplitude)
            invalidate()
        }
    }

    // Linear resampling to desiredCount points that keeps the first and last samples. For [0, 10,
    // 20] and 5 points the step is 0.5, index 0.5 blends 0 and 10 into 5, giving [0, 5, 10, 15,
    // 20]; a one-element list yields copies of that value.
    private fun interpolateAmplitudes(
            desiredCount: Int,
            amplitudesList: List<Float>
    ): MutableList<Float> {
        if (amplitudesList.isEmpty() || desiredCount <= 0) {
            return mutableListOf()
        }

        val interpolatedList = mutableListOf<Float>()
        val step = if (amplitudesList.size > 1) (amplitudesList.size - 1).toFloat() / (desiredCount - 1) else 0f

        for (i in 0 until desiredCount) {
            val exactIndex = i * step
            val floorIndex = exactIndex.toInt()
            // Clamped so the last point, whose fraction is 0, does not read past the end.
            val ceilIndex = (floorIndex + 1).coerceAtMost(amplitudesList.size - 1)
            val fraction = exactIndex - floorIndex

            val interpolatedValue =
                    amplitudesList[floorIndex] * (1 - fraction) + amplitudesList[ceilIndex] * fraction
            interpolatedList.add(interpolatedValue)
        }
        return interpolatedList
    }

    fun prepareForPlayback() {
        if (mode == Mode.PLAYBACK) {
            if (fullAmplitudes.isNotEmpty()) {
                // Resampling to maxSize gives one bar per slot of the current width.
                val interpolated = interpolateAmplitudes(maxSize, fullAmplitudes)
                displayedAmplitudes = interpolated
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        try {
            // Calcular el ancho de todos los caracteres de golpe
            val allCharWidths = timeTextPaint.measureText(formattedTime)

            // Calcular la posiciÃ³n del texto segÃºn el modo
            val timeX: Float
            val startOffset: Float

            // In playback the label sits 20 px from the right edge and bars start at x 10; while
            // recording the label is at x 10 and bars start 50 px after it.
            if (mode == Mode.PLAYBACK) {
                // En modo playback, el texto se coloca a la derecha
                timeX = width - allCharWidths - 20f
                startOffset = 10f
            } else {
                // En modo grabaciÃ³n, el texto estÃ¡ fijo a la izquierda
                timeX = 10f
                startOffset = timeTextPaint.measureText(formattedTime) + 50f // Espaciado mÃ­nimo desde el texto
            }

            centerY = height / 2f
            fontMetrics = timeTextPaint.fontMetrics
            textBaselineY = centerY - (fontMetrics.bottom + fontMetrics.top) / 2

            // Dibujar el texto del tiempo
            canvas.drawText(formattedTime, timeX, textBaselineY, timeTextPaint)

            val endOffset: Float
            if (mode == Mode.PLAYBACK) {
                // Ends the bars at width minus label width minus 30, the same barEnd onTouchEvent
                // uses to map touches.
                endOffset = timeX - 10 // En modo playback, terminar antes del texto
            } else {
                endOffset = width.toFloat() // En modo grabaciÃ³n, extender hasta el final del layout
            }

            synchronized(displayedAmplitudes) {
                // Calcular el ancho total que ocuparÃ¡n todas las ondas
                val totalWaveWidth = displayedAmplitudes.size * lineWidth +
                        (displayedAmplitudes.size - 1) * spaceBetweenBars

                // Calcular el espacio disponible para las barras
                val availableSpace = endOffset - startOffset

                // Calcular dinÃ¡micamente el spacing entre barras
                val dynamicScaleFactor = if (totalWaveWidth > availableSpace) {
                    // Shrinks bar width and gap by one factor when the bars overflow; 100 bars of
                    // 4 px with 6 px gaps need 994 px, so 497 px of space gives 0.5.
                    availableSpace / totalWaveWidth
                } else {
                    1f
                }

                var currentX = startOffset
                // Places the playhead at the same fraction of the bar span that onTouchEvent
                // derived from the touch.
                val playbackX = startOffset + (endOffset - startOffset) * playheadPosition

                for (amplitude in displayedAmplitudes) {
                    // Height is proportional to the 16-bit peak, so an amplitude of 16383.5 fills
                    // half the view height.
                    val lineHeight = (amplitude / maxAmplitude * height).coerceAtLeast(minBarHeight)
                    rectAmplitude.set(currentX, height/2 - lineHeight / 2, currentX + lineWidth * dynamicScaleFactor, height/2 + lineHeight / 2)

                    if (mode == Mode.RECORDING) {
                        wavePaint.color = barColorAfter
                    } else {
                        val barCenter = currentX + (lineWidth * dynamicScaleFactor) / 2
                        // Bars whose centre lies left of the playhead use barColorAfter, the rest
                        // barColorBefore.
                        wavePaint.color = if (barCenter < playbackX) barColorAfter else barColorBefore
                    }

                    canvas.drawRoundRect(rectAmplitude, cornerRadius, cornerRadius, wavePaint)

                    currentX += (lineWidth + spaceBetweenBars) * dynamicScaleFactor
                }

                // En modo playback dibujar el playhead
                if (mode == Mode.PLAYBACK) {
                    playheadPaint.color = Color.BLACK
                    canvas.drawCircle(playbackX, height / 2f, 10f, playheadPaint)
                }
            }
        } catch (ex: Exception){
            // An exception while drawing is printed and the frame is left partly drawn.
            ex.printStackTrace()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Solo permitir interacciÃ³n en modo PLAYBACK
        if (mode != Mode.PLAYBACK) {
            return super.onTouchEvent(event)
        }

        return when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // 1. Actualizar posiciÃ³n visual del playhead
                val barStart = 10f
                val barEnd = width - timeTextPaint.measureText(formattedTime) - 30f
                // Maps x to a 0 to 1 fraction of the bar span: with width 1000 and an 80 px label,
                // barEnd is 890, so a touch at x 450 gives 440 / 880 = 0.5, which on a 60000 ms
                // track seeks to 30000 ms and shows 00:30.
                playheadPosition = ((event.x - barStart) / (barEnd - barStart)).coerceIn(0f, 1f)

                // 2. Actualizar el tiempo mostrado basado en la nueva posiciÃ³n
                mediaPlayer?.let { player ->
                    currentPlaybackPosition = (playheadPosition * player.duration).toInt()
                    updateTimeFromPosition(currentPlaybackPosition)

                    // 3. Realizar el seek en tiempo real
                    performSeek()
                }

                invalidate() // Redibujar con el nuevo tiempo y posiciÃ³n
                // Stops the parent, such as a scroll container, from taking over the drag while
                // scrubbing.
                parent.requestDisallowInterceptTouchEvent(true)
                // Consuming DOWN keeps the following MOVE events coming here; other actions fall
                // through to View.
                true
            }

            else -> super.onTouchEvent(event)
        }
    }

    // Polls the player every 50 ms while it plays, moving the playhead and label; it stops
    // rescheduling once playback stops, the player is null or the view has no handler, and this
    // class never posts it the first time.
    val updatePlayheadRunnable =
            object : Runnable {
                override fun run() {
                    mediaPlayer?.let { player ->
                        if (player.isPlaying) {
                            val currentPosition = player.currentPosition
                            val duration = player.duration
                            playheadPosition = currentPosition.toFloat() / duration.toFloat()
                            currentPlaybackPosition = currentPosition
                            updateTimeFromPosition(currentPosition)
                            invalidate()

                            // Continuar actualizando
                            handler?.postDelayed(this, 50)
                        }
                    }
                }
            }

    // Truncates to whole seconds: 125999 ms gives 125 s and "02:05"; minutes are not capped.
    internal fun updateTimeFromPosition(positionMs: Int) {
        val totalSeconds = positionMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60

        // Formato MM:SS
        formattedTime = String.format("%02d:%02d", minutes, seconds)
    }

    // Seeks to currentPlaybackPosition; with no player this does nothing.
    private fun performSeek() {
        mediaPlayer?.let { player ->
            player.seekTo(currentPlaybackPosition)
        }
    }
}
