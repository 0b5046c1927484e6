/*
 * A lateral menu section that launches an intent and hides its view on update whenever
 * PermissionsManager.mustShowDeleteFakeDataSection returns false for the given context.
 */
package com.veldatia.forcemanager.ui.widget.menu

import android.annotation.SuppressLint
import android.content.Context
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

@SuppressLint("ViewConstructor")
class DeleteFakeDataSection(ctx: Context, position: Int, hasIcon: Boolean) :
    IntentMenuSection(ctx, position, hasIcon) {

    /**
     * This only hides the view and never makes it visible again.
     */
    override fun update(context: Context) {
        if (!PermissionsManager.mustShowDeleteFakeDataSection(context))
            view.toGone()
    }
}
