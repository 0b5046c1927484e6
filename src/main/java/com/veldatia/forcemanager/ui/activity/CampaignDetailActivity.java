/*
 * Opens a detail screen for one campaign, identified by a server id and a local SQL id, that hosts
 * a tabbed CampaignsTabsFragment opened on a chosen tab. The static start and newInstance
 * overloads put the ids and a tab ordinal into intent extras, defaulting to the INFO tab.
 * getFragment reads the ordinal back and passes it, with the inherited id getters, to the
 * fragment. configViews calls CampaignManager.insideCampaign and then sets up the toolbar with a
 * back arrow.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.CampaignManager;
import com.veldatia.forcemanager.ui.fragments.campaigns.CampaignsTabsFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.adapter.tabs.CampaignsAdapterTabs;

public class CampaignDetailActivity extends BaseDetailActivity2 {

    private Toolbar toolbar;

    public static Intent newInstance(Context context, long id, long sqlId) {
        return newInstance(context, id, sqlId, CampaignsAdapterTabs.TAB.INFO.ordinal());
    }

    public static Intent newInstance(Context context, long id, long sqlId, int tabToOpen) {
        Intent intent = new Intent(context, CampaignDetailActivity.class);
        intent.putExtra("ARG_ID", id);
        intent.putExtra("ARG_SQLID", sqlId);
        intent.putExtra("ARG_TAB_TO_OPEN", tabToOpen);
        // Limits intent resolution to this app's own package.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static void start(Context context, long id, long sqlId) {
        start(context, id, sqlId, CampaignsAdapterTabs.TAB.INFO);
    }

    public static void start(Context context, long id, long sqlId, CampaignsAdapterTabs.TAB tab) {
        Intent intent = newInstance(context, id, sqlId, tab.ordinal());
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment() {
        // The tab ordinal written by newInstance is read back as an int, and the fragment is also
        // kept in the inherited field.
        fragment = CampaignsTabsFragment.newInstance(new EntityBreadCrumb(), getId(), getSqlId(), getIntent().getExtras().getInt("ARG_TAB_TO_OPEN"));
        return fragment;
    }

    @Override
    protected void configViews() {
        super.configViews();
        CampaignManager.insideCampaign();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(StringsManager.getString(this, R.string.key_label_campaigns_campaign_detail));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
    }

    @Override
    public int getCurrentEntityType() {
        // Same entity type value that CampaignQuestionAnswerCrudActivity and CampaignsListActivity
        // return.
        return 43;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow goes through handleOnBackPressed, so it behaves the same as the
        // system back action.
        if (item.getItemId() == android.R.id.home) {
            handleOnBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tabs_detail_base;
    }
}
