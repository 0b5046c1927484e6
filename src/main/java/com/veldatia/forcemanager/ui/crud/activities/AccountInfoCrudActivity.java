/*
 * Screen for editing account information tied to one environment id. newInstance builds the
 * launching Intent with that id stored in an EntityBreadCrumb, and getConfiguredFragment reads it
 * back from the filter to build an AccountInfoCrudFragment. The remaining overrides fix entity
 * type 12, share one title between create and edit, label the action as save, turn off the delay,
 * and pass required-field errors on to the fragment.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.ui.fragments.AccountInfoCrudFragment;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class AccountInfoCrudActivity extends BaseCrudActivity {

    /*Constants*/
    public static final String ID_ENVIRONMENT_KEY = "idEnvironment";

    public static Intent newInstance(int idEnvironment) {
        EntityBreadCrumb intentData = new EntityBreadCrumb();
        intentData.setCrudActionType(1);
        // Read back by getConfiguredFragment under the same key.
        intentData.put(ID_ENVIRONMENT_KEY, idEnvironment);
        return IntentManager.internalIntent(AccountInfoCrudActivity.class, intentData);
    }

    @Override
    protected int getEntityType() {
        return 12;
    }

    @Override
    protected String getCreateTitle() {
        return StringsManager.getString(this, R.string.key_label_account_information);
    }

    @Override
    protected String getEditTitle() {
        // Create and edit show the same account-information title.
        return getCreateTitle();
    }

    @Override
    protected int getCreateActionProviderTitleKey() {
        return R.string.key_action_save;
    }

    @Override
    protected boolean addDelay() {
        return false;
    }

    @Override
    protected Fragment getConfiguredFragment(Long idEdit, String idLocal) {
        // Without a filter the fragment receives -1 as environment id.
        int idEnvironment = filter != null ? filter.getInt(ID_ENVIRONMENT_KEY) : -1;

        return AccountInfoCrudFragment.newInstance(idEnvironment);
    }

    @Override
    protected void showAndFocusRequiredFields(ValueCrudException exception) {
        // For any other fragment type the exception is not shown.
        if (fragment instanceof BaseCrudFragment2) {
            ((BaseCrudFragment2) fragment).showAndFocusRequiredFields(exception, false);
        }
    }

}
