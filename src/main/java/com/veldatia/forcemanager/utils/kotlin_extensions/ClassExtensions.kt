package com.veldatia.forcemanager.utils.kotlin_extensions

import android.app.Activity

/**
 * Return the log tag of the current class, trimmed to 22 chars.
 */
val Activity.logTag: String
    get() {
        val tag = javaClass.simpleName
        // Names over 22 characters keep only the first 22, so a 30-character class name yields 22.
        if (tag.length > 22)
        return tag.substring(
            0,
            22
        )
        return tag
    }
