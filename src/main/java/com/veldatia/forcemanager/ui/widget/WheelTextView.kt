/*
 * Draws a vertical, wheel-like list of text rows that steps forward one row at a time, with the
 * current row at the centre and at most one row above and below. animateToNext drives
 * animationProgress from 0 to 1. onDraw shifts every row up by itemHeight times that progress, and
 * the end listener advances currentPosition. addItem starts a step itself once there are more than
 * two rows. An optional java.util.Timer repeats steps on a fixed interval until the last row is
 * reached.
 */
package com.veldatia.forcemanager.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.veldatia.forcemanager.R
import java.util.Timer
import java.util.TimerTask

class WheelTextView : View {
    
    private val items = mutableListOf<WheelItem>()
    private var currentPosition = 0
    private var animationProgress = 0f
    /**
     * Stays true from the start of a step until its end listener runs. While true, onDraw uses the
     * moving layout and animateToNext ignores calls.
     */
    private var isAnimating = false
    
    private var textColor = Color.BLACK
    private var textSize = 0f
    private var itemHeight = 0
    private var animationDuration = 0L
    private var autoScrollInterval = 0L
    
    private val textPaint: Paint
    private val textBounds = Rect()
    
    private var timer: Timer? = null
    
    private data class WheelItem(
        val text: String,
        val color: Int
    )
    
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        textSize = context.resources.getDimension(R.dimen.wheel_view_text_size)
        animationDuration = 500L
        autoScrollInterval = 2000L
        
        textPaint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            color = textColor
            textSize = this@WheelTextView.textSize
        }
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        textPaint.getTextBounds("Tg", 0, 2, textBounds)
        // Row height is the text height of "Tg" plus 20 px. For example, a 30 px glyph height
        // gives 50 px rows and a desired height of 150 px, which is room for three rows.
        itemHeight = textBounds.height() + 20
        
        val desiredHeight = itemHeight * 3
        val width = resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec)
        val height = resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        if (items.isEmpty()) return
        
        val centerX = width / 2f
        val centerY = height / 2f
        
        if (isAnimating) {
            if (currentPosition > 0) {
                // At progress 0.5 the row above sits at centerY - 1.5 * itemHeight with alpha (1 -
                // 0.75) * 0.5 = 0.125. From progress 2/3 onward it is fully transparent.
                val prevItemProgress = animationProgress
                val prevAlphaProgress = (1f - prevItemProgress * 1.5f).coerceAtLeast(0f)
                val prevY = centerY - itemHeight - (itemHeight * prevItemProgress)
                drawItem(canvas, currentPosition - 1, centerX, prevY, prevAlphaProgress * 0.5f)
            }
            
            val currentY = centerY - (itemHeight * animationProgress)
            drawItem(canvas, currentPosition, centerX, currentY, 1f - animationProgress * 0.5f)
            
            if (currentPosition < items.size - 1) {
                val nextY = centerY + itemHeight - (itemHeight * animationProgress)
                drawItem(canvas, currentPosition + 1, centerX, nextY, 0.5f + animationProgress * 0.5f)
            }
            
            // A row two below the current one is drawn only during a step, so the row that becomes
            // the new bottom fades in from alpha 0.
            if (currentPosition < items.size - 2) {
                val nextNextY = centerY + (itemHeight * 2) - (itemHeight * animationProgress)
                drawItem(canvas, currentPosition + 2, centerX, nextNextY,  animationProgress * 0.5f)
            }
        } else {
            if (currentPosition > 0) {
                drawItem(canvas, currentPosition - 1, centerX, centerY - itemHeight, 0.5f)
            }
            
            drawItem(canvas, currentPosition, centerX, centerY, 1f)
            
            if (currentPosition < items.size - 1) {
                drawItem(canvas, currentPosition + 1, centerX, centerY + itemHeight, 0.5f)
            }
        }
    }
    
    private fun drawItem(canvas: Canvas, position: Int, x: Float, y: Float, alpha: Float) {
        if (position < 0 || position >= items.size) return
        
        // Example with height 150: a row 50 px from centre at alpha 0.5 gets 0.5 * (1 - 50/75 *
        // 0.5) ≈ 0.33, painted as alpha 85, and scale 1 - 50/150 * 0.3 = 0.9.
        val distanceFromCenter = Math.abs(y - height / 2f)
        
        // Items fade out and shrink the farther they are from the vertical center
        val fadeAlpha = (alpha * (1f - (distanceFromCenter / (height / 2f)) * 0.5f)).times(255).toInt().coerceIn(0, 255)
        
        textPaint.color = items[position].color
        textPaint.alpha = fadeAlpha
        
        canvas.save()
        val scale = 1f - (distanceFromCenter / height) * 0.3f
        canvas.scale(scale, scale, x, y)
        
        // Moving the baseline down by a third of itemHeight roughly centres the glyphs on y.
        canvas.drawText(items[position].text, x, y + itemHeight / 3f, textPaint)
        canvas.restore()
    }
    
    fun animateToNext() {
        if (items.isEmpty() || isAnimating || currentPosition >= items.size - 1) return
        
        isAnimating = true
        
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = animationDuration
        animator.interpolator = DecelerateInterpolator()
        
        animator.addUpdateListener { animation ->
            animationProgress = animation.animatedValue as Float
            invalidate()
        }
        
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                // Progress returns to 0 as the position advances, so the static layout at the new
                // position matches the last animated frame, where the old current row already sat
                // one itemHeight above centre.
                animationProgress = 0f
                currentPosition++
                invalidate()
                
                // At the last row animateToNext always returns early, so the timer is cancelled
                // here instead of ticking on.
                if (currentPosition >= items.size - 1) {
                    stopAutoScroll()
                }
            }
        })
        
        animator.start()
    }
    
    fun setItems(newItems: List<String>) {
        // An empty list is ignored and the previous rows stay. Otherwise every row gets textColor
        // and the wheel restarts at the first row.
        if (newItems.isEmpty()) return
        
        items.clear()
        items.addAll(newItems.map { WheelItem(it, textColor) })
        currentPosition = 0
        invalidate()
    }
    
    fun addItem(text: String) {
        addItem(text, textColor)
    }
    
    fun addItem(text: String, color: Int) {
        items.add(WheelItem(text, color))
        
        // Example: adding a third row at position 0 steps to row 1, putting rows 0 to 2 on screen.
        // A row added while a step runs is appended but starts no second step.
        if (items.size > 2) {
            performHapticFeedback(
                HapticFeedbackConstants.KEYBOARD_PRESS
            )
            animateToNext()
        } else {
            invalidate()
        }
    }
    
    fun startAutoScroll() {
        // Also returns when there are no rows, since 0 >= -1.
        if (currentPosition >= items.size - 1) return
        
        // Cancelling first keeps at most one timer. The first tick comes after one full interval,
        // and post moves each tick from the timer thread onto the UI thread.
        stopAutoScroll()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                post {
                    if (currentPosition < items.size - 1) {
                        animateToNext()
                    } else {
                        stopAutoScroll()
                    }
                }
            }
        }, autoScrollInterval, autoScrollInterval)
    }
    
    fun stopAutoScroll() {
        timer?.cancel()
        timer = null
    }
    
    fun setAutoScrollInterval(intervalMs: Long) {
        autoScrollInterval = intervalMs
        
        // Only a running timer is restarted. Otherwise the new interval applies from the next
        // startAutoScroll.
        if (timer != null) {
            stopAutoScroll()
            startAutoScroll()
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops the timer from posting steps to a detached view.
        stopAutoScroll()
    }
}
