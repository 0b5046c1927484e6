/*
 * Extension functions that set an Activity's transition animations by calling
 * overridePendingTransition. Each pairs an enter and an exit animation, drawn from the platform's
 * fade resources or the app's own slide resources.
 */
package com.veldatia.forcemanager.utils.kotlin_extensions

import android.app.Activity

import com.veldatia.forcemanager.R

fun Activity.fadeInFadeOut() {
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

fun Activity.slideInFromBottom() {
    overridePendingTransition(R.anim.bottom_up, android.R.anim.fade_out)
}

fun Activity.slideOutFromBottom() {
    overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down)
}

fun Activity.pushFromLeft() {
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
}

fun Activity.pushFromRight() {
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
}
