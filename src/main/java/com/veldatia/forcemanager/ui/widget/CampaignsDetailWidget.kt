/*
 * Renders a campaign's detail: its HTML description, an optional video card, a numbered list of
 * questions and its attached documents. bindView must run first, because it looks up each child
 * view into the lateinit fields that setData and its helpers rely on. setData then splits the work
 * among getQuestionsTitle, setUpVideo and setUpQuestions, and each of these shows or hides its own
 * section from the campaign's data. A null campaign only produces an error toast and a log entry.
 */
package com.veldatia.forcemanager.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetDetailCampaignBinding
import com.veldatia.forcemanager.model.campaigns.Campaign
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView
import com.veldatia.forcemanager.ui.widget.videoinfocard.widget.VideoInfoCardWidget
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

open class CampaignsDetailWidget<B : ViewBinding> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    DetailWidget<Campaign, B>(context, attrs, defStyleAttr) {

    lateinit var mDescription: HtmlTextView
    lateinit var mQuestionsContainer: LinearLayout
    lateinit var mQuestionsTitle: CustomTextView
    lateinit var mVideoContainer: LinearLayout
    lateinit var mVideoInfoCardWidget: VideoInfoCardWidget
    lateinit var mAttachedDocuments: AttachedDocumentsWidget

    /**
     * Always inflates the campaign layout attached to this view, and returns the result as B
     * through an unchecked cast.
     */
    override fun createViewBinding(inflater: LayoutInflater): B =
        WidgetDetailCampaignBinding.inflate(inflater, this, true) as B

    override fun bindView() {
        val root = binding.root
        mDescription = root.findViewById(R.id.widget_detail_campaign_description)
        mQuestionsTitle = root.findViewById(R.id.widget_detail_campaign_questions_title)
        mQuestionsContainer = root.findViewById(R.id.widget_detail_campaign_questions_container)
        mVideoContainer = root.findViewById(R.id.widget_detail_campaign_video_container)
        mVideoInfoCardWidget = root.findViewById(R.id.widget_detail_campaign_video)
        mAttachedDocuments = root.findViewById(R.id.widget_detail_campaign_attached_documents)
        // The fields are assigned before the base bind runs. Reading any of them before bindView
        // finishes throws UninitializedPropertyAccessException.
        super.bindView()
    }

    override fun setData(model: Campaign?) {
        val mBinding = binding
        if (model == null) {
            // The context is cast to Activity here, so this error path requires the widget to be
            // hosted in an Activity.
            ToastUtils.showErrorConnection(
                context as Activity, StringsManager.getString(
                    context, R.string.key_error_operation_not_completed
                )
            )
            DebugLog.e(
                this.javaClass.simpleName,
                "CampaignsDetailWidget null error, the campaign trying to load is null or is not a campaign"
            )
        } else {
            val campaign: Campaign = model
            mBinding.apply {
                mDescription.setHtmlText(campaign.description)
                // The title is made visible only when questions exist. An empty result leaves the
                // title view as it already was.
                if (getQuestionsTitle(campaign).isNotEmpty()) {
                    mQuestionsTitle.text = getQuestionsTitle(campaign)
                    mQuestionsTitle.toVisible()
                }
                mAttachedDocuments.setAttachedDocumentsData(
                    campaign.id, campaign.entityType, campaign.numAttachments
                )
                setUpVideo(campaign)
                setUpQuestions(campaign)
            }
        }

    }

    private fun getQuestionsTitle(campaign: Campaign): String {
        val sortedCampaignQuestions = campaign.sortedCampaignQuestions
        // Example: with four sorted questions the title is the localized label followed by " (4)".
        // A null or empty list gives an empty string.
        return if (sortedCampaignQuestions != null && !sortedCampaignQuestions.isEmpty()) StringsManager.getString(
            context, R.string.key_label_campaigns_campaign_detail_questions
        ) + " (" + campaign.sortedCampaignQuestions.size + ")"
        else ""
    }

    private fun setUpQuestions(campaign: Campaign) {
        val campaignQuestions = campaign.sortedCampaignQuestions
        // A null question list leaves the container untouched, while an empty one hides and clears
        // it.
        if (campaignQuestions != null) {
            if (campaignQuestions.isEmpty()) mQuestionsContainer.toGone()
            else mQuestionsContainer.toVisible()
            mQuestionsContainer.removeAllViews()
            val generatorViewCampaign =
                QuestionGeneratorViewCampaign(mQuestionsContainer.context)
            // Question views replace whatever the container held before.
            for (campaignQuestion in campaignQuestions)
                // Each question's position comes from indexOf on the same list and is passed to
                // the generator along with the question.
                mQuestionsContainer.addView(
                    generatorViewCampaign.getQuestionView(
                        campaignQuestions.indexOf(campaignQuestion), campaignQuestion
                    )
                )
        }
    }

    private fun setUpVideo(campaign: Campaign) {
        val videoUrl = campaign.videoUrl
        // A null or empty URL hides the whole video section; otherwise the card loads the URL's
        // info.
        if (videoUrl != null && videoUrl.isNotEmpty()) {
            mVideoContainer.toVisible()
            mVideoInfoCardWidget.loadUrlInfo(videoUrl)
        } else mVideoContainer.toGone()
    }
}
