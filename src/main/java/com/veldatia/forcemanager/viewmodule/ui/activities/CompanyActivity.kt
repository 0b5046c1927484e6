/*
 * Builds a company screen from two cards: onCreate inflates the layout, then gives
 * MockManager.companyViewModel to the CompanyCardWidget and MockManager.linkedEntitiesViewModel to
 * the LinkedEntitiesCardWidget.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.CompanyCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.LinkedEntitiesCardWidget

class CompanyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.company_activity)

        findViewById<CompanyCardWidget>(R.id.companyCard).setData(MockManager.companyViewModel)
        // Each card gets its own model, and neither lookup depends on the other.
        findViewById<LinkedEntitiesCardWidget>(R.id.linkedEntitiesCard).setData(MockManager.linkedEntitiesViewModel)
    }
}
