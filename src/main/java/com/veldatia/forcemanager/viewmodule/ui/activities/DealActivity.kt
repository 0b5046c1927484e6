/*
 * Shows one deal: onCreate inflates the deal layout, then hands MockManager.dealViewModel to the
 * DealCardWidget with id dealCard, the only view this screen fills.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.DealCardWidget

class DealActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.deal_activity)

        findViewById<DealCardWidget>(R.id.dealCard).setData(MockManager.dealViewModel)
    }
}
