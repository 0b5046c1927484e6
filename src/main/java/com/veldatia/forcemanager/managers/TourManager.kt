/*
 * Runs a guided tour as a chain of steps saved in Settings. Each get...Target method builds a
 * spotlight target. Its tap callback saves the next TOUR_STEP, changes the UI (switches a tab,
 * opens or closes a screen, closes the drawer) and then advances, finishes or restarts the
 * spotlight sequence. The saved step outlives the activity that set it, so a screen opened later
 * can read it through isCurrentTourStep. The full tour is offered only when the "tourMode" user
 * setting selects the full mode and the dashboard tour is not yet marked seen.
 */
package com.veldatia.forcemanager.managers

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.takusemba.spotlight.Target
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.ui.activity.HelpActivity
import com.veldatia.forcemanager.ui.fragments.companies.CompanyTabsFragment
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicDashboardAgendaGoalWidget
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.slideInFromBottom

object TourManager {
    @JvmStatic
    fun setCurrentTourStep(context: Context?, step: TOUR_STEP) {
        Settings.setTourCurrentStep(context, step)
    }

    @JvmStatic
    fun isCurrentTourStep(context: Context?, step: TOUR_STEP) = Settings.getTourCurrentStep(context) == step

    /**
     * Ends the tour locally and on the server, then closes any running spotlight; the help-center
     * target calls this as its final step.
     */
    fun finishAndOpenAllDoneIfNeeded(activity: Activity) {
        setTourInactive(activity)
        SpotlightManager.finish()
    }

    /**
     * Saves TOUR_FINISHED and the seen flag before the server call, so mustShowTour returns false
     * at once even if the request fails; the request result only yields debug log and toast
     * output.
     */
    @JvmStatic
    fun setTourInactive(context: Context) {
        setCurrentTourStep(context, TOUR_STEP.TOUR_FINISHED)
        Settings.setDashboardTourSeen(context, true)
        SoapManager.setTourInActive(context, SoapManager.RequestListener { success, _ ->
            if (success)  {
                DebugLog.i(TourManager::class.java.simpleName, "Tour inactive OK")
                ToastUtils.makeTextAndShowLongSafeDebug(context, "TourInactive OK")
            }
            else ToastUtils.makeTextAndShowLongSafeDebug(context, "TourInactive error")

        })
    }

    /**
     * Entry target: a tap saves COMPANY_MAGIC_CARD and advances within the current spotlight
     * sequence.
     */
    fun getMagicCardTourTarget(activity: Activity, viewToFocus: View) =
        SpotlightManager.createTarget(activity,
            viewToFocus,
            R.string.key_label_tour_magic_card,
            R.string.key_label_tour_magic_card_body,
            TrackerMixPanelManager.FB_SUBMODULE.MAGIC_CARD.trackingName, {
                setCurrentTourStep(activity, TOUR_STEP.COMPANY_MAGIC_CARD)
                SpotlightManager.next()
            })

    fun getCompanyMagicCardTourTarget(activity: Activity, viewToFocus: View, mMagicAgendaGoalWidget: MagicDashboardAgendaGoalWidget) =
        SpotlightManager.createTarget(activity,
            viewToFocus,
            R.string.key_label_tour_tap_account,
            R.string.key_label_tour_tap_account_body,
            TrackerMixPanelManager.FB_SUBMODULE.MAGIC_CARD.trackingName, {
                // Fires the widget header click, saves COMPANY_DETAIL_INFO and finishes this
                // spotlight sequence instead of advancing it, so the next target must be started
                // from the saved step.
                mMagicAgendaGoalWidget.headerOnClick()
                setCurrentTourStep(activity, TOUR_STEP.COMPANY_DETAIL_INFO)
                SpotlightManager.finish()
            })

    fun getCompanyDetailInfoTarget(activity: Activity, viewToFocus: View, tabsFragment: CompanyTabsFragment) =
        SpotlightManager.createTarget(
            activity, viewToFocus,
            R.string.key_label_tour_account,
            R.string.key_label_tour_account_body,
            TrackerMixPanelManager.FB_SUBMODULE.INFO_WIDGET.trackingName, {
                // Tab index 1 pairs with the COMPANY_DETAIL_CONTACTS step; the next two targets
                // pair indexes 2 and 3 with the opportunities and activities steps in the same
                // way.
                tabsFragment.setViewPagerTab( 1)
                setCurrentTourStep(activity, TOUR_STEP.COMPANY_DETAIL_CONTACTS)
                SpotlightManager.next()
            })

    fun getContactDetailInfoTarget(activity: Activity, viewToFocus: View, tabsFragment: CompanyTabsFragment) =
        SpotlightManager.createTarget(
            activity, viewToFocus,
            R.string.key_label_tour_tap_contact,
            R.string.key_label_tour_tap_contact_body,
            TrackerMixPanelManager.FB_SUBMODULE.CONTACTS_WIDGET.trackingName, {
                tabsFragment.setViewPagerTab(2)
                setCurrentTourStep(activity, TOUR_STEP.COMPANY_DETAIL_OPPORTUNITIES)
                SpotlightManager.next()
            })

