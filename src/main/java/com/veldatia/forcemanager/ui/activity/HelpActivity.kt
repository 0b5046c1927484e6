/*
 * Shows the support help screen. onCreate inflates the basic layout, sets the toolbar with the
 * support label as title and a close icon as the up button, hides the loading view and puts a new
 * HelpFragment in the container. Tapping the close icon goes through handleOnBackPressed.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityBasicBinding
import com.veldatia.forcemanager.ui.fragments.HelpFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class HelpActivity : BaseActionBarFragmentActivity() {
	private lateinit var binding : ActivityBasicBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityBasicBinding.inflate(layoutInflater)
		setContentView(binding.root)

		configViews()
		setFragment()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		var handled = false

		when (item.itemId) {
			android.R.id.home -> {
				this.handleOnBackPressed()
				handled = true
			}
		}

		// Items other than home return false without calling super, so the base class never sees
		// them.
		return handled
	}

	private fun setFragment() {
		val fragmentManager = supportFragmentManager
		fragmentManager.beginTransaction().apply {
			replace(R.id.fragment_container, fragment)
		}.commit()
	}

	/**
	 * This is a getter, so each read creates a new HelpFragment. setFragment reads it once per
	 * onCreate, so a fragment restored after recreation is replaced by a fresh one.
	 */
	private val fragment: Fragment
		get() = HelpFragment()

	private fun configViews() {
		setSupportActionBar(binding.toolbar)
		supportActionBar?.apply {
			title = actionBarTitle
			setDisplayHomeAsUpEnabled(true)
			setHomeAsUpIndicator(ContextCompat.getDrawable(this@HelpActivity, R.drawable.ic_close))
		}

		// The loading view in the shared layout is not used on this screen, so it is hidden at
		// once.
		binding.fragmentLoading.toGone()
	}

	private val actionBarTitle: String
		get() = StringsManager.getString(this, R.string.key_label_support)

	companion object {
		@JvmStatic
		fun newInstance(context: Context?): Intent {
			return Intent(context, HelpActivity::class.java)
		}
	}
}
