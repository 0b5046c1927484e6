/*
 * Shows one event summary: onCreate inflates the layout, then passes
 * MockManager.eventSummaryViewModel to the EventSummaryCardWidget with id eventSummaryCard; the
 * card must be in that layout for the lookup to find it.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.EventSummaryCardWidget

class EventSummaryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.event_summary_activity)

        findViewById<EventSummaryCardWidget>(R.id.eventSummaryCard).setData(MockManager.eventSummaryViewModel)
    }
}
