/*
 * Kotlin extension helpers for logging under class-name tags, short toasts and soft keyboard
 * control. The logInfoOf function exposes logInfo to Java as a plain static call.
 */
package com.veldatia.forcemanager.repository.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

/**
 * Uses the runtime class's simple name, so subclasses log under their own name.
 */
val Any?.tagName: String get() = if (this == null) "No TAG" else this::class.java.simpleName

fun Any?.logInfo(info: String?) {
  Log.i(tagName, info ?: "Null info")
}

fun Context.showToast(message: String?) = Toast.makeText(this, message
    ?: "Null message", Toast.LENGTH_SHORT).show()

/**
 * When nothing has focus, a new unattached View is passed instead.
 */
fun Activity.hideKeyboard() = hideKeyboard(currentFocus ?: View(this))

fun Context.hideKeyboard(view: View) {
  (getSystemService(Context.INPUT_METHOD_SERVICE)
      as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.showKeyboard() {
  val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  // toggleSoftInput toggles the keyboard, so it hides a keyboard that is already showing.
  imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

@JvmName("logInfoOf")
fun logInfo(source: Any?, info: String?) = source.logInfo(info)
