/*
 * Image view that fits its drawable to cover the whole view, then lets the user pinch to zoom and
 * drag to pan. resetToInitialState computes the cover scale, stores it as initialScale and centres
 * the image. Pinch steps multiply scale within initialScale and MAX_SCALE, and one-finger moves
 * translate the same matrix. The touch listener, the scale listener and the reset all share the
 * matrix and scale, and each change is pushed back through imageMatrix.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max

class ZoomableImageView : AppCompatImageView {
    companion object {
        private const val NONE: Int = 0
        private const val DRAG: Int = 1
        private const val ZOOM: Int = 2
        private const val MIN_SCALE: Float = 1.0f
        private const val MAX_SCALE: Float = 5.0f
    }

    private var scaleDetector: ScaleGestureDetector? = null
    private var matrix = Matrix()
    private var scale = 1.0f
    private var initialScale = 1.0f

    private var mode = NONE
    private val last = PointF()
    private val start = PointF()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        scaleType = ImageView.ScaleType.MATRIX
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        matrix = Matrix()

        // Every event reaches the scale detector first, and the listener returns true so the view
        // keeps the whole gesture.
        setOnTouchListener { _, event ->
            scaleDetector?.onTouchEvent(event)

            val curr = PointF(event.x, event.y)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    last.set(curr)
                    start.set(last)
                    mode = DRAG
                }
                MotionEvent.ACTION_MOVE -> {
                    // Panning works only when zoomed in past the fitted scale, so at initialScale
                    // the image stays centred.
                    if (mode == DRAG && scale > initialScale) {
                        val deltaX = curr.x - last.x
                        val deltaY = curr.y - last.y

                        matrix.postTranslate(deltaX, deltaY)

                        last.set(curr.x, curr.y)
                    }
                }
                MotionEvent.ACTION_UP -> mode = NONE
                MotionEvent.ACTION_POINTER_UP -> mode = NONE
            }

            imageMatrix = matrix
            // While zoomed in, the parent is asked not to intercept, so drags pan the image
            // instead of moving the container.
            parent.requestDisallowInterceptTouchEvent(scale > initialScale)
            true
        }
    }

    private fun resetToInitialState() {
        if (drawable == null) return

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()

        val scaleX = viewWidth / drawableWidth
        val scaleY = viewHeight / drawableHeight

        // The larger ratio covers the view and crops the overflow. A 1000x500 view and a 500x500
        // drawable give scale 2 and offsets 0 and -250, trimming 250 px at top and bottom.
        val initialScale = max(scaleX.toDouble(), scaleY.toDouble()).toFloat()
        initialScale.also { this.initialScale = it }

        matrix.reset()
        matrix.postScale(initialScale, initialScale)

        val scaledWidth = drawableWidth * initialScale
        val scaledHeight = drawableHeight * initialScale

        val xOffset = (viewWidth - scaledWidth) / 2
        val yOffset = (viewHeight - scaledHeight) / 2

        matrix.postTranslate(xOffset, yOffset)

        scale = initialScale
        imageMatrix = matrix
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (w != 0 && h != 0) {
            resetToInitialState()
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        // Before layout the size is 0, so fitting waits for onSizeChanged.
        if (width != 0 && height != 0) {
            resetToInitialState()
        }
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            val newScale = scale * scaleFactor

            // Example: from scale 2 with initialScale 2, a factor of 1.1 gives 2.2, applied around
            // the focal point. A step past MAX_SCALE is dropped, and one below initialScale snaps
            // back to the fitted state.
            if (newScale >= initialScale && newScale <= MAX_SCALE) {
                scale = newScale

                val focusX = detector.focusX
                val focusY = detector.focusY
                matrix.postScale(scaleFactor, scaleFactor, focusX, focusY)

                imageMatrix = matrix
            } else if (newScale < initialScale) {
                resetToInitialState()
            }

            return true
        }
    }
}
