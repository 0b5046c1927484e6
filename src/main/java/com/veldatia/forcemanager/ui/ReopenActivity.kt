/*
 * Closes itself as soon as it is created, showing nothing.
 */
package com.veldatia.forcemanager.ui

import android.app.Activity
import android.os.Bundle

class ReopenActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
