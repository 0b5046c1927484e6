/*
 * Tints a Drawable in place with a color resource resolved through the given Context, and returns
 * the same Drawable so calls can be chained.
 */
package com.veldatia.forcemanager.utils.kotlin_extensions

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Drawable.tint(context: Context, @ColorRes color: Int): Drawable {
    setTint(ContextCompat.getColor(context, color))
    return this
}
