/*
 * Shows a welcome card for a new campaign. The base setData runs first, and then, for a non-null
 * campaign, it greets the current user, puts the campaign title in the body, and shows the
 * campaign period and type.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.WidgetDetailCampaignWelcomeBinding
import com.veldatia.forcemanager.managers.CampaignManager
import com.veldatia.forcemanager.model.campaigns.Campaign
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator

class WelcomeCampaignsDetailWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CampaignsDetailWidget<WidgetDetailCampaignWelcomeBinding>(context, attrs, defStyleAttr) {

    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailCampaignWelcomeBinding {
        return WidgetDetailCampaignWelcomeBinding.inflate(inflater, this, true)
    }

    override fun setData(model: Campaign?) {
        // The base class handles the model first, so a null campaign gets only the base treatment.
        super.setData(model)
        if (model != null) {
            // The localized greeting is filled with the stored user name, and the body text with
            // the campaign title.
            binding.widgetDetailCampaignWelcomeText.setTextKey(R.string.key_label_campaigns_new_campaign_hi, Settings.getUserName(context))
            binding.widgetDetailCampaignWelcomeText2.setTextKey(R.string.key_label_campaigns_new_campaign_body, model.title)
            // CampaignManager turns the campaign into the period text shown here.
            binding.widgetDetailCampaignWelcomePeriod.setData(StringMediator(CampaignManager.getCampaignRange(context, model)))
            binding.widgetDetailCampaignWelcomeType.setData(StringMediator(model.typeDescription))
        }
    }
}
