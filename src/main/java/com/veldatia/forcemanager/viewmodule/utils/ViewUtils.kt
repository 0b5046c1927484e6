/*
 * Small helpers that show or hide views and request the soft keyboard.
 */
package com.veldatia.forcemanager.viewmodule.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.show(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Both functions compile to a static show(View, boolean), so this JVM name keeps them apart.
 */
@JvmName("showView")
fun show(view: View?, visible: Boolean) {
    view?.show(visible)
}

fun showKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}
