/*
 * Rotates a view half a turn about its centre in 250 ms, from 0 to 180 degrees when state is true
 * and back otherwise, holding the final angle.
 */
package com.veldatia.forcemanager.ui.animation

import android.view.animation.Animation
import android.view.animation.RotateAnimation

class IndicatorAnimation(state: Boolean) : RotateAnimation(
  if (state) UP else DOWN,
  if (state) DOWN else UP,
  Animation.RELATIVE_TO_SELF,
  0.5f,
  Animation.RELATIVE_TO_SELF,
  0.5f
) {

  companion object {
    private const val TIME: Long = 250
    private const val UP: Float = 0f
    private const val DOWN: Float = 180f
  }

  init {
    this.fillAfter = true
    this.duration = TIME
  }
}
