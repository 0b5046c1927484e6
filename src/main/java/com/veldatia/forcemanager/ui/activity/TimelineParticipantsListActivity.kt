/*
 * Lists the participants of a timeline conversation and offers a search field in the toolbar.
 * newInstance packs the participants as a parcelable list together with the entity id and type,
 * and getFragment unpacks them for the list fragment. Typed text is forwarded to the fragment's
 * search, and finishing plays the pushFromLeft transition.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.view.Menu
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.activity_timeline.TimelineParticipant
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2
import com.veldatia.forcemanager.ui.fragments.lists.TimelineParticipantsListFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.kotlin_extensions.pushFromLeft

open class TimelineParticipantsListActivity : BaseListFragmentActivityContainer2() {

    override fun getCurrentEntity(): Int {
        return -1
    }

    override fun getFragment(): TimelineParticipantsListFragment {
        // A missing list becomes an empty one, so the fragment always receives a non-null list.
        val participants = intent?.extras?.getParcelableArrayList<TimelineParticipant>(TIMELINE_PARTICIPANTS) ?: arrayListOf()
        // Both values are null only when there are no extras; if the bundle exists but a key is
        // missing, getLong and getInt return 0.
        val entityId = intent?.extras?.getLong("entityId")
        val entityType = intent?.extras?.getInt("entityType")

        return TimelineParticipantsListFragment.newInstance(participants, entityId, entityType)
    }

    override fun getActionBarTitle(): String {
        return StringsManager.getString(R.string.key_label_conversation_participants)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.list_participants_menu, menu)

        // The menu's own search item stays hidden while the base class's search view is added in
        // its place.
        menu.findItem(R.id.action_search)?.apply {
            isVisible = false
        }

        addSearchView()

        return super.onCreateOptionsMenu(menu)
    }

    override fun search(searchedText: String?) {
        (fragment as TimelineParticipantsListFragment).search(searchedText)
    }

    /**
     * Every change, including clearing the field to "", triggers a search; null is skipped.
     * Returning false leaves further handling to the search view.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.let {
            search(it)
        }
        return false
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the transition applies to this closing activity.
        pushFromLeft()
    }

    companion object {
        private const val TIMELINE_PARTICIPANTS = "timelineParticipants"

        fun newInstance(
            context: Context?,
            timelineParticipants: List<TimelineParticipant>?,
            entityId: Long,
            entityType: Int
        ): Intent {
            return Intent(context, TimelineParticipantsListActivity::class.java).apply {

                // The list is copied into an ArrayList because the extra needs one; a null list
                // stores a null extra, which getFragment turns into an empty list.
                putParcelableArrayListExtra(TIMELINE_PARTICIPANTS,
                    timelineParticipants?.let { ArrayList(it) })
                putExtra("entityId", entityId)
                putExtra("entityType", entityType)
            }
        }
    }

}
