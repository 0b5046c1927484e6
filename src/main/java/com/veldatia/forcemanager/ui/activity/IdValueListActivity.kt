/*
 * Shows a titled list of RelatedEntityInterface rows inside the list container base class.
 * newInstance packs the list as a Serializable, along with the title, the entity type and two
 * flags, into the intent. getFragment reads them back, builds an IdValueListFragment from the type
 * and flags, and then gives it the list. The title comes from the same intent, and closing the
 * screen plays the pushFromLeft transition.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.RelatedEntityInterface
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2
import com.veldatia.forcemanager.ui.fragments.lists.IdValueListFragment
import com.veldatia.forcemanager.utils.kotlin_extensions.pushFromLeft
import java.io.Serializable

open class IdValueListActivity : BaseListFragmentActivityContainer2() {

    /**
     * The shown code never reads or writes this; the fragment gets its list from the intent
     * instead.
     */
    var valueList: List<RelatedEntityInterface>? = null

    override fun getCurrentEntity(): Int = 0

    override fun getFragment(): Fragment {

            // Each value falls back to 0 or false when the intent or the extra is missing.
            val entityType = intent?.getIntExtra(ENTITY_TYPE, 0) ?: 0
            val agendaPermission = intent?.getBooleanExtra(AGENDA_VIEW_PERMISSION, false) ?: false
            val showArrow = intent?.getBooleanExtra(SHOW_ARROW, false) ?: false
            val fragment = IdValueListFragment.newInstance(entityType, agendaPermission, showArrow)
            // The cast is unchecked: it succeeds only if the extra is a List or null, and the
            // element type is not verified.
            fragment.setIdValuesList(
                intent?.extras?.getSerializable(LIST_OF_VALUES)
                        as List<RelatedEntityInterface>?
            )
            intent?.extras?.getBoolean(SHOW_ARROW).also {

            }

            return fragment
        }

    override fun getActionBarTitle(): String {
        return intent?.getStringExtra(LIST_TITLE) ?: ""
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish, so every path that closes this screen ends with the
        // pushFromLeft transition.
        pushFromLeft()
    }

    companion object {

        const val LIST_OF_VALUES = "valueList"
        const val LIST_TITLE = "titleList"
        const val SHOW_ARROW = "showArrow"
        private const val ENTITY_TYPE = "entityType"
        const val AGENDA_VIEW_PERMISSION = "agendaViewPermission"

        fun newInstance(
            context: Context?,
            valueListArrayList: List<RelatedEntityInterface>?,
            titleText: String?,
            entityType: Int,
            checkAgendaViewPermission: Boolean,
            showArrow: Boolean = false
        ): Intent {
            val intent = Intent(context, IdValueListActivity::class.java)
            // The intent is limited to this app's package when a context is given. With a null
            // context no package is set.
            context?.packageName?.let {
                intent.setPackage(it)
            }
            // A list type that does not implement Serializable makes this cast throw. A null list
            // passes through.
            intent.putExtra(LIST_OF_VALUES, valueListArrayList as Serializable?)
            intent.putExtra(LIST_TITLE, titleText)
            intent.putExtra(ENTITY_TYPE, entityType)
            intent.putExtra(AGENDA_VIEW_PERMISSION, checkAgendaViewPermission)
            intent.putExtra(SHOW_ARROW, showArrow)
            return intent
        }
    }
}
