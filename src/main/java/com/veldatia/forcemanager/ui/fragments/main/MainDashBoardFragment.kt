/*
 * Shows the main dashboard: it fills a set of widgets, handles pull-to-refresh, runs an optional
 * guided tour and may prompt the user to install or update an external app. onCreateView inflates
 * the binding and sets up the refresh layout. onViewCreated registers this fragment as the scroll
 * listener of the goal widget's pager and may start the tour. Each onResume sets
 * App.isOnDashboard, reloads the widgets through setWidgetDataIfNeeded, and asks dialerManager for
 * external app info; the first entry of that list decides which dialog, if any, is shown. onPause
 * clears the flag, and the callback checks it before filling the external app container.
 */
package com.veldatia.forcemanager.ui.fragments.main

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.takusemba.spotlight.Target
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FragmentMainDashboardBinding
import com.veldatia.forcemanager.managers.SpotlightManager
import com.veldatia.forcemanager.managers.TourManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.IntercomManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.OnClickWithFilter
import com.veldatia.forcemanager.ui.fragments.BaseFragment
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.SlowViewPager
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicAgendaHeaderWidget
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager2.rest.managers.DialerManager
import com.veldatia.forcemanager2.rest.managers.ExternalAppsManager
import com.veldatia.forcemanager2.rest.response.dialer.ExternalAppInfo
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import java.util.ArrayList

/**
 * Acts as its own swipe-refresh listener and as the scroll callback of the goal widget's pager.
 */
class MainDashBoardFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, SlowViewPager.OnScrollDetected {

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException,
     * which is why onReceiveNotification checks isInitialized first.
     */
    private lateinit var binding: FragmentMainDashboardBinding

    /**
     * Handed to the goal widget once, in onViewCreated. Assigning it after that point does not
     * reach the widget until the view is created again.
     */
    var cognitiveListener: OnClickWithFilter? = null
    /**
     * Created on the first pull-to-refresh and reused by every later one.
     */
    var refreshLayoutTimerHandler: Handler? = null

    private val dialerManager : DialerManager by inject()

