/*
 * Shows two cards of important information: onCreate inflates the layout, then gives
 * MockManager.informationViewModel to the InformationCardWidget and
 * MockManager.recommendationViewModel to the RecommendationCardWidget.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.InformationCardWidget
import com.veldatia.forcemanager.viewmodule.ui.widgets.RecommendationCardWidget

class ImportantInformationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.important_information_activity)

        findViewById<InformationCardWidget>(R.id.informationCard).setData(MockManager.informationViewModel)
        // The two cards are filled independently, each from its own view model, so either call can
        // change without touching the other.
        findViewById<RecommendationCardWidget>(R.id.recommendationCard).setData(MockManager.recommendationViewModel)
    }
}
