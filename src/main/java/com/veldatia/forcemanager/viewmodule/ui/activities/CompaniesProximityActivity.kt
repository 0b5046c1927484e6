/*
 * Shows companies by proximity on one card: after inflating the layout, onCreate hands the card
 * the companies list from MockManager.companiesProximityViewModel through setData, and the whole
 * view model through setAdditionalData.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.CompaniesProximityCardWidget

class CompaniesProximityActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.companies_proximity_activity)

        findViewById<CompaniesProximityCardWidget>(R.id.companiesProximityCard)
            .setData(MockManager.companiesProximityViewModel.companies)
        // The same card is looked up again; the list and the whole model reach it in two separate
        // calls, list first.
        findViewById<CompaniesProximityCardWidget>(R.id.companiesProximityCard)
            .setAdditionalData(MockManager.companiesProximityViewModel)
    }
}
