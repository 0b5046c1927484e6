/*
 * Fills a detail widget for an Activities record. It picks a type-specific view from the
 * activity's tipoGestionSFM, binds it through an EntityMediator, then initialises the campaign
 * section and the metadata fields. setData wraps the whole bind in a performance trace that is
 * started and stopped under the same name, and a null model hides the layout instead. The widget
 * also listens for campaign question answers and opens CampaignsQuestionsAnswersDetailActivity
 * with them.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.veldatia.forcemanager.databinding.WidgetDetailActivitiesBinding
import com.veldatia.forcemanager.managers.FirebaseTraceManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.campaigns.Campaign
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer
import com.veldatia.forcemanager.ui.activity.CampaignsQuestionsAnswersDetailActivity
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.specifics.UIActivityBase
import com.veldatia.forcemanager.ui.details.specifics.UIActivityEmail
import com.veldatia.forcemanager.ui.details.specifics.UIActivityGestion
import com.veldatia.forcemanager.ui.details.specifics.UIActivityPhoneCall
import com.veldatia.forcemanager.ui.details.specifics.UIActivityWhatsapp
import com.veldatia.forcemanager.ui.details.specifics.UIActivityZendesk
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import java.util.ArrayList

class ActivityDetailWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DetailWidget<Activities, WidgetDetailActivitiesBinding>(context, attrs, defStyleAttr),
    UICampaignListDetailWidget.OnCampaignQuestionAnswerListener {
    override fun createViewBinding(inflater: LayoutInflater) =
        WidgetDetailActivitiesBinding.inflate(inflater, this, true)

    override fun setData(model: Activities?) {
        // The trace name is the entity name for type 5 plus "DetailUI"; stopTrace at the end must
        // build the identical string or the trace would never be closed.
        FirebaseTraceManager.startTrace(
            ForceManagerEntityManager.getB4EntityName(
                5
            ) + "DetailUI"
        )
        // With no model only the layout is hidden; the previously added child views stay in the
        // container.
        if (model == null) {
            binding.widgetDetailLayout.toGone()
        } else {
            binding.widgetDetailLayout.visibility = View.VISIBLE
            // detalle de actividad
            binding.widgetDetailActivitiesContainer.let { containerView ->
                containerView.removeAllViews()
                // The container is cleared just above, so repeated setData calls replace the type
                // view instead of stacking a second one beside it.
                getActivityWidget(model).apply {
                    this.setData(EntityMediator(model))
                    containerView.addView(this)
                }
            }

            // relacion entre actividad y campaña
            binding.widgetDetailActivitiesCampaigns.init(model, this)
            // metadatafields
            binding.uiMetadataFields.setData(EntityMediator(model))
        }

        FirebaseTraceManager.stopTrace(
            ForceManagerEntityManager.getB4EntityName(
                5
            ) + "DetailUI"
        )
    }

    /**
     * Called back by the campaign widget, which received this object as its listener in init; it
     * opens the answers screen with the campaign's title as heading.
     */
    override fun onCampaignQuestionAnswer(
        camParam: Campaign,
        list: ArrayList<CampaignQuestionAnswer>
    ) {
        CampaignsQuestionsAnswersDetailActivity.start(this.context, list, camParam.title)
    }

    /**
     * Each of the four listed activity types gets its own view class; any other value falls back
     * to UIActivityGestion, so the container always receives a view.
     */
    private fun getActivityWidget(activity: Activities): UIActivityBase<*> =
        when (activity.tipoGestionSFM) {
            Activities.ACTIVITY_TYPE.PHONE_CALL -> UIActivityPhoneCall(this.context)
            Activities.ACTIVITY_TYPE.EMAIL -> UIActivityEmail(this.context)
            Activities.ACTIVITY_TYPE.ZENDESK -> UIActivityZendesk(this.context)
            Activities.ACTIVITY_TYPE.WHATSAPP -> UIActivityWhatsapp(this.context)
            else -> UIActivityGestion(this.context)
        }
}
