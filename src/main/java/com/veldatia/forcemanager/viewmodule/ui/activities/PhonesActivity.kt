/*
 * Shows a phones card: onCreate inflates the layout, then hands MockManager.phonesViewModel to the
 * PhonesCardWidget with id phonesCard, the only view this screen fills.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.PhonesCardWidget

class PhonesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phones_activity)

        findViewById<PhonesCardWidget>(R.id.phonesCard).setData(MockManager.phonesViewModel)
    }
}
