/*
 * Hosts CallTrackerFragment inside the shared base layout, under a toolbar whose up arrow acts as
 * back. onCreate binds the layout, sets up the toolbar and then places the fragment in the
 * container.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityBaseBinding
import com.veldatia.forcemanager.ui.fragments.CallTrackerFragment
import com.veldatia.forcemanager.ui.strings.StringsManager

class CallTrackerActivity : BaseActionBarFragmentActivity() {

    private lateinit var binding: ActivityBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configViews()
        // The replace runs on every onCreate, including recreation, so a fragment restored by the
        // fragment manager is swapped for a new instance.
        setFragment()
    }

    /*App Menu (Toolbar bar)*/

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only home is handled; every other item returns false without reaching super.
        return if (item.itemId == android.R.id.home) {
            handleOnBackPressed()
            true
        } else {
            false
        }
    }

    private fun setFragment() {

        supportFragmentManager.beginTransaction().apply {

            replace(R.id.activity_base_fragment_container, getFragment())
            commit()
        }
    }

    private fun getFragment() = CallTrackerFragment()

    private fun getActionBarTitle(): String {

        return StringsManager.getString(this, R.string.key_title_sincro_call)
    }

    companion object {

        @JvmStatic
        fun newInstance(context: Context?): Intent {
            return Intent(context, CallTrackerActivity::class.java)
        }
    }

    private fun configViews() {

        // The toolbar must be installed as the support action bar first, or supportActionBar is
        // null and the title and up arrow are skipped.
        setSupportActionBar(binding.activityBaseNativeToolbar)

        supportActionBar?.apply {

            title = getActionBarTitle()

            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ContextCompat.getDrawable(this@CallTrackerActivity, R.drawable.ic_arrow_back))
        }
    }
}
