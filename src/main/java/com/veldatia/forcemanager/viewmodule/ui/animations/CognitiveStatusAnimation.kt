/*
 * Plays the drawables listed in a typed array as a one-shot AnimationDrawable on a given
 * ImageView, showing each frame for 50 ms. show and start hop to the UI thread when needed and
 * attach the drawable to the view before playback begins. Every frame change passes through
 * selectDrawable, which records the index and posts the finish listener when the last frame is
 * reached. destroy recycles bitmap frames and detaches callbacks.
 */
package com.veldatia.forcemanager.viewmodule.ui.animations

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.viewmodule.utils.UtilsFunctions

class CognitiveStatusAnimation(private val imageView: ImageView, arrayRes: Int) : AnimationDrawable() {

    /**
     * Mirrors the index last passed to selectDrawable, which the base class also calls as it
     * advances frames.
     */
    private var currentIndex = 0
    private var animationFinishListener: AnimationFinishedListener? = null

    init {
        // One-shot stops playback on the last frame instead of looping; a caller may switch this
        // afterwards.
        setOneShot(true)

        val ta = imageView.context.resources.obtainTypedArray(arrayRes)
        var i = 0
        val leng = ta.length()
        while (i < leng) {
            val id = ta.getResourceId(i, -1)

            addFrame(imageView.context, id)
            i++
        }
        ta.recycle()
    }

    override fun getCurrentIndex() : Int {
        return currentIndex
    }

    @Throws(OutOfMemoryError::class)
    private fun addFrame(context: Context, drawableRes: Int) {
        try {
            val drawable = ContextCompat.getDrawable(context, drawableRes)!!
            addFrame(drawable, FRAME_DURATION)
        } catch (e: OutOfMemoryError) {
            throw e
        }
    }

    fun show() {
        if (UtilsFunctions.isOnUiThread()) {
            imageView.setImageDrawable(this)
        } else {
            UtilsFunctions.runOnUiThread(object : Runnable {
                override fun run() {
                    imageView.setImageDrawable(this@CognitiveStatusAnimation)
                }
            })
        }
    }

    /**
     * Off the UI thread, show and the base start run in one posted runnable, so the view still
     * gets the drawable before playback starts.
     */
    override fun start() {
        if (UtilsFunctions.isOnUiThread()) {
            show()
            super.start()
        } else {
            UtilsFunctions.runOnUiThread(object : Runnable {
                override fun run() {
                    show()
                    super@CognitiveStatusAnimation.start()
                }
            })
        }
    }

    @Throws(IllegalStateException::class)
    fun selectFrame(index: Int) {
        if (isRunning) {
            throw IllegalStateException("Cannot select a frame while already running")
        }
        selectDrawable(index)
    }

    override fun selectDrawable(index: Int): Boolean {
        // The base returns false when the index is already current, so reselecting the last frame
        // does not post the listener twice; with 10 frames it fires on index 9.
        val result = super.selectDrawable(index)
        currentIndex = index
        // Call the listener once the last frame has been reached
        if (result && index == numberOfFrames - 1 &&
                animationFinishListener != null) {
            // Post it instead of calling it immediately
            Handler().post(object : Runnable {
                override fun run() {
                    // Another frame may have been selected by the time the post runs; that
                    // mismatch is only reported through throwIfDebugging, and the listener still
                    // runs.
                    if (currentIndex != numberOfFrames - 1) {
                        val message = String.format("Animation finished callback called while not on last frame: %d of %d",
                                currentIndex, numberOfFrames)
                        UtilsFunctions.throwIfDebugging(IllegalStateException(message))
                    }
                    animationFinishListener!!.onAnimationFinished()
                }
            })
        }
        return result
    }

    fun setAnimationFinishedListener(animationFinishListener: AnimationFinishedListener) {
        this.animationFinishListener = animationFinishListener
    }


    fun destroy() {
        for (i in 0 until numberOfFrames) {
            val drawable = getFrame(i)
            if (drawable is BitmapDrawable) {
                drawable.bitmap.recycle()
            }
            drawable.callback = null
        }
        callback = null
    }

    interface AnimationFinishedListener {
        fun onAnimationFinished()
    }

    companion object {
        val TAG = CognitiveStatusAnimation::class.java.simpleName
        private const val FRAME_DURATION = 50 // in milliseconds
    }
}
