package com.veldatia.forcemanager.ui.activity

import android.os.Bundle
import android.view.MenuItem
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.QaSettingsActivityBinding
import com.veldatia.forcemanager.ui.fragments.QAPreferencesFragment

/**
 * Debug-only screen (QA section of the side menu) showing QAPreferencesFragment.
 */
class QAPreferencesActivity : BaseActivity<QaSettingsActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QaSettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.qaSettingsToolbar)
        supportActionBar?.run {
            title = "QA Settings"
            setDisplayHomeAsUpEnabled(true)
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.qa_settings_fragment, QAPreferencesFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleOnBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
