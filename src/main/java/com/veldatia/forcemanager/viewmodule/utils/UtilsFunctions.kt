/*
 * Groups Android helpers for thread checks, resource lookup, random numbers, main-thread posting,
 * vibration and dp conversion. The shared Random is the only state kept between calls.
 */
package com.veldatia.forcemanager.viewmodule.utils

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import java.util.Random

object UtilsFunctions {
    val TAG: String = UtilsFunctions::class.java.simpleName

    fun isOnUiThread() = Looper.getMainLooper().thread == java.lang.Thread.currentThread()

    fun getResId(ctx: Context, defType:String, name: String):Int {
        return try {
            // getIdentifier returns 0 when no resource matches, so a missing name usually yields 0
            // rather than the -1 from the catch branch.
            val res = ctx.resources.getIdentifier(name, defType, ctx.packageName)
            res
        } catch (e:Exception) {
            Log.e(TAG, "$defType $name not found")
            -1
        }
    }

    fun getDrawableId(ctx: Context, name: String): Int { return getResId(ctx, "drawable", name)}

    fun throwIfDebugging(e: RuntimeException) {
            e.printStackTrace()
    }

    private val rnd = Random()
    /**
     * The result lies in [min, max), so randInt(3, 7) returns 3 to 6; nextInt throws if max does
     * not exceed min.
     */
    fun randInt(min: Int, max: Int): Int = rnd.nextInt(max - min) + min

    fun runOnUiThread(runnable: Runnable) {
        // Posting queues the runnable even when the caller is already on the main thread, so it
        // never runs inline.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(
            runnable
        )
    }

    fun vibrateDevice(context: Context, millis:Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        if(!vibrator.hasVibrator()) return

        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /**
     * Uses the system density rather than a context's and truncates the result: 3 dp at density
     * 2.75 gives 8 px.
     */
    fun dpToPx(dp:Int):Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    fun printAnimationXML(prefix:String, startIndex:Int, endIndex:Int) {
    }
}
