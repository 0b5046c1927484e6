/*
 * Lists email recipients passed through the launching intent. newInstance packs the list as a
 * Serializable under "valueList" and a title under "titleList". getFragment reads the list back
 * into an EmailListFragment, and the action bar title is read from the intent. Closing runs the
 * pushFromLeft transition.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.veldatia.forcemanager.model.RelatedEntity
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2
import com.veldatia.forcemanager.ui.fragments.lists.EmailListFragment
import com.veldatia.forcemanager.utils.kotlin_extensions.pushFromLeft

import java.io.Serializable

open class EmailListActivity : BaseListFragmentActivityContainer2() {

    var valueList: List<RelatedEntity.Recipient>? = null

    companion object {
        const val LIST_OF_VALUES = "valueList"
        const val LIST_TITLE = "titleList"

        fun newInstance(
            context: Context?,
            valueListArrayList: List<RelatedEntity.Recipient>?,
            titleText: String?)
        =
            Intent(context, EmailListActivity::class.java).apply {
                // When a context is given, the intent is limited to the caller's own package. A
                // null context leaves it unrestricted by package.
                context?.let { this.setPackage(it.packageName) }
                // The cast requires the runtime list to implement Serializable, otherwise it
                // throws ClassCastException. A null list is stored as null.
                putExtra(LIST_OF_VALUES, valueListArrayList as Serializable?)
                putExtra(LIST_TITLE, titleText)
            }
    }

    override fun getFragment(): Fragment {
        return EmailListFragment.newInstance().apply {
            setEmailList(intent?.extras?.getSerializable(LIST_OF_VALUES) as List<RelatedEntity.Recipient>?)
        }
    }

    override fun getActionBarTitle(): String {
        // Falls back to an empty title when the extra is absent.
        return intent?.getStringExtra(LIST_TITLE) ?: ""
    }

    /**
     * Entity code 0, whereas the company and contact lists return 1 and 2.
     */
    override fun getCurrentEntity() = 0

    override fun finish() {
        super.finish()
        pushFromLeft()
    }
}
