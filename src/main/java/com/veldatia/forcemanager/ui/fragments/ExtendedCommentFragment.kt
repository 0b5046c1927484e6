/*
 * Reuses AddCommentFragment's screen to show a comment read-only: after the base view setup it
 * hides the speak button and disables the text field. It also suppresses the options menu and
 * finishes the host activity on Up. newInstance passes the text in through the arguments bundle.
 */
package com.veldatia.forcemanager.ui.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class ExtendedCommentFragment : AddCommentFragment() {

////////////////////////////////////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super.onViewCreated, so these settings take effect once the base setup is
        // done.
        binding.fabSpeak.toGone()
        binding.tvCommentText.isFocusable = false
        binding.tvCommentText.isEnabled = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.finish()
                // Returning false after finishing lets normal menu processing continue, as the
                // Android menu contract allows.
                false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Read-only screen: no options menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

    }

    companion object {

        fun newInstance(currentText: String?): ExtendedCommentFragment {
            val fragment = ExtendedCommentFragment()
            val args = Bundle()
            // The text may be null and is stored under the "ARG_COMMENT_TEXT" key.
            args.putString("ARG_COMMENT_TEXT", currentText)
            fragment.arguments = args
            return fragment
        }

    }
}
