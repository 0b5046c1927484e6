/*
 * Edit screen for a list of campaign question answers, passed in with a title as intent extras.
 * getFragment builds a CampaignQuestionAnswerCrudFragment from those extras. The entity options
 * menu item asks that fragment to validate and then save. startForResult uses the host's
 * ActivityResultManager when the host provides one and falls back to startActivityForResult
 * otherwise. Both launch paths use CRUD_RESULT_CODE, which CampaignsQuestionsAnswersDetailActivity
 * checks when the edited list comes back.
 */
package com.veldatia.forcemanager.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer;
import com.veldatia.forcemanager.ui.crud.activities.BaseCrudActivity;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave;
import com.veldatia.forcemanager.ui.fragments.CampaignQuestionAnswerCrudFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;

public class CampaignQuestionAnswerCrudActivity extends BaseCrudActivity {

    /**
     * Request code shared by both launch paths and compared by the detail activity's two result
     * handlers.
     */
    public static final int CRUD_RESULT_CODE = 1;

    public static void startForResult(final Activity activity, ArrayList<CampaignQuestionAnswer> questionAnswerList, String title) {
        if (activity instanceof ActivityResultManagerProvider) {
            Intent intent = setupIntent(activity, questionAnswerList, title);
            // Only this path adds the code as the "arg_request_code" extra. The detail activity's
            // onActivityResultReceived matches that key in the result data against
            // CRUD_RESULT_CODE and otherwise treats the code as -1.
            intent.putExtra("arg_request_code", CRUD_RESULT_CODE);
            ((ActivityResultManagerProvider) activity).getActivityResultManager().launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent);
        } else {
            activity.startActivityForResult(setupIntent(activity, questionAnswerList, title), CRUD_RESULT_CODE);
        }
    }

    /**
     * Stores the list under the fragment's QUESTION_ARGS key and the title under the detail
     * activity's TITLE_CAMPAIGNS_ARGS key. getConfiguredFragment and getActionBarTitle read the
     * same keys back.
     */
    private static Intent setupIntent(Context context, ArrayList<CampaignQuestionAnswer> questionAnswerList, String title) {
        Intent intent = new Intent(context, CampaignQuestionAnswerCrudActivity.class);
        Bundle args = new Bundle();
        args.putSerializable(CampaignQuestionAnswerCrudFragment.QUESTION_ARGS, questionAnswerList);
        args.putString(CampaignsQuestionsAnswersDetailActivity.TITLE_CAMPAIGNS_ARGS, title);
        intent.putExtras(args);
        return intent;
    }

    /**
     * Plain start with no result callback, so edits made here are not reported back to the caller.
     */
    public static void start(Context context, ArrayList<CampaignQuestionAnswer> questionAnswerList, String title) {
        context.startActivity(setupIntent(context, questionAnswerList, title));
    }

    @Override
    protected Fragment getFragment() {
        // The menu is rebuilt before the fragment is created. getConfiguredFragment ignores its
        // arguments, so -1L and "" only fill the signature.
        ActivityCompat.invalidateOptionsMenu(this);
        return getConfiguredFragment(-1L, "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_entity_options) {
            if (fragment instanceof ICrudEntitySave) {

                try {
                    ((ICrudEntitySave) fragment).validateEntity((isValid, model) -> {
                        ((ICrudEntitySave) fragment).saveEntity(model, null);
                        UtilsFunctions.hideKeyboard(this);
                    });
                } catch (ValueCrudException e) {
                    // Handle error on catch exception (title, message)
                    handleError(e);
                }

            } else {
                // The save action requires the hosted fragment to implement ICrudEntitySave;
                // otherwise the click ends in a RuntimeException.
                throw new RuntimeException("_You must implement ICrudSave interface in this class");
            }
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected String getDefaultTitle() {
        return StringsManager.getString(this, R.string.key_label_campaigns_edit_answers);
    }

    @Override
    protected String getActionBarTitle() {
        String titleArg = getIntent().getStringExtra(CampaignsQuestionsAnswersDetailActivity.TITLE_CAMPAIGNS_ARGS);
        String translationTitle = ForceManagerEntityManager.getCrudTranslationString(this, 43);
        // A caller-supplied title wins, and TextUtils.isEmpty treats null like "". For example,
        // title "Visit survey" is shown as is, while a missing title falls back to the crud
        // translation string.
        return TextUtils.isEmpty(titleArg) ? translationTitle : titleArg;
    }

    /**
     * Create and edit modes both show the default edit-answers title.
     */
    @Override
    protected String getCreateTitle() {
        return getDefaultTitle();
    }

    @Override
    protected String getEditTitle() {
        return getDefaultTitle();
    }

    @Override
    protected Fragment getConfiguredFragment(Long idEntity, String idSQLiteCurrent) {
        // Rebuilds the fragment from the intent's serialized list and title on every call. The
        // list cast is unchecked.
        return CampaignQuestionAnswerCrudFragment.getInstance((ArrayList<CampaignQuestionAnswer>) getIntent().getExtras().getSerializable(CampaignQuestionAnswerCrudFragment.QUESTION_ARGS)
                , getIntent().getExtras().getString(CampaignsQuestionsAnswersDetailActivity.TITLE_CAMPAIGNS_ARGS));
    }

    @Override
    protected void setFragment() {
        super.setFragment();
        // Runs after the base class has set the fragment, then hides the list placeholder.
        mPlaceholderList.setVisibility(View.GONE);
    }

    @Override
    protected boolean addDelay() {
        return false;
    }

    @Override
    protected boolean shouldShowDialogConfirmation() {
        return false;
    }

    @Override
    protected int getEntityType() {
        // Same entity type value used by getActionBarTitle and the other campaign screens.
        return 43;
    }
}
