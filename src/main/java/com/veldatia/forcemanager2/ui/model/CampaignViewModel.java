/*
 * Holds the list-row data for a sales campaign. The constructor copies counts, progress and status
 * from the Campaign, and the getters derive icon, background, header text and section from one
 * ended-or-completed rule. Those derived values are computed on each call, so setCompleted changes
 * them immediately. The stored Context is kept only to resolve the header string.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestion;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.List;

public class CampaignViewModel extends ViewModel<Campaign> {

    public final int typeDrawable;
    public List<CampaignQuestion> questionsList = new ArrayList<>();
    public String title = "";
    public String desc = "";
    public int type = 0;
    public String typeDesc = "";
    public String questions = "";
    public int daysLeft = 0;
    public int percent = 0;
    private boolean mCompleted;
    private int mTotalAccountsCompleted = 0;
    private int mTotalAccounts = 0;
    public final boolean active;
    /**
     * Defaults to true; only setmMustShowPercentage changes it.
     */
    private boolean mMustShowPercentage = true;
    /**
     * Kept for getHeader, which resolves a localized string on each call.
     */
    private final Context context;
    private int mStatus;

    public CampaignViewModel(final Campaign campaign, final Context ctx) {
        super(campaign.getSqlId(), campaign.getId(), campaign.getCRUDStatus() != 0, campaign.isReadOnly());
        context = ctx;
        title = campaign.getTitle();
        desc = campaign.getDescription();
        type = campaign.getTypeId();
        typeDesc = campaign.getTypeDescription();
        // Question count as text, empty when the list is null or empty; three questions give "3".
        questions = (campaign.getCampaignQuestions() == null || campaign.getCampaignQuestions().isEmpty()) ? "" : String.valueOf(campaign.getCampaignQuestions().size());
        // No end date means zero days left.
        daysLeft = campaign.getCampaignEndDate() != null ? UtilsFunctions.getDaysLeft(campaign.getCampaignEndDate().getTime()) : 0;
        percent = campaign.getPercent();
        questionsList = campaign.getSortedCampaignQuestions();
        typeDrawable = campaign.getTypeIdDrawable();
        // Either full progress or the completed flag set to 1 counts as completed, so a campaign
        // at 100 percent is completed even when the flag is 0.
        mCompleted = campaign.getPercent() == 100 || campaign.getCompleted() == 1;
        mTotalAccountsCompleted = campaign.getTotalAccountsCampaignCompleted();
        mTotalAccounts = campaign.getTotalAccountsCampaign();
        active = campaign.getActive();
        mStatus = campaign.getStatusId();
    }

    @Override
    public Integer getEntityType() {
        return 43;
    }

    public int getIcon() {
        // Ended and completed shows thumbs up, ended but not completed (e.g. inactive at 40
        // percent) shows thumbs down, and anything still running shows the plain campaign icon.
        return isEndedOrCompleted() ? isCompleted() ? R.drawable.ic_salescampaigns_thumbs_up : R.drawable.ic_salescampaigns_thumbs_down : R.drawable.ic_campaigns;
    }

    public int getBackgroundColor() {
        return isEndedOrCompleted() ? R.color.actionMinor_050 : android.R.color.white;
    }

    // Status 4 marks a closed campaign
    private boolean isEndedOrCompleted() {
        // Completion, inactivity and status 4 each place the campaign in the closed group on their
        // own.
        return isCompleted() || !active || mStatus == 4;
    }

    public boolean mustShowIncompleteLabel() {
        // Shown only when status is not 2 and the campaign is not completed.
        return mStatus != 2 && !isCompleted();
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    public void setCompleted(boolean completed) {
        mCompleted = completed;
    }

    public String getHeader() {
        return StringsManager.getString(context, isEndedOrCompleted() ? R.string.key_label_campaigns_completed : R.string.key_label_campaigns_active_action_required);
    }

    /**
     * Section 1 groups closed campaigns and 0 the ones still open, matching the header chosen in
     * getHeader.
     */
    public int getSection() {
        return isEndedOrCompleted() ? 1 : 0;
    }

    public boolean mustShowPercentage() {
        return mMustShowPercentage;
    }

    public void setmMustShowPercentage(boolean mMustShowPercentage) {
        this.mMustShowPercentage = mMustShowPercentage;
    }

    public int getmTotalAccountsCompleted() {
        return mTotalAccountsCompleted;
    }

    public int getmTotalAccounts() {
        return mTotalAccounts;
    }
}
