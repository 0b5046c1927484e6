/*
 * Shows a calendar week list in a single container under a toolbar with a back arrow. The day to
 * show arrives as epoch milliseconds in the "eventsCrudCheckDate" extra, defaulting to -1. It is
 * passed on in the fragment's arguments together with an empty EntityBreadCrumb under
 * "ARG_FILTER". The fragment is added only on first creation; after recreation the fragment
 * manager restores it.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityCustomFragmentBinding
import com.veldatia.forcemanager.ui.fragments.calendar.CalendarWeekListFragment
import com.veldatia.forcemanager.ui.strings.StringsManager

import java.time.Instant
import java.time.ZoneId

class CustomFragmentActivity : BaseActivity<ActivityCustomFragmentBinding>() {

    /**
     * Holds -1 when the launching intent has no extras.
     */
    var showDay: Long = -1

    var fragment: CalendarWeekListFragment? = null

    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showDay = intent.extras?.getLong("eventsCrudCheckDate") ?: -1
        // Skipping the add on recreation avoids stacking a second fragment over the one the
        // fragment manager restores.
        if (savedInstanceState == null) {
            val fragment = CalendarWeekListFragment.newInstance()

            val args = Bundle()
            args.putLong("eventsCrudCheckDate", showDay)
            args.putParcelable("ARG_FILTER", EntityBreadCrumb())

            fragment.arguments = args

            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, fragment)
                commit()
            }
        }

        setSupportActionBar(binding.toolbar)

        supportActionBar?.title = StringsManager.getString(this@CustomFragmentActivity, R.string.key_label_calendar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_arrow_back,
                    null
                )
            )
        }

    }

    /**
     * Called by the activity's layout inflater for each view it creates, so the date conversion
     * and the showDay call repeat once per inflated view.
     */
    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {

        val view = super.onCreateView(name, context, attrs)
        // Converted in the device's default zone. For example, the default -1 is
        // 1969-12-31T23:59:59.999Z, which gives 1969-12-31 in UTC but 1970-01-01 in UTC+1.
        val date = Instant.ofEpochMilli(showDay)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()

        fragment?.showDay(date)
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            android.R.id.home -> {
                // The Up arrow is routed to handleOnBackPressed and reported as consumed by
                // returning true.
                handleOnBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

}
