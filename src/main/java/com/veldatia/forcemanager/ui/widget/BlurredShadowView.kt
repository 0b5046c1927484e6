package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class BlurredShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var blurRadius = 10f // Default blur radius

    private var bitmap: Bitmap? = null // Bitmap for blur (only for older APIs)
    private var renderScript: RenderScript? = null // For APIs < 31
    private var blurScript: ScriptIntrinsicBlur? = null // For APIs < 31
    private var input: Allocation? = null // For APIs < 31
    private var output: Allocation? = null // For APIs < 31
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG) // For drawing the blurred view (only for older APIs)

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        clipChildren = false
        clipToPadding = false
        setBackgroundColor(Color.TRANSPARENT)

        // RenderScript exists only below API 31. Every Allocation and blur script below is created
        // from it, and all are destroyed in onDetachedFromWindow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            renderScript = RenderScript.create(context)
        }

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        // A bitmap needs a non-zero size, so creation waits for the first layout with width and
        // height above 0. The listener then removes itself and runs only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (width > 0 && height > 0) {
                    createBlurredBitmap()
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    // Method to set radius
    fun setBlurRadius(radius: Float) {
        // The radius is clamped to 1..25, a range ScriptIntrinsicBlur accepts. For example, 40
        // becomes 25 and 0 becomes 1.
        blurRadius = radius.coerceIn(1f, 25f) // Radius between 1 and 25

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            updateRenderEffect() // Update RenderEffect for API 31+
        } else {
            // blurScript stays null until createBlurredBitmap runs. The stored radius is applied
            // when the script is created.
            blurScript?.setRadius(blurRadius) // Update RenderScript for APIs < 31
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // Below API 31 this reallocates the bitmap at the new size. On API 31+
            // createBlurredBitmap does nothing.
            createBlurredBitmap()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                updateRenderEffect() // Update RenderEffect when size changes for API 31+
            }
        }
    }

    private fun updateRenderEffect() {
        val effect = RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP)
        setRenderEffect(effect)
    }

    private fun createBlurredBitmap() {
        if (width > 0 && height > 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Release the previous bitmap and Allocations before recreating them
            if (bitmap != null) {
                bitmap?.recycle()
                input?.destroy()
                output?.destroy()
                blurScript?.destroy()
            }
            try {
                // ARGB_8888 matches Element.U8_4, four bytes per pixel. A 200x100 view needs
                // 80,000 bytes.
                val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap = newBitmap
                input = Allocation.createFromBitmap(renderScript, newBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
                output = Allocation.createTyped(renderScript, input?.type)

                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                blurScript?.setRadius(blurRadius)
            } catch (e: Exception) {
                // On failure the fields may be only partly replaced; dispatchDraw still runs with
                // whatever is set.
                e.printStackTrace()
            }
        }
    }

    // On APIs < 31 the children are blurred with RenderScript here
    override fun dispatchDraw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            super.dispatchDraw(canvas) // On new APIs, the blur is applied via RenderEffect
        } else {
            applyBlurWithRenderScript(canvas) // Apply blur with RenderScript on older APIs
        }
    }

    private fun applyBlurWithRenderScript(canvas: Canvas) {
        if (width > 0 && height > 0) {
            try {
                // The bitmap is cleared on every frame so pixels from the last frame do not show
                // under transparent children.
                bitmap?.eraseColor(Color.TRANSPARENT)
                val tempCanvas = bitmap?.let { bmp -> Canvas(bmp) }
                tempCanvas?.save()
                // Without a bitmap the children are drawn unblurred straight onto the real canvas.
                super.dispatchDraw(tempCanvas ?: canvas) // Draw children onto the temporary bitmap
                tempCanvas?.restore()
                // The steps run in order: copy in, blur into output, copy back into the same
                // bitmap, then draw it.
                input?.copyFrom(bitmap) // Copy the drawn bitmap to input allocation

                blurScript?.setInput(input) // Set input for RenderScript
                blurScript?.forEach(output)  // Perform blur operation

                output?.copyTo(bitmap) // Copy blurred bitmap from output allocation
                bitmap?.let { canvas.drawBitmap(it, 0f, 0f, paint) } // Draw the blurred bitmap onto the original canvas
            } catch (e: Exception) {
                e.printStackTrace()
                super.dispatchDraw(canvas) // Fallback: just draw children without blur if error
            }
        } else {
            super.dispatchDraw(canvas) // If size is not valid, just draw children
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && renderScript == null) {
            renderScript = RenderScript.create(context)
            createBlurredBitmap()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clean up RenderScript resources
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            bitmap?.recycle()
            bitmap = null
            input?.destroy()
            input = null
            output?.destroy()
            output = null
            blurScript?.destroy()
            blurScript = null
            renderScript?.destroy()
            renderScript = null
        }
    }
}
