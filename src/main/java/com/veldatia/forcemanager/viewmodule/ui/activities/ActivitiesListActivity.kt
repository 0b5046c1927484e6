/*
 * Fills one screen with a list of activities: onCreate inflates the layout, then hands
 * MockManager.activitiesListViewModel to the ActivitiesListCardWidget found in it, so that card
 * must exist in the layout.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.ActivitiesListCardWidget

class ActivitiesListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activities_list_activity)

        findViewById<ActivitiesListCardWidget>(R.id.activitiesListCard).setData(MockManager.activitiesListViewModel)
    }
}
