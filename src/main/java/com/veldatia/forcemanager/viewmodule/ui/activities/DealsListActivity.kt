/*
 * Shows a list of deals: after setContentView inflates the layout, onCreate gives
 * MockManager.dealsListViewModel to the DealsListCardWidget with id dealsListCard, the only data
 * this screen sets.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.DealsListCardWidget

class DealsListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.deals_list_activity)

        findViewById<DealsListCardWidget>(R.id.dealsListCard).setData(MockManager.dealsListViewModel)
    }
}
