/*
 * Shows a single activity card: once the layout is inflated, onCreate passes
 * MockManager.commentViewModel to the ActivityCardWidget with id activityCard, and the screen
 * keeps no other state.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.ActivityCardWidget

class ActivityEntityActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity)

        findViewById<ActivityCardWidget>(R.id.activityCard).setData(MockManager.commentViewModel)
    }
}
