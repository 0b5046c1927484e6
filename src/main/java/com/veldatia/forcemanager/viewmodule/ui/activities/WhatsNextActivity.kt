/*
 * Inflates the whats_next_activity layout and fills its WhatsNextCardWidget with the view model
 * held by MockManager.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.WhatsNextCardWidget

class WhatsNextActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.whats_next_activity)

        // Looked up after setContentView, because the view only exists once the layout is
        // inflated.
        val whatsNextCard : WhatsNextCardWidget = findViewById(R.id.whatsNextCard)
        whatsNextCard.setData(MockManager.whatsNextViewModel)
    }
}