    fun getOpportunityDetailInfoTarget(activity: Activity, opportunityView: View, activityView: View, tabsFragment: CompanyTabsFragment) =
        SpotlightManager.createTarget(activity, opportunityView,
            R.string.key_label_tour_tap_opportunity,
            R.string.key_label_tour_tap_opportunity_body,
            TrackerMixPanelManager.FB_SUBMODULE.OPPORTUNITIES_WIDGET.trackingName, {
                tabsFragment.setViewPagerTab( 3)
                setCurrentTourStep(activity, TOUR_STEP.COMPANY_DETAIL_ACTIVITIES)
                // Handler() binds to the looper of the thread running this callback; after 200 ms
                // a new spotlight sequence starts that holds only the activity target, giving the
                // tab switch time to take effect first.
                Handler().postDelayed({
                    val targets = ArrayList<Target>()
                    targets.add(getActivityDetailInfoTarget(activity, activityView))
                    SpotlightManager.initWithActivity(activity, targets)
                }, 200)
            })

    fun getActivityDetailInfoTarget(activity: Activity, viewToFocus: View) =
        SpotlightManager.createTarget(activity, viewToFocus,
            R.string.key_label_tour_tap_activity,
            R.string.key_label_tour_tap_activity_body,
            TrackerMixPanelManager.FB_SUBMODULE.ACTIVITIES_WIDGET.trackingName, {
                // The step is saved before this activity finishes, so MENU_NEED_HELP is already
                // current when the screen below resumes.
                setCurrentTourStep(activity, TOUR_STEP.MENU_NEED_HELP)
                activity.finish()
                activity.slideInFromBottom()
            })

    @JvmStatic
    fun getMenuHelpTarget(activity: Activity, viewToFocus: View, mDrawerLayout: DrawerLayout) =
        SpotlightManager.createTarget(activity, viewToFocus,
            R.string.key_label_tour_tap_menu,
            R.string.key_label_tour_tap_menu_body,
            TrackerMixPanelManager.FB_SUBMODULE.USER_MENU.trackingName, {
                // The step is saved before HelpActivity starts, so that screen finds HELP_CENTER
                // as the current step.
                setCurrentTourStep(activity, TOUR_STEP.HELP_CENTER)
                mDrawerLayout.closeDrawers()
                activity.startActivity(HelpActivity.newInstance(activity))
            }, true)

    fun getHelpCenterOptionTarget(activity: Activity, viewToFocus: View) =
        SpotlightManager.createTarget(activity, viewToFocus,
            R.string.key_label_tour_tap_help_center,
            R.string.key_label_tour_tap_help_center_body,
            TrackerMixPanelManager.FB_SUBMODULE.HELP_CENTER.trackingName, {
                // Final step: the tour is marked inactive and finished before the help screen
                // closes.
                finishAndOpenAllDoneIfNeeded(activity)
                activity.finish()
            })

    /**
     * The -1 default matches no TourModes id, so a missing "tourMode" setting means no full tour;
     * the same setting with value 2 returns true.
     */
    private fun mustShowFullTour(context: Context): Boolean{
        return Settings.getUserDataInteger(context, "tourMode", -1) == TourModes.TOUR_MODE_FULL.tourModeId
    }

    @JvmStatic
    fun mustShowTourListCards(context: Context): Boolean {
        // Unlike mustShowFullTour, this defaults to TOUR_MODE_OFF (0); either way a missing
        // setting returns false, and only value 1 returns true.
        return Settings.getUserDataInteger(context, "tourMode", TourModes.TOUR_MODE_OFF.tourModeId) == TourModes.TOUR_MODE_LITE.tourModeId
    }

    @JvmStatic
    fun mustShowTour(context: Context): Boolean {
        // Both checks must pass: tourMode 2 with the dashboard tour already seen still returns
        // false.
        return !Settings.isDashboardTourSeen(context) && mustShowFullTour(context)
    }

    /**
     * mStep is the integer id of each step; TOUR_FINISHED uses -1 to stand apart from the ordered
     * steps 0 through 7.
     */
    enum class TOUR_STEP(val mStep: Int) {
        MAGIC_CARD(0), COMPANY_MAGIC_CARD(1), COMPANY_DETAIL_INFO(2),
        COMPANY_DETAIL_CONTACTS(3), COMPANY_DETAIL_OPPORTUNITIES(4), COMPANY_DETAIL_ACTIVITIES(5),
        MENU_NEED_HELP(6), HELP_CENTER(7), TOUR_FINISHED(-1);

        companion object {
            @JvmStatic
            fun getTourStepFromId(step: Int): TOUR_STEP {
                return when(step){
                    0 -> MAGIC_CARD
                    1 -> COMPANY_MAGIC_CARD
                    2 -> COMPANY_DETAIL_INFO
                    3 -> COMPANY_DETAIL_CONTACTS
                    4 -> COMPANY_DETAIL_OPPORTUNITIES
                    5 -> COMPANY_DETAIL_ACTIVITIES
                    6 -> MENU_NEED_HELP
                    7 -> HELP_CENTER
                    else -> MAGIC_CARD
                }
            }
        }
    }

    /**
     * tourModeId values are compared against the integer "tourMode" user setting read in
     * mustShowFullTour and mustShowTourListCards.
     */
    enum class TourModes(val tourModeId: Int){
        TOUR_MODE_OFF(0), TOUR_MODE_LITE(1), TOUR_MODE_FULL(2)
    }
}
