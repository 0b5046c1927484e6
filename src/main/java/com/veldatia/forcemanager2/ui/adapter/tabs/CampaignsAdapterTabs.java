/*
 * Builds the tab setup for a campaign's detail screen on top of BaseNameAdapterTabs: a default
 * info tab, two further tab ids, and three labels that show pending and completed account counts.
 * getAllTabsFilter starts from getEntityBreadCrumb, which adds the source entity type and id. It
 * then attaches campaign-specific keys and hands the result to both tab ids. The company and
 * activity fragment factories each put a Completed flag on the breadcrumb they receive, then
 * create list fragments with search hidden.
 */
package com.veldatia.forcemanager2.ui.adapter.tabs;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.ui.fragments.activity.ActivitiesListFragment;
import com.veldatia.forcemanager.ui.fragments.campaigns.CampaignDefaultDetailFragment;
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.HashMap;

public class CampaignsAdapterTabs extends BaseNameAdapterTabs<Campaign> {


    public CampaignsAdapterTabs(Context context, FragmentManager fm, Campaign campaign) {
        super(fm, context, campaign);

    }

    @Override
    public Integer[] getAllTabs() {
        // Each id returned here has a matching entry in getAllTabsFilter.
        return new Integer[]{1, 5};
    }

    @Override
    public HashMap<Integer, EntityBreadCrumb> getAllTabsFilter() {
        // Wraps the base breadcrumb in a new EntityBreadCrumb before the campaign keys are added.
        EntityBreadCrumb entityBreadCrumb = new EntityBreadCrumb(getEntityBreadCrumb());
        entityBreadCrumb.put("IdCampaign", String.valueOf(model.getId()));
        // The account ids are joined with commas, so ids 7, 12 and 30 become "7,12,30".
        entityBreadCrumb.put("idsCampaignCompleted", TextUtils.join(",", ((Campaign) model).getAccountsIncompleted()));
        HashMap<Integer, EntityBreadCrumb> filters = new HashMap<>();
        filters.put(1, entityBreadCrumb);
        // Both tab ids map to the same EntityBreadCrumb instance, so a put made through one entry
        // is seen through the other.
        filters.put(5, entityBreadCrumb);
        return filters;
    }

    @Override
    protected Tabs getDefaultTab() {
        return new Tabs(R.drawable.ic_info, CampaignDefaultDetailFragment.newInstance((Campaign) model), model.getEntityType());
    }

    @Override
    protected EntityBreadCrumb getEntityBreadCrumb() {
        EntityBreadCrumb entityBreadCrumb = super.getEntityBreadCrumb();
        entityBreadCrumb.put("ENTITY_TYPE_FROM", model.getEntityType());
        entityBreadCrumb.put("SIGN_ENTITY_FROM_ID", String.valueOf(model.getId()));
        return entityBreadCrumb;
    }

    @Override
    public String[] getAllTabsText() {
        // The pending count is total accounts minus completed ones. A campaign with 10 accounts
        // and 4 completed shows "(6)" before the pending label and "(4)" before the completed
        // label.
        return new String[]{StringsManager.getString(context,R.string.key_label_campaigns_details_info),
                "(" + (((Campaign) model).getTotalAccountsCampaign() - ((Campaign) model).getTotalAccountsCampaignCompleted()) + ") " + StringsManager.getString(context,R.string.key_label_campaigns_campaign_detail_pending),
                "(" + ((Campaign) model).getTotalAccountsCampaignCompleted() + ") " + StringsManager.getString(context,R.string.key_label_campaigns_campaign_detail_completed)};
    }

    @Override
    public void fillFilterFromModel(EntityBreadCrumb entityBreadCrumb) {

    }

    @Override
    protected Fragment getCompanyFragment(EntityBreadCrumb entityBreadCrumb, boolean isShowFilters) {
        // Puts Completed "2" on the caller's breadcrumb object itself before the company list is
        // built.
        entityBreadCrumb.put("Completed", "2");
        return CompaniesListFragment.newInstanceWithSearchInVisible(entityBreadCrumb, isShowFilters);
    }

    @Override
    protected Fragment getActivityFragment(EntityBreadCrumb entityBreadCrumb, boolean isShowFilters) {
        entityBreadCrumb.put("ARG_EMPTY_LIST_TITLE", StringsManager.getString(context,R.string.key_label_campaigns_no_completed_accounts));
        entityBreadCrumb.put("userIdCampaign", String.valueOf(Settings.getUserId(context)));
        // Uses Completed "1" here, against "2" in getCompanyFragment. The empty-list title and the
        // current user id travel in the same breadcrumb.
        entityBreadCrumb.put("Completed", "1");
        return ActivitiesListFragment.newInstanceWithSearchInVisible(entityBreadCrumb, isShowFilters, true, true, 118);
    }


    /**
     * The constants follow the same order as the three labels from getAllTabsText.
     */
    public enum TAB {
        INFO,
        PENDING,
        COMPLETED,
    }
}
