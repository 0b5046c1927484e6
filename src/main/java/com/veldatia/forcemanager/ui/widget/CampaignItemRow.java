package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.CampaignsListDetailRowBinding;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITextValueWithAnimation;
import com.veldatia.forcemanager.ui.strings.StringsManager;

/**
 * Custom FrameLayout widget for displaying campaign items
 */
public class CampaignItemRow extends FrameLayout {

    private OnCampaignClickListener listener;
    private Campaign campaign;
    public UITextValueWithAnimation mUiTextValueCampaign;

    public CampaignItemRow(Context context) {
        super(context);
        initView();
    }

    public CampaignItemRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CampaignItemRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Initialize the view components and setup click listeners
     */
    private void initView() {
        // If inflation runs out of memory the error is logged and mUiTextValueCampaign stays null,
        // so init later only logs a warning.
        try {
            // The two-argument binding inflate attaches the layout straight to this frame.
            final CampaignsListDetailRowBinding binding = CampaignsListDetailRowBinding.inflate(
                    LayoutInflater.from(getContext()), this);
            mUiTextValueCampaign = binding.campaignTitle;

            // Set click listener on the entire widget
            this.setOnClickListener(v -> {
                // Clicks before init, or with no listener, are ignored.
                if (listener != null && campaign != null) {
                    listener.onCampaignClick(campaign, this);
                }
            });
        } catch (OutOfMemoryError e) {
            // Handle OutOfMemoryError gracefully
            android.util.Log.e("CampaignItemRow", "OutOfMemoryError during view inflation", e);
        }
    }

    /**
     * Initialize the campaign item with data and click listener
     * @param campaign The campaign to display
     * @param activities Related activities data
     * @param listener Click listener for the campaign
     * @param allCaps Whether the value is shown in capitals
     */
    public void init(Campaign campaign, Activities activities, OnCampaignClickListener listener, boolean allCaps) {
        this.listener = listener;
        // The campaign must not be null, because its title and counts are read below.
        this.campaign = campaign;

        if (mUiTextValueCampaign != null) {
            mUiTextValueCampaign.getValue().setAllCaps(allCaps);
            mUiTextValueCampaign.avoidHidingOnEmpty(true);
            // The title is set before setupText fills the value with the progress text.
            mUiTextValueCampaign.setText(campaign.getTitle());
            setupText();
            loadAnimation();
        } else {
            android.util.Log.w("CampaignItemRow", "mUiTextValueCampaign is null, view not properly initialized");
        }
    }

    /**
     * Setup the text display based on campaign progress
     */
    private void setupText() {
        int total = campaign.getmTotalQuestions();
        // With questions the value reads answered over total, for example 3 of 10 gives "3/10".
        if (total > 0) {
            int responses = campaign.getmTotalAnswers();
            StringMediator string = new StringMediator(StringsManager.getString(getContext(), R.string.key_label_campaign_activity_n_answer, responses + "/" + total));
            mUiTextValueCampaign.setData(string);
        } else {
            // A campaign without questions gets an empty value and stops being clickable.
            disableClick();
            StringMediator string = new StringMediator("");
            mUiTextValueCampaign.setData(string);
        }
    }

    /**
     * Disable click functionality for this item
     */
    private void disableClick() {
        this.setClickable(false);
    }

    /**
     * Start loading animation
     */
    public void startLoadingAnimation() {
        if (mUiTextValueCampaign != null) {
            mUiTextValueCampaign.startLoadingAnimation();
        }
    }

    /**
     * Stop loading animation and refresh text
     */
    public void stopLoadingAnimation() {
        if (mUiTextValueCampaign != null) {
            // The text is rebuilt from the campaign before the animation ends, so updated counts
            // show as soon as loading stops.
            setupText();
            mUiTextValueCampaign.stopLoadingAnimation();
        }
    }

    /**
     * Load custom loading animation
     */
    private void loadAnimation() {
        if (mUiTextValueCampaign != null) {
            mUiTextValueCampaign.setAnimationDrawable(R.array.login_loader_, 40);
        }
    }

    /**
     * Interface for handling campaign click events
     */
    public interface OnCampaignClickListener {
        void onCampaignClick(Campaign campaign, CampaignItemRow view);
    }
}
