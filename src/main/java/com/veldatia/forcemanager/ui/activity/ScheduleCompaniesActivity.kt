/*
 * Hosts the schedule-accounts screen on the generic CRUD activity. The base class takes its
 * content from getFragment and its title from a localized string, and newInstance builds a launch
 * intent with no extras.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.crud.activities.BasicCrudActivity
import com.veldatia.forcemanager.ui.fragments.BasicCrudFragment
import com.veldatia.forcemanager.ui.fragments.ScheduleCompaniesFragment
import com.veldatia.forcemanager.ui.strings.StringsManager

class ScheduleCompaniesActivity : BasicCrudActivity<String?>() {

    /**
     * Creates a new fragment on every call.
     */
    override fun getFragment(): BasicCrudFragment<String?> = ScheduleCompaniesFragment()

    /**
     * The title is looked up through StringsManager with this activity as context.
     */
    override fun getActionBarTitle(): String =
        StringsManager.getString(this, R.string.key_title_schedule_accounts)

    companion object {
        @JvmStatic
        fun newInstance(
            context: Context?
        ): Intent {
            return Intent(context, ScheduleCompaniesActivity::class.java)
        }
    }
}
