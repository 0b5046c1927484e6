/*
 * Shows a list of events: after inflating the layout, onCreate gives
 * MockManager.eventsListViewModel to the EventsListCardWidget with id eventsListCard, which must
 * be part of that layout.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.EventsListCardWidget

class EventsListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.events_list_activity)

        findViewById<EventsListCardWidget>(R.id.eventsListCard).setData(MockManager.eventsListViewModel)
    }
}
