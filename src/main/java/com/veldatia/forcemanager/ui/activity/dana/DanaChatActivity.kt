/*
 * Hosts the chat screen. onCreate inflates the binding and then places a DanaChatFragment that
 * receives the launching Intent's extras as its arguments, and going back first hides the
 * keyboard.
 */
package com.veldatia.forcemanager.ui.activity.dana

import android.os.Bundle
import android.view.View
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityDanaChatBinding
import com.veldatia.forcemanager.ui.activity.BaseActivity
import com.veldatia.forcemanager.ui.fragments.dana.DanaChatFragment
import com.veldatia.forcemanager.utils.UtilsFunctions

/**
 * Manages the interactions for the chat screen of the app.
 */
class DanaChatActivity : BaseActivity<ActivityDanaChatBinding?>() {

    /**
     * Set in configViews during onCreate and null before that.
     */
    private var fragment: DanaChatFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDanaChatBinding.inflate(layoutInflater)
        val view: View = binding!!.root
        setContentView(view)
        configViews()
    }

    private fun configViews() {
        supportFragmentManager.beginTransaction().apply {
            fragment = DanaChatFragment().apply {
                // The fragment reads the caller's Intent extras as its arguments, which are null
                // when the Intent has none.
                arguments = intent.extras
            }
            replace(R.id.fragment_container, fragment!!)
            commit()
        }
    }

    /**
     * Hides the keyboard before the usual back handling so it does not stay open once this screen
     * closes.
     */
    override fun handleOnBackPressed() {
        UtilsFunctions.hideKeyboard(this)
        super.handleOnBackPressed()
    }
}