    companion object {

        // Puts the breadcrumb in the arguments bundle under the key "filter", so it is kept when
        // the system recreates the fragment.
        fun newInstance(filter: EntityBreadCrumb): MainDashBoardFragment {
            val fragment = MainDashBoardFragment()
            val bundle = Bundle()
            bundle.putParcelable("filter", filter)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the flag each time a new dashboard fragment is created.
        App.isCallerIdInvisibleActivityLaunched = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainDashboardBinding.inflate(inflater, container, false)
        // The call info widget starts out hidden.
        binding.mainDashboardLastInfoCallWidget.toGone()
        configPullToRefreshLayout()

        return binding.root
    }

    private fun configPullToRefreshLayout() {
        val headerHeight = resources.getDimension(R.dimen.toolbar_height)

        // The binding field is nullable, so the refresh layout may be absent from some layout
        // variants. In that case the whole setup is skipped.
        binding.fragmentMainDashboardRefreshLayout?.apply {
            setOnRefreshListener(this@MainDashBoardFragment)
            val start: Int = headerHeight.toInt()
            // The spinner starts at the toolbar height and moves down by the margin. For example,
            // a 168 px toolbar and a 96 px margin give a range of 168 to 264 px. toInt drops any
            // fraction.
            setProgressViewOffset(false, start, start + resources.getDimension(R.dimen.refresh_layout_spinner_margin).toInt())
            setColorSchemeResources(R.color.actionMajor_500)
            forceLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the tour starts, so pager scrolls can turn refresh off from the first
        // swipe.
        binding.mainDashboardMagicAgendaGoalWidget.setCustomViewPagerScrollingListener(this)
        showTourIfNeeded()
        binding.mainDashboardMagicAgendaGoalWidget.setCognitiveListener(cognitiveListener)
    }

    private fun showTourIfNeeded() {
        activity?.let {
            // The first lambda runs when the user accepts the card and starts the tour. The second
            // logs the skip and ends the tour.
            if (TourManager.mustShowTour(it)) {
                BottomSheetDialogManager.displayTourCard(
                    it,
                    StringsManager.getString(context, R.string.key_label_tour_dashboard),
                    R.string.key_label_tour_dashboard_body_2,
                    R.string.key_action_understood,
                    {
                        initDashboardTour()
                    },
                    {
                        // activity is read again here because the callback runs later and the
                        // fragment may be detached by then. If it is detached, nothing happens.
                        activity?.let {
                            TrackerGlobalManager.trackEvent(
                                it,
                                TrackedIdEventsManager.getSignupFunctionality(TrackerMixPanelManager.FB_FUNCTIONALITY.SKIP_TOUR),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                            )
                            TourManager.finishAndOpenAllDoneIfNeeded(it)
                        }
                    }
                )
            }
        }
    }

    private fun initDashboardTour() {
        // The step is recorded before the spotlight targets are built.
        TourManager.setCurrentTourStep(context, TourManager.TOUR_STEP.MAGIC_CARD)
        activity?.let {
            TrackerGlobalManager.trackEvent(
                it,
                TrackedIdEventsManager.getSignupFunctionality(TrackerMixPanelManager.FB_FUNCTIONALITY.START_TOUR),
                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
            )
            val targetList: MutableList<Target> = ArrayList()
            targetList.add(
                TourManager.getMagicCardTourTarget(
                    it,
                    binding.mainDashboardMagicAgendaGoalWidget
                )
            )
            // If the agenda header widget exists, a second target is added for it. If it is null,
            // the tour is finished, but Spotlight still starts below with only the magic card
            // target.
            binding.mainDashboardMagicAgendaGoalWidget.getMagicAgendaHeaderWidget()
                ?.let(fun(agendaHeaderWidget: MagicAgendaHeaderWidget) {
                    targetList.add(
                        TourManager.getCompanyMagicCardTourTarget(
                            it,
                            agendaHeaderWidget,
                            binding.mainDashboardMagicAgendaGoalWidget
                        )
                    )
                })
                ?: TourManager.finishAndOpenAllDoneIfNeeded(it)
            SpotlightManager.initWithActivity(it, targetList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These widgets are released together with the view, and any running spotlight is ended so
        // it does not outlive the layout.
        binding.mainDashboardLastInfoCallWidget.onDestroy()
        binding.mainDashboardLastInfoActivitiesWidget.onDestroy()
        SpotlightManager.finish()
    }

    override fun onPause() {
        super.onPause()
        App.isOnDashboard = false
        // The goal widget is torn down on every pause; onResume gives it data again through
        // setWidgetDataIfNeeded.
        binding.mainDashboardMagicAgendaGoalWidget.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        App.isOnDashboard = true
        setWidgetDataIfNeeded(false)
        activity?.invalidateOptionsMenu()

        // A successful request that returns an empty list falls back to the infos saved in
        // Settings. The container is filled only if App.isOnDashboard is still true when the
        // callback runs, whether or not the request succeeded.
        dialerManager.getExternalAppInfos(context) { wasRequestSuccessful, externalAppInfoList ->
            if (wasRequestSuccessful) {
                val infoList = if (externalAppInfoList.isEmpty()) Settings.getExternalAppInfos(context) else externalAppInfoList
                installExternalAppsDialog(infoList)
            }
            if (App.isOnDashboard) binding.dashboardExternalAppWidgetContainer.autoFillExternalAppsFromSettings()
        }
    }

    override fun onRefresh() {
        setWidgetDataIfNeeded(true)
        // Handler() binds to the looper of the calling thread, here the main thread. The spinner
        // is hidden 1000 ms after each pull, whether or not the widgets have finished loading.
        if (refreshLayoutTimerHandler == null) refreshLayoutTimerHandler = Handler()
        refreshLayoutTimerHandler?.postDelayed({
            binding.fragmentMainDashboardRefreshLayout?.isRefreshing = false
        }, 1000)
    }

    private fun setWidgetDataIfNeeded(forceRefresh: Boolean) {
        // The value is true only when the refresh is not forced and Settings says no refresh is
        // due. Forced (true) gives false, and the timestamp and Intercom permissions are updated.
        // Not forced but due also gives false. Not forced and not due gives true, and the
        // timestamp is left alone.
        val needToRefreshData = !forceRefresh && !Settings.needToRefreshDashboard(context)
        if (!needToRefreshData) {
            Settings.setLastTimeDashboardRefreshed(context, DateTime.now().millis)
            IntercomManager.refreshUserPermissionsOnAppLaunch(context)
        }

        binding.mainDashboardMagicAgendaGoalWidget.setData(needToRefreshData)
        binding.mainDashboardBillboardWidget.setData(needToRefreshData)
        // These two widgets ignore the flag: unread conversations always call getData(false), and
        // the cards are fetched on every call.
        binding.mainDashboardUnreadConversationsWidget.getData(false)
        binding.mainDashboardDanaCardsWidget.getCards()
        binding.mainDashboardTasksWidget.setData(needToRefreshData)
        binding.mainDashboardCampaignsWidget.setData(needToRefreshData)

        binding.mainDashboardLastInfoCallWidget.setData(needToRefreshData)
        binding.mainDashboardLastInfoActivitiesWidget.setData(needToRefreshData)

        // Uses the same polarity as above. The Nylas widget gets false when the refresh is forced
        // or Settings asks for a status check, and true otherwise.
        val dashShouldRefreshNylasWidget = forceRefresh || Settings.needToAskForNylasStatus(context)
        binding.dashboardNylasWidget.setData(!dashShouldRefreshNylasWidget)
    }

    private fun installExternalAppsDialog(externalAppInfos: List<ExternalAppInfo>) {
        if (externalAppInfos.isNotEmpty()) {
            // Only the first entry is considered. The safe call allows for a null element in the
            // list.
            val preloadedBarInfo = externalAppInfos[0]

            preloadedBarInfo?.let { info ->
                val dialogTitle = StringsManager.getString(context, info.getmAlertSubject())
                val dialogBody = StringsManager.getString(context, info.getmAlertBody())

                val installedPackageInfo = UtilsFunctions.getInstalledPackageInfo(context, info.getmPackageName())
                // If the app is missing, an install dialog is shown. If it is installed with a
                // version code below minVersion (for example 3 against 5), an update dialog is
                // shown. If it is current and mandatory, its permissions are checked. If it is
                // current and not mandatory, nothing happens.
                if (installedPackageInfo == null) {
                    launchInstallExternalAppDialog(info, dialogTitle, dialogBody, false)
                } else if (installedPackageInfo.getmVersionCode() < info.minVersion) {
                    val updateMessage = StringsManager.getString(context, R.string.key_label_caller_id_old_version, info.getmName())
                    launchInstallExternalAppDialog(info, dialogTitle, updateMessage, true)
                } else if (info.ismMandatory()) {
                    ExternalAppsManager.checkPermissions(context, info.getmPackageName())
                }
            }
        }
    }

    private fun launchInstallExternalAppDialog(
        mExternalAppInfo: ExternalAppInfo,
        mDialogTitle: String,
        mDialogBody: String,
        isInstalled: Boolean
    ) {
        // Nothing is shown when the fragment is detached or allPermissionsAndParametersOK returns
        // false.
        activity?.let { activity ->
            if (dialerManager.allPermissionsAndParametersOK(activity, mExternalAppInfo)) {
                // The Install/Update label goes in the cancel-text slot and "not now" goes in the
                // ok-text slot. The first callback opens the app's URL in the browser, and the
                // second shows a long toast naming the app.
                val dialogCancelButtonText = StringsManager.getString(activity, if (isInstalled) R.string.key_action_update else R.string.key_action_install)
                val dialogOkButtonText = StringsManager.getString(activity, R.string.key_action_not_now)
                DialogManager.createDialog(
                    activity,
                    mDialogTitle,
                    mDialogBody,
                    false,
                    dialogCancelButtonText,
                    dialogOkButtonText,
                    "",
                    {
                        UtilsFunctions.openBrowser(activity, mExternalAppInfo.getmUrl())
                    },
                    {
                        ToastUtils.makeTextAndShowLongSafe(activity, StringsManager.getString(activity, R.string.key_label_not_installed_external_app, mExternalAppInfo.getmName()))
                    }
                ).show()
            }
        }
    }

    override fun viewPagerScrollingStateChanged(scrolling: Boolean) {
        binding.fragmentMainDashboardRefreshLayout?.let {
            // Refresh is turned off while the pager scrolls, so a drag inside the pager does not
            // also start a refresh. It is turned back on when scrolling stops.
            it.isEnabled = !scrolling
        }
    }

    fun onReceiveNotification() {
        // A notification can arrive before the view exists; when the binding is ready, the
        // conversations widget reloads with true.
        if (::binding.isInitialized) binding.mainDashboardUnreadConversationsWidget.getData(true)
    }
}
