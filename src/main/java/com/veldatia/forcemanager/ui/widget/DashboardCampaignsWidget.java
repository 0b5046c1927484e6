/*
 * Campaigns card that reuses the task widget's layout, badge and observer flow but swaps in a
 * campaigns presenter. When exactly one campaign is reported, it fills the circle area with that
 * campaign's title and progress percentage. Clicks are passed to a CampaignClickHandler on the
 * pending tab, together with the models the presenter holds at that moment. Visibility is gated by
 * root permission 43 instead of the calendar setting.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.handlers.CampaignClickHandler;
import com.veldatia.forcemanager.ui.presenter.WidgetCampaignsPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.campaigns.CircleWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager2.ui.adapter.tabs.CampaignsAdapterTabs;

import java.util.List;
import java.util.Locale;

public class DashboardCampaignsWidget extends DashboardTasksWidget {

    private CampaignClickHandler campaignClickHandler;

    public DashboardCampaignsWidget(Context context) {
        super(context);
    }

    public DashboardCampaignsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardCampaignsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPresenter() {
        // This is the only place the handler is assigned, so onWidgetClicked depends on
        // initPresenter having run first.
        campaignClickHandler = new CampaignClickHandler(getContext(), CampaignsAdapterTabs.TAB.PENDING);
        presenter = new WidgetCampaignsPresenter(this);
    }

    @Override
    public void onWidgetClicked() {
        // Fetches the models at click time, so the handler sees the latest presenter data.
        campaignClickHandler.onClick(getContext(), presenter.getModels(getContext()));
    }

    @Override
    protected void configureSingleView() {
        CircleWidget circleWidget = findViewById(R.id.campaign_circleWidget);
        CustomTextView tvPercentMessage = findViewById(R.id.campaign_percent);
        // Called from showBadgeCount when the count is 1; it reverses the base class, which hides
        // the circle in that case.
        findViewById(R.id.circle_container).setVisibility(VISIBLE);
        List<? extends IModel> models = presenter.getModels(getContext());
        // The break means only the first model is used. An empty list leaves just the circle
        // container made visible.
        for (IModel campaign : models) {
            Campaign model = (Campaign) campaign;
            int percent = model.getPercent();
            // "%%" prints a literal percent sign, so a percent of 75 shows as "75 %".
            tvPercentMessage.setText(String.format("%d %%", percent, Locale.getDefault()));
            tvMessage.setTextKey(StringsManager.getString(getContext(), model.getTitle()));
            tvMessage.setSingleLine(true);
            tvMessage.setEllipsize(TextUtils.TruncateAt.END);
            // The count badge is hidden because the single campaign is shown directly.
            tvBadge.setVisibility(GONE);
            circleWidget.getCircle().setProgress(percent, false);
            break;
        }
    }

    @Override
    public boolean hasPermission() {
        return PermissionsManager.allowedRoot(getContext(), 43);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is released before the base detach logic runs.
        presenter.onDetached();
        super.onDetachedFromWindow();
    }

    @Override
    protected int getBadgeLiteral() {
        // Replaces the pending-tasks label that showBadgeCount puts in tvMessage.
        return R.string.key_title_campaigns;
    }
}
