/*
 * Shows a campaign's question answers, passed in with a title, and offers an edit action that
 * opens CampaignQuestionAnswerCrudActivity for a result. The list field is the shared state: it is
 * filled from the intent in onCreate, sent to the edit screen, and replaced by the edited list
 * from either onActivityResult or onActivityResultReceived. After each replacement, saveDb counts
 * the answered entries and writes that count onto the matching campaign of the cached activity
 * record.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;
import com.veldatia.forcemanager.ui.fragments.CampaignQuestionAnswerCrudFragment;
import com.veldatia.forcemanager.ui.fragments.campaigns.CampaignsQuestionAnswersDetailFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;

public class CampaignsQuestionsAnswersDetailActivity extends BaseDetailActivity2 {

    /**
     * Extra key for the title, also used by CampaignQuestionAnswerCrudActivity.
     */
    public static final String TITLE_CAMPAIGNS_ARGS = "TITLE_CAMPAIGNS_ARGS";
    /**
     * Current answers. The edit action sends this list, so after one edit returns, the next edit
     * starts from the returned list.
     */
    private ArrayList<CampaignQuestionAnswer> list;

    /**
     * Takes a raw ArrayList, but getList casts it back to CampaignQuestionAnswer elements, so
     * callers must pass those.
     */
    public static Intent newInstance(Context context, ArrayList campaignsQuestionAnswerList, String title) {
        Intent intent = new Intent(context, CampaignsQuestionsAnswersDetailActivity.class);
        Bundle args = new Bundle();
        args.putSerializable(CampaignQuestionAnswerCrudFragment.QUESTION_ARGS, campaignsQuestionAnswerList);
        args.putString(TITLE_CAMPAIGNS_ARGS, title);
        intent.putExtras(args);
        return intent;
    }

    public static void start(Context activity, ArrayList campaignsQuestionAnswerList, String title) {
        Intent intent = newInstance(activity, campaignsQuestionAnswerList, title);
        activity.startActivity(intent);
    }

    @Override
    protected Fragment getFragment() {
        // The fragment is built only once and reused on later calls while the field is set.
        if (fragment == null)
            fragment = CampaignsQuestionAnswersDetailFragment.newInstance(
                    getList(),
                    getTitleArg()
            );
        return fragment;
    }

    private ArrayList<CampaignQuestionAnswer> getList() {
        return getList(getIntent());
    }

    private ArrayList<CampaignQuestionAnswer> getList(Intent intent) {
        return (ArrayList<CampaignQuestionAnswer>) intent.getSerializableExtra(CampaignQuestionAnswerCrudFragment.QUESTION_ARGS);
    }

    private String getTitleArg() {
        return getIntent().getStringExtra(TITLE_CAMPAIGNS_ARGS);
    }

    @Override
    protected void configViews() {
        super.configViews();

        findViewById(R.id.placeholder_detail_layout).setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(StringsManager.getString(this, R.string.key_label_campaigns_campaign_detail));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.campaign_detail_menu, menu);
        menu.findItem(R.id.action_edit).setTitle(StringsManager.getString(this, R.string.key_action_edit));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate with the CRUD_ACTION key, the same key
        // CampaignQuestionAnswerCrudActivity.startForResult launches with.
        activityResultManager = ActivityResultContractManager.Companion.createForActivity(this, this,
                ActivityResultContractManager.ActivityResultKey.CRUD_ACTION);
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, from the same extras the fragment uses.
        list = getList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Path for a launch through startActivityForResult, where the platform supplies the
        // request code.
        if (requestCode == CampaignQuestionAnswerCrudActivity.CRUD_RESULT_CODE && data != null) {
            ArrayList<CampaignQuestionAnswer> list = (ArrayList<CampaignQuestionAnswer>) data.getSerializableExtra(CampaignQuestionAnswerCrudFragment.QUESTION_ARGS);
            this.list = list;
            saveDb();
        }
    }

    @Override
    public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey activityResultKey, ActivityResult result) {
        super.onActivityResultReceived(activityResultKey, result);
        // -1 never equals CRUD_RESULT_CODE, so a result without data or extras is ignored.
        int requestCode = -1;
        if (result.getData() != null && result.getData().getExtras() != null) {
            requestCode = result.getData().getExtras().getInt("arg_request_code");
        }
        if (requestCode == CampaignQuestionAnswerCrudActivity.CRUD_RESULT_CODE && result.getData() != null) {
            ArrayList<CampaignQuestionAnswer> list = (ArrayList<CampaignQuestionAnswer>) result.getData().getSerializableExtra(CampaignQuestionAnswerCrudFragment.QUESTION_ARGS);
            // A null list in the result still replaces the field, and saveDb then does nothing.
            this.list = list;
            saveDb();
        }
    }

    /**
     * Uses the first answer's activity and campaign ids for the whole list, so all entries must
     * belong to one activity and campaign. For example, 5 answers with 3 answered set the total to
     * 3 on every cached campaign with that id. Any exception, including unboxing a null id, is
     * logged and swallowed.
     */
    private void saveDb() {
        try {
            if (list != null && !list.isEmpty()) {
                CampaignQuestionAnswer campaignQuestionAnswer = list.get(0);
                Integer activityId = campaignQuestionAnswer.getActivityId();
                Integer campaignId = campaignQuestionAnswer.getCampaignId();

                Activities activities = (Activities) EntitiesCache.getById(this, 5, activityId.intValue(), String.valueOf(activityId));
                if (activities != null) {
                    int size = 0;
                    for (CampaignQuestionAnswer answer : list) {
                        if (answer.isAnswered()) {
                            size++;
                        }
                    }
                    // Every campaign in the cached activity whose id equals campaignId gets the
                    // count.
                    for (Campaign campaign : activities.getCampaigns()) {
                        if (campaign.getId() == campaignId.intValue()) {
                            campaign.setmTotalAnswers(size);
                        }
                    }
                    EntitiesCache.save(this, activities, true);
                }
            }
        } catch (Exception e) {
            Log.e("CampaignsQuestionsAnswersDetailActivity", "Error updating answers --- ON CampaignsQuestionsAnswersDetailActivity ERROR on saveDb method");
        }
    }

    @Override
    public int getCurrentEntityType() {
        return -1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idMenu = item.getItemId();

        if (idMenu == android.R.id.home) {
            handleOnBackPressed();
            return true;
        } else if (idMenu == R.id.action_edit) {
            // Passes the current list and title, so the edit screen opens on the latest answers.
            CampaignQuestionAnswerCrudActivity.startForResult(this, list, getTitleArg());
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
