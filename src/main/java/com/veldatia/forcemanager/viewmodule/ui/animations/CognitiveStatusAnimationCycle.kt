/*
 * Chains three CognitiveStatusAnimation instances on one ImageView: an in sequence, a loop
 * sequence and an out sequence. start plays the in sequence. Its finish listener either starts the
 * loop or, in MANUAL_BUCLE mode, only shows it, so animateLoop can step it from a 0–100 level.
 * finish plays the out sequence, whose finish listener starts the cycle given to
 * setNextAnimationCycle.
 */
package com.veldatia.forcemanager.viewmodule.ui.animations

import android.widget.ImageView
import androidx.annotation.ArrayRes
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CognitiveStatusAnimationCycle(boundImageView: ImageView, mode: Mode,
                                    @ArrayRes inAnimationRes: Int, @ArrayRes bucleAnimationRes: Int, @ArrayRes outAnimationRes: Int) {

    /**
     * Set while a frame sweep runs; animateLoop calls made meanwhile are ignored.
     */
    private var running = false
    private val frameDelay = 5L
    /**
     * End frame of the previous sweep and start point of the next one.
     */
    private var lastSelectedFrame: Long = 0
    private val unit = TimeUnit.MILLISECONDS
    private var value: Long? = 0L
    private val inAnimation: CognitiveStatusAnimation
    private val outAnimation: CognitiveStatusAnimation
    private val bucleAnimation: CognitiveStatusAnimation

    private var nextAnimationCycle: CognitiveStatusAnimationCycle? = null

    init {
        inAnimation = CognitiveStatusAnimation(boundImageView, inAnimationRes)
        bucleAnimation = CognitiveStatusAnimation(boundImageView, bucleAnimationRes)
        // ONESHOT_BUCLE stops on the loop's last frame; the other modes leave it repeating.
        bucleAnimation.setOneShot(mode == CognitiveStatusAnimationCycle.Mode.ONESHOT_BUCLE)
        outAnimation = CognitiveStatusAnimation(boundImageView, outAnimationRes)

        if (mode == Mode.MANUAL_BUCLE) {
            inAnimation.setAnimationFinishedListener(object : CognitiveStatusAnimation.AnimationFinishedListener {
                override fun onAnimationFinished() {
                    bucleAnimation.show()
                }
            })
        } else {
            inAnimation.setAnimationFinishedListener(object : CognitiveStatusAnimation.AnimationFinishedListener {
                override fun onAnimationFinished() {
                    bucleAnimation.start()
                }
            })
        }

        outAnimation.setAnimationFinishedListener(object : CognitiveStatusAnimation.AnimationFinishedListener {
            override fun onAnimationFinished() {
                // setNextAnimationCycle must be called before the out sequence ends, or this
                // assertion throws.
                nextAnimationCycle!!.start()
            }
        })
    }

    fun start() {
        inAnimation.start()
    }

    fun finish() {
        outAnimation.start()
    }

    fun animateLoop(dBs: Int) {
        if (!running) {
            val dbsCapped = if (dBs > 100) 100 else dBs
            // Example with 21 frames: a level of 50 targets frame 20*50/100 = 10. From frame 4 the
            // sweep starts at 10-6+1 = 5 and emits 5..10. From 10 down to 4 it emits -9..-4, which
            // abs turns into 9..4. An unchanged target gives a count of zero, so nothing is
            // emitted and running is cleared.
            val yaxisFrame = ((bucleAnimation.numberOfFrames - 1) * dbsCapped / 100).toLong()
            val forwardSign = if (yaxisFrame - lastSelectedFrame > 0) 1 else -1
            val range = Math.abs(yaxisFrame - lastSelectedFrame) * forwardSign
            lastSelectedFrame = yaxisFrame
            running = true


            Observable.intervalRange(forwardSign * (yaxisFrame - range) + 1, Math.abs(range), 0, frameDelay, unit)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { frame ->
                        bucleAnimation.selectFrame(Math.abs(frame.toInt()))
                        value = frame
                    }
                    .doOnComplete { running = false }
                    .subscribe()
        }
    }

    enum class Mode {
        REPEAT_BUCLE, ONESHOT_BUCLE, MANUAL_BUCLE
    }

    fun setNextAnimationCycle(next: CognitiveStatusAnimationCycle) {
        nextAnimationCycle = next
    }


    fun destroy() {
        inAnimation.destroy()
        bucleAnimation.destroy()
        outAnimation.destroy()
    }


    companion object {
        val TAG = CognitiveStatusAnimationCycle::class.java.simpleName
    }
}
