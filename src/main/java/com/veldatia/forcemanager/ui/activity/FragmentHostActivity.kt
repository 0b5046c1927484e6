package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityBasicBinding
import com.veldatia.forcemanager.ui.fragments.FindTimeFragment
import com.veldatia.forcemanager.ui.fragments.LongTailAdminFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

/**
 * Screen holding one fragment under a toolbar: the users admin, or the free-slot finder whose
 * chosen slot is returned as the result.
 */
class FragmentHostActivity : BaseActionBarFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBasicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = StringsManager.getString(this@FragmentHostActivity, intent.getIntExtra(EXTRA_TITLE, R.string.key_action_add_sales_rep))
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ContextCompat.getDrawable(this@FragmentHostActivity, R.drawable.ic_close))
        }
        binding.fragmentLoading.toGone()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, createFragment()).commit()
        }
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun createFragment(): Fragment = when (intent.getStringExtra(EXTRA_FRAGMENT)) {
        FIND_TIME -> FindTimeFragment.newInstance(
            intent.getSerializableExtra(EXTRA_USERS) as Array<Int>,
            intent.getLongExtra(EXTRA_DATE, System.currentTimeMillis()),
            intent.getLongExtra(EXTRA_DURATION, 0L)
        )
        else -> LongTailAdminFragment.newInstance()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleOnBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_FRAGMENT = "hostedFragment"
        private const val EXTRA_TITLE = "hostTitle"
        private const val EXTRA_USERS = "users"
        private const val EXTRA_DATE = "date"
        private const val EXTRA_DURATION = "duration"
        private const val LONG_TAIL_ADMIN = "longTailAdmin"
        private const val FIND_TIME = "findTime"

        @JvmStatic
        fun longTailAdminIntent(context: Context): Intent =
            Intent(context, FragmentHostActivity::class.java)
                .putExtra(EXTRA_FRAGMENT, LONG_TAIL_ADMIN)
                .putExtra(EXTRA_TITLE, R.string.key_action_add_sales_rep)

        @JvmStatic
        fun findTimeIntent(context: Context, userIds: Array<Int>, startTime: Long, duration: Long): Intent =
            Intent(context, FragmentHostActivity::class.java)
                .putExtra(EXTRA_FRAGMENT, FIND_TIME)
                .putExtra(EXTRA_TITLE, R.string.key_label_select_time)
                .putExtra(EXTRA_USERS, userIds)
                .putExtra(EXTRA_DATE, startTime)
                .putExtra(EXTRA_DURATION, duration)
    }
}
