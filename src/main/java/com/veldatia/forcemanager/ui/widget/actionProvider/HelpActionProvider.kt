/*
 * Feeds the help layout to the fast-filter action view, which inflates and wires it.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider

import android.content.Context

import com.veldatia.forcemanager.R

class HelpActionProvider(context: Context) : FastFilterActionProvider(context) {
    override fun getLayout(): Int {
        return R.layout.help_action_provider
    }
}
