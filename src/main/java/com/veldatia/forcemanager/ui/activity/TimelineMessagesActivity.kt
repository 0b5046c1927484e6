/*
 * Shows a list of conversation messages. The fragment is chosen from the intent's "entityType"
 * extra: 5 gets the activity-specific fragment and any other value gets the generic one. The whole
 * extras bundle becomes the fragment's arguments. Back first leaves edit mode if it is active;
 * otherwise it saves unread messages and hands off to the base behavior.
 */
package com.veldatia.forcemanager.ui.activity

import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2
import com.veldatia.forcemanager.ui.fragments.ActivityTimelineMessagesFragment
import com.veldatia.forcemanager.ui.fragments.TimelineMessagesFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.ui.views.managers.TimelineMessagesManager

class TimelineMessagesActivity : BaseListFragmentActivityContainer2() {

    override fun getCurrentEntity(): Int {
        return 0
    }

    override fun getActionBarTitle(): String {
        return StringsManager.getString(this, R.string.key_label_messages)
    }

    override fun getFragment(): Fragment {
        // With no extras this is null, which becomes -1 and selects the generic fragment.
        val entity = intent.extras?.getInt("entityType", -1)
        val fragment: Fragment = getFragmentByEntity(entity ?: -1)
        fragment.arguments = intent.extras

        return fragment
    }

    private fun getFragmentByEntity(currentEntity: Int): Fragment {
        // 5: activity
        return when (currentEntity) {
            5 -> {
                ActivityTimelineMessagesFragment()
            }

            else -> TimelineMessagesFragment()
        }
    }

    override fun handleOnBackPressed() {
        UtilsFunctions.hideKeyboard(this)

        val fragment = fragment as TimelineMessagesFragment

        // A back press in edit mode only leaves edit mode; a further back press outside edit mode
        // saves unread messages and then runs the base back handling.
        if (fragment.isEditMode()) { //Close edit mode
            fragment.resetEditMode()
        } else {

            //Get and save unread timeline messages
            TimelineMessagesManager.getAndSaveUnreadTimelineMessages(this)

            super.handleOnBackPressed()
        }
    }
}
