package com.veldatia.forcemanager.utils.kotlin_extensions

import android.view.View

/**
 * Set the visibility of this view to [View.VISIBLE].
 */
fun View.toVisible() {
    visibility = View.VISIBLE
}

/**
 * Set the visibility of this view to [View.GONE].
 */
fun View.toGone() {
    // GONE frees the view's layout space, while INVISIBLE keeps it.
    visibility = View.GONE
}

/**
 * Set the visibility of this view to [View.INVISIBLE].
 */
fun View.toInvisible() {
    visibility = View.INVISIBLE
}
