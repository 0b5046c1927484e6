/*
 * Shows a screen whose single button opens the location permission flow, and on creation asks the
 * server for the first agenda entries. The button and the back key are the only inputs; back does
 * nothing here.
 */
package com.veldatia.forcemanager.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.ActivityFakeDataTrialBinding
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.tour.ui.LocationPermissionActivity
import com.veldatia.forcemanager.ui.activity.BaseActivity
import com.veldatia.forcemanager.utils.DebugLog
import java.util.Calendar

class FakeDataTrialActivity : BaseActivity<ActivityFakeDataTrialBinding>() {
    companion object {
        /**
         * Restricting the intent to this app's own package keeps it from resolving to a component
         * in another app.
         */
        @JvmStatic
        fun start(context: Context) {
            val handler = Intent(context, FakeDataTrialActivity::class.java)
            handler.setPackage(context.packageName)
            context.startActivity(handler)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFakeDataTrialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btActivityFakeDataTrial.setOnClickListener { onPositive() }
        getFirstCalendarResults(this)
    }

    fun onPositive() {
        LocationPermissionActivity.start(this, true)
    }

    override fun handleOnBackPressed() { /* Back navigation is disabled on this screen */
    }

    /**
     * Builds the request filters from the stored user id and today's date, then hands them to the
     * agenda request; any exception is only logged, so the screen still opens.
     */
    fun getFirstCalendarResults(context: Activity) {
        try {
            val offsetExp = 0
            // Offset 0 with limit 3 asks for the first three entries.
            val limitExp = 3

            val parametersExp = EntityBreadCrumb()

            val ownerUserId = Settings.getUserId(context)
            parametersExp.put("ownerUserId", ownerUserId.toString())
            val calendar = Calendar.getInstance()

            // Only the hour is cleared, so minutes and seconds stay: a call at 14:35:20 sends
            // today at 00:35:20 in milliseconds.
            calendar[Calendar.HOUR_OF_DAY] = 0
            val timeInMillis = calendar.timeInMillis
            parametersExp.put("orderDate", timeInMillis.toString())

            SoapManager.getAgendaCalendarSafe(
                context,
                offsetExp,
                limitExp,
                parametersExp
            )
        } catch (e: Exception) {
            DebugLog.e(javaClass.simpleName, e.message)
        }
    }


}
