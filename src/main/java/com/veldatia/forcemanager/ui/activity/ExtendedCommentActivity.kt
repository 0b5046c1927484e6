/*
 * Reuses the add-comment screen to show a longer comment. The launch intent carries the current
 * text and a title. getActionBarTitle returns that title, and getFragment hands the text to an
 * ExtendedCommentFragment.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import com.veldatia.forcemanager.ui.fragments.ExtendedCommentFragment

class ExtendedCommentActivity : AddCommentActivity() {

    override fun getActionBarTitle(): String? {
        // If there are no extras, or ARG_TITLE is missing, the title falls back to an empty
        // string.
        if(intent.extras != null) {
            return intent.extras?.getString("ARG_TITLE") ?: ""
        }
        return ""
    }

    override fun getFragment(): ExtendedCommentFragment? {
        // Returns null when the intent has no extras. A missing text extra gives the fragment a
        // null string.
        if (intent != null && intent.extras != null) {
            return ExtendedCommentFragment.newInstance(
                intent.getStringExtra(
                    "ARG_COMMENT_TEXT"
                )
            )
        }

        return null
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context?, currentText: String?, title: String?): Intent {
            val intent = Intent(context, ExtendedCommentActivity::class.java)
            intent.putExtra("ARG_COMMENT_TEXT", currentText)
            intent.putExtra("ARG_TITLE", title)
            return intent
        }
    }
}
