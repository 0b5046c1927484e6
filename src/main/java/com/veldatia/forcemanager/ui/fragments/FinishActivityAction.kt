/*
 * Callback that finishes the fragment's host activity, or does nothing when the fragment has no
 * activity.
 */
package com.veldatia.forcemanager.ui.fragments

private class FinishActivityAction(
    private val fragment: DanaVoiceFragment
) : () -> Unit {
    override fun invoke(): Unit {
        fragment.activity?.finish()
    }
}
