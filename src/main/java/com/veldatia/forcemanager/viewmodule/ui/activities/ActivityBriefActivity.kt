/*
 * Shows one brief activity card: after inflating the layout, onCreate gives
 * MockManager.activityBriefViewModel to the ActivityBriefCardWidget whose view id is
 * activityCheckinCard, so that id must name a card of that type.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.ActivityBriefCardWidget

class ActivityBriefActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brief_activity)

        findViewById<ActivityBriefCardWidget>(R.id.activityCheckinCard).setData(MockManager.activityBriefViewModel)
    }
}
