/*
 * Loads a campaign by the id passed in the launch intent and fills in the owner name, the owner
 * image and the detail widget. It then wires the confirm button, which opens the full campaign
 * detail activity on the requested tab and closes this screen. Views are filled and the listener
 * is attached only after the asynchronous lookup returns a non-null campaign, so until then the
 * button does nothing.
 */
package com.veldatia.forcemanager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.ui.activity.CampaignDetailActivity;
import com.veldatia.forcemanager.ui.activity.EdgeToEdgeActivity;
import com.veldatia.forcemanager.ui.crud.CrudImagesManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.WelcomeCampaignsDetailWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.ui.adapter.tabs.CampaignsAdapterTabs;

public class WelcomeCampaignDetailActivity extends EdgeToEdgeActivity {

    /**
     * This is the extra key for the campaign id; start writes it and onCreate reads it.
     */
    public static final String MODEL_ID = "id";
    private CustomImageView profileImage;
    private TextView ownerName;

    private Campaign campaign;

    private WelcomeCampaignsDetailWidget widget;
    private CustomTextView button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_campaign_welcome);

        findViews();

        // The launch intent must carry extras, because getExtras() is dereferenced directly; a
        // missing id reads as 0.
        getCampaign(getIntent().getExtras().getLong(MODEL_ID));
    }

    private void setListeners() {
        button.setOnClickListener((view) -> {
            // The tab comes from the "ARG_TAB_TO_OPEN" extra that start writes; getInt returns 0
            // if it is absent.
            startActivity(CampaignDetailActivity.newInstance(WelcomeCampaignDetailActivity.this, campaign.getId(), campaign.getSqlId(), getIntent().getExtras().getInt("ARG_TAB_TO_OPEN")));
            finish();
        });
    }

    private void getCampaign(long id) {
        // 43 is the campaign entity type
        EntitiesManager.getInstance().getModelById(this, 43, String.valueOf(id), (success, model, e) -> {
            // When the lookup fails or yields null, the views stay empty and the button keeps no
            // click listener.
            if (success) {
                campaign = (Campaign) model;
                if (campaign != null) {
                    configViews();
                    setListeners();
                }
            }
        });
    }

    private void configViews() {
        ownerName.setText(campaign.getOwnerName());

        // The owner id is stored as a string and parsed to a long for the image lookup, and the
        // label text is empty.
        CrudImagesManager.setImage(this, profileImage, "", FormatsUtils.parseLong(campaign.getOwnerId()), 12, CrudImagesManager.iconTextSize.SMALL, R.color.grey_500, false);
        widget.setData(campaign);

        button.setText(StringsManager.getString(this, R.string.key_label_campaigns_action_ok_got_it));
        // The button is raised above its siblings in z-order so that the overlapping layout
        // content cannot cover it.
        button.bringToFront();
    }

    private void findViews() {
        profileImage = (CustomImageView) findViewById(R.id.profile_image);
        ownerName = (TextView) findViewById(R.id.ownerName);
        widget = (WelcomeCampaignsDetailWidget) findViewById(R.id.info_widget);
        button = (CustomTextView) findViewById(R.id.confirm_button);
    }

    /**
     * Without an explicit tab, the INFO tab's ordinal is used.
     */
    public static void start(Context context, long modelId) {
        start(context, modelId, CampaignsAdapterTabs.TAB.INFO.ordinal());
    }

    public static void start(Context context, long modelId, int tab) {
        Intent intent = new Intent(context, WelcomeCampaignDetailActivity.class);
        intent.putExtra(MODEL_ID, modelId);
        intent.putExtra("ARG_TAB_TO_OPEN", tab);
        context.startActivity(intent);
    }
}
