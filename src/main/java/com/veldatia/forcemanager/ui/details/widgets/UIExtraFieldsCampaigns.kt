/*
 * Shows campaign answers through the extra-field layout, grouping each campaign's questions under
 * a section titled by that campaign. Each question becomes a Stat, and the inherited grouping then
 * builds the rows.
 */
package com.veldatia.forcemanager.ui.details.widgets

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.model.ExtraFieldEntry
import com.veldatia.forcemanager.model.Stat
import com.veldatia.forcemanager.ui.widget.QuestionGeneratorViewCampaign
import com.veldatia.forcemanager2.ui.model.CampaignViewModel

class UIExtraFieldsCampaigns @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : UIExtraFields(context, attrs) {

    fun setData(campaignViewModels: List<CampaignViewModel>) {
        // One instance formats the answers for every question in every campaign.
        val qg = QuestionGeneratorViewCampaign(context)
        for (campaignModel in campaignViewModels) {

            val stats = arrayListOf<Stat?>()

            for (cQ in campaignModel.questionsList) {
                // The question's type is mapped to a Stat data type, so getViewFromStat picks the
                // same widget as for an extra field of that type.
                stats.add(Stat().apply {
                    setId(cQ.questionId.toString())
                    setDescription(cQ.text)
                    setDataType(ExtraFieldEntry.getDataTypeForStat(ExtraFieldEntry.getDataTypeValue(cQ.properties.type)))
                    setValue(qg.getAnswersValues(cQ, context))
                })
            }

            // Called once per campaign without clearing the container, so repeated calls keep
            // adding groups until reset or the inherited setData clears them.
            addExtraFieldsInView(stats, campaignModel.title ?: "")
        }
    }

    /**
     * Always true, so questions with no answer still get a row.
     */
    override fun shouldShowValues(value: String?): Boolean {
        return true
    }
}
