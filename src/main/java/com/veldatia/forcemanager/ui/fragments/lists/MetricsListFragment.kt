/*
 * Shows a menu with two entries, reports and analytics, and opens the matching list activity on
 * tap after logging a tracking event. Each entry is hidden when the user lacks its permission or
 * setting. onViewCreated decides visibility once from Settings and attaches the click listeners.
 * It relies on the binding that onCreateView has just inflated. The shared divider is hidden
 * whenever either entry is hidden.
 */
package com.veldatia.forcemanager.ui.fragments.lists

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FragmentMetricsListBinding
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.activity.AnalyticsListActivity
import com.veldatia.forcemanager.ui.activity.InformesListActivity
import com.veldatia.forcemanager.ui.fragments.BaseFragment

class MetricsListFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentMetricsListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMetricsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(!Settings.getPermissionValue(context, "Informes"))
        {
            binding.layoutReports.visibility = View.GONE
            binding.divisor.visibility = View.GONE
        }

        // Analytics needs both the analyticsPro permission and the lookerAnalyticsViewer
        // parameter; either one false hides it. Both blocks hide the same divider, so it stays
        // only when both entries remain.
        if(!Settings.getPermissionValue(context, "analyticsPro") || !Settings.getParameterBoolean(context, "lookerAnalyticsViewer"))
        {
            binding.layoutAnalytics.visibility = View.GONE
            binding.divisor.visibility = View.GONE
        }

        binding.layoutReports.setOnClickListener {
            // The event is tracked before the context check below, so it is sent even if no
            // activity can be started.
            TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.trackMetricsListEvent("reports"), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)

            val intent = Intent(context, InformesListActivity::class.java)
            context?.let {
                // setPackage restricts the intent to this app's own package.
                intent.setPackage(it.packageName)
                it.startActivity(intent)
            }
        }

        binding.layoutAnalytics.setOnClickListener {
            TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.trackMetricsListEvent("analytics"), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)

            val intent = Intent(context, AnalyticsListActivity::class.java)
            context?.let { it.startActivity(intent) }
        }
    }

    companion object {
        /**
         * Return a new instance of this fragment
         * @return A new instance of fragment MetricsListFragment.
         */
        fun newInstance(): MetricsListFragment {
            return MetricsListFragment()
        }

        /**
         * Updates the caller's bread crumb in place, then returns a fragment whose arguments
         * bundle is empty.
         */
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb): MetricsListFragment {
            val fragment: MetricsListFragment = newInstance()
            filter.currentEntity = 46
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
