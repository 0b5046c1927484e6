/*
 * Shows a list of companies: onCreate inflates the layout first, then passes
 * MockManager.companiesListViewModel to the CompaniesListCardWidget with id companiesListCard, so
 * the lookup depends on that layout containing the card.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.CompaniesListCardWidget

class CompaniesListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.companies_list_activity)

        findViewById<CompaniesListCardWidget>(R.id.companiesListCard).setData(MockManager.companiesListViewModel)
    }
}
