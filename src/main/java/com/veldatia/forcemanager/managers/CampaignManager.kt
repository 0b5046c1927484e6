/*
 * Builds the campaign filter, runs the campaign fetch, formats a campaign's date range, and sends
 * question answers to the server. The companion holds one inside-campaign flag shared by the whole
 * process, which insideCampaign and outsideCampaign switch. The filter helpers change the
 * EntityBreadCrumb passed in, and getCampaigns applies the ongoing-only variant before handing
 * that filter to the client. putAnswers is the only instance method; it builds a new request on
 * each call.
 */
package com.veldatia.forcemanager.managers

import android.app.Activity
import android.content.Context
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.client.GetEntitiesClient
import com.veldatia.forcemanager.client.rest.RestPutCampaigns
import com.veldatia.forcemanager.model.campaigns.Campaign
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer
import com.veldatia.forcemanager.model.campaigns.DateBundle
import com.veldatia.forcemanager.ui.presenter.BasePresenter
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import io.reactivex.rxjava3.core.Observer
import okhttp3.ResponseBody
import org.joda.time.DateTime

class CampaignManager(private val context: Context) {
    private lateinit var filter: EntityBreadCrumb
    companion object {
        /**
         * Lives in the companion, so every CampaignManager instance and caller sees the same value
         * until the next insideCampaign or outsideCampaign call.
         */
        private var isInsideCampaign: Boolean = false

        fun isInsideCampaign(): Boolean {
            return isInsideCampaign
        }

        /**
         * Filter by ENTITY ID for campaigns
         * */
        @JvmStatic
        fun prepareInitialFilter(filter: EntityBreadCrumb, isOnlyOngoing: Boolean) {
            // The filter is changed in place, so the caller's breadcrumb keeps these keys after
            // the call returns.
            filter.setCurrentEntity(43)
            if (isOnlyOngoing) {
                filter.put("status_id", Campaign.STATUS.ON_GOING.ordinal)
                filter.put("active", Campaign.ACTIVES)
            } else {
                // Removing both keys leaves the filter with only its current entity set, so all
                // campaigns match and not just ongoing ones.
                filter.remove("status_id")
                filter.remove("active")
            }
        }

        @JvmStatic
        fun outsideCampaign() {
            this.isInsideCampaign = false
        }

        @JvmStatic
        fun insideCampaign() {
            this.isInsideCampaign = true
        }

        @JvmStatic
        fun getCampaigns(context: Activity?, entitiesMaxResultsFirstPetition: Int, emptyFilter: EntityBreadCrumb) {
            val client = GetEntitiesClient(BasePresenter.threadExecutor, BasePresenter.mainThread, context)
            // The one-argument overload passes true, so this fetch always asks for ongoing, active
            // campaigns only.
            prepareInitialFilter(emptyFilter)
            // The filter must be prepared before it is handed to the client, since the request is
            // built from it when execute runs.
            client.setFilter(emptyFilter)
            client.setMaxResults(entitiesMaxResultsFirstPetition)
            client.execute()
        }

        @JvmStatic
        fun getCampaignRange(context: Context, campaign: Campaign): String {
            val yearFrom = DateTime(campaign.campaignStartDate.timeStamp).year
            val yearTo = DateTime(campaign.campaignEndDate.timeStamp).year
            // The year is compared only after each timestamp is turned into a DateTime.
            val sameYear = yearFrom == yearTo

            val from = getCampaignFormattedDate(context, campaign.campaignStartDate, if (sameYear) "" else " $yearFrom")
            val to = getCampaignFormattedDate(context, campaign.campaignEndDate, if (sameYear) "" else " $yearTo")
            // If both dates share a year, the year is written once after the whole range;
            // otherwise each date carries its own year and nothing is appended at the end.
            return StringsManager.getString(context, R.string.key_label_campaigns_date_range, from, to) + (if (sameYear) " $yearFrom" else "")
        }

        private fun getCampaignFormattedDate(context: Context, campaignDateBundle: DateBundle, campaignYear: String): String {
            // Reads the bundle's time string in one pattern and rewrites it as day and short
            // month, then appends the year suffix, which may be empty.
            return UtilsFunctions.formateDateFromstring(context,
                    UtilsFunctions.yyyy_MMM_T_HH_mm_ss_SSSZ,
                    UtilsFunctions.dd_MMM,
                    campaignDateBundle.time, true) + campaignYear
        }

        @JvmStatic
        fun prepareInitialFilter(filter: EntityBreadCrumb) {
            prepareInitialFilter(filter, true)
        }
    }

    private lateinit var putCampaigns: RestPutCampaigns

    fun putAnswers(list: List<CampaignQuestionAnswer>?, callback: Observer<ResponseBody>) {
        filter = EntityBreadCrumb()
        // A fresh filter and request replace the previous ones on each call, so only the latest
        // request stays reachable through these fields.
        putCampaigns = RestPutCampaigns(filter, list)
        putCampaigns.executeAsync(context, callback)
    }
}
