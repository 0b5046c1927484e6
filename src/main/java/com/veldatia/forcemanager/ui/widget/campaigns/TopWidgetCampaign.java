/*
 * Fills a campaign summary card from a Campaign: title, date range, a days-left label, completed
 * and total account counts, the percentage as text and as circle progress, the type with its icon,
 * and a question count. Labels are resolved by key through StringsManager, and the two helper
 * methods return an empty string when there is nothing to show. Display depends on
 * PermissionsManager.allowedRoot for the given permission id.
 */
package com.veldatia.forcemanager.ui.widget.campaigns;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.WidgetTopCampaignBinding;
import com.veldatia.forcemanager.managers.CampaignManager;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.Locale;

public class TopWidgetCampaign extends BaseWidget<WidgetTopCampaignBinding> {

    public TopWidgetCampaign(Context context) {
        super(context);
    }

    public TopWidgetCampaign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopWidgetCampaign(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean hasPermission() {
        return PermissionsManager.allowedRoot(getContext(), 43);
    }

    @Override
    protected void initWidget(Context context) {
        super.initWidget(context);
    }

    @Override
    protected WidgetTopCampaignBinding createViewBinding(LayoutInflater inflater) {
        return WidgetTopCampaignBinding.inflate(inflater, this, true);
    }

    public void setData(Campaign campaign) {
        binding.campaignTitle.setText(campaign.getTitle());
        binding.campaignRange.setText(CampaignManager.getCampaignRange(getContext(), campaign));
        binding.campaignDaysLeft.setText(getDaysLeft(campaign));
        // Formatted with the default locale, e.g. 3 completed of 10 gives "3/10".
        binding.campaignNumber.setText(String.format(Locale.getDefault(), "%d/%d", campaign.getTotalAccountsCampaignCompleted(), campaign.getTotalAccountsCampaign()));
        int percent = campaign.getPercent();
        // The doubled percent sign prints a literal one: 75 becomes "75%".
        binding.campaignPercent.setText(String.format(Locale.getDefault(), "%d%%", percent));
        // The same integer percent drives both the text and the circle widget.
        binding.campaignCircleWidget.setProgress(percent);
        binding.campaignType.setText(campaign.getTypeDescription());
        // Only the start drawable is set; zeros leave the other three sides without a drawable.
        binding.campaignType.setCompoundDrawablesWithIntrinsicBounds(campaign.getTypeIdDrawable(), 0, 0, 0);
        binding.campaignQuestions.setText(getQuestions(campaign));
    }

    private String getDaysLeft(Campaign campaign) {
        final String value;
        // A campaign without an end date keeps days at 0 and therefore shows the "ends today"
        // label.
        int days = 0;
        if (campaign.getCampaignEndDate() != null) {
            days = UtilsFunctions.getDaysLeft(campaign.getCampaignEndDate().getTime());
        }
        String strDays = String.valueOf(days);
        String text;
        // 0 gives "ends today", 1 the singular label and above 1 the plural label, both filled
        // with the number; a negative count leaves key at -1 and yields an empty string.
        if (days == 0) {
            text = StringsManager.getString(getContext(), R.string.key_label_ends_today);
        } else {
            int key = -1;
            if (days == 1) {
                key = R.string.key_label_campaigns_day_left;
            } else if (days > 1) {
                key = R.string.key_label_campaigns_days_left;
            }
            if (key != -1) {
                text = StringsManager.getString(getContext(), key, strDays);
            } else {
                text = "";
            }
        }
        // Normalises a null or empty label to an empty string.
        if (!TextUtils.isEmpty(text)) {
            value = text;
        } else {
            value = "";
        }
        return value;
    }

    private String getQuestions(Campaign campaign) {
        final String value;
        // A null or empty question list gives blank text; otherwise the sorted question count is
        // inserted into the label.
        if (campaign.getCampaignQuestions() != null && !campaign.getCampaignQuestions().isEmpty()) {
            value = StringsManager.getString(getContext(), R.string.key_label_campaigns_total_questions, String.valueOf(campaign.getSortedCampaignQuestions().size()));
        } else {
            value = "";
        }
        return value;
    }
}
