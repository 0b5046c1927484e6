/*
 * A menu section that holds an optional intent and request code for a caller to launch, passing
 * false as MenuSection's fourth argument.
 */
package com.veldatia.forcemanager.ui.widget.menu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

@SuppressLint("ViewConstructor")
open class IntentMenuSection(ctx: Context, position: Int, hasIcon: Boolean) :
    MenuSection(ctx, position, hasIcon, false) {

    var intent: Intent? = null
    /**
     * Stays 0 unless a caller sets it.
     */
    var requestCode = 0

}
