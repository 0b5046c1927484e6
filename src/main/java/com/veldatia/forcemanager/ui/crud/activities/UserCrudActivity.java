/*
 * Drives a user screen that shows either a password-change form or a profile-edit form, chosen by
 * the filter's "isPassword" flag. Building the fragment records that choice in snackBarEnabled,
 * which later decides how validation errors are shown. Saving asks the fragment to validate first,
 * then to save, and sets the OK result only after the save callback reports success.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;
import com.veldatia.forcemanager.ui.fragments.ChangePasswordCrudFragment;
import com.veldatia.forcemanager.ui.fragments.MyProfileCrudFragment2;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class UserCrudActivity extends BaseCrudActivity {

    /**
     * Stays true for the profile form and becomes false once the password fragment is built.
     */
    boolean snackBarEnabled = true;

    @Override
    protected int getEntityType() {
        return 12;
    }

    @Override
    protected String getCreateTitle() {
        // getEditTitle delegates here, so both modes share this title; only "1", in any case,
        // selects the password title.
        if ("1".equalsIgnoreCase(getFilter().getString("isPassword")))
            return StringsManager.getString(this, R.string.key_label_change_password);
        else
            return StringsManager.getString(this, R.string.key_title_edit_profile);
    }

    @Override
    protected String getEditTitle() {
        return getCreateTitle();
    }

    @Override
    protected Fragment getConfiguredFragment(Long editId, String action) {
        if ("1".equalsIgnoreCase(getFilter().getString("isPassword"))) {
            // This must be set while the fragment is built, before any save, because
            // showAndFocusRequiredFields reads it to route errors.
            snackBarEnabled = false;
            return ChangePasswordCrudFragment.newInstance(getFilter().getString("message"), true);
        } else {
            return MyProfileCrudFragment2.newInstance();

        }
    }

    @Override
    protected void showAndFocusRequiredFields(ValueCrudException messageException) {
        if (snackBarEnabled) {
            super.showAndFocusRequiredFields(messageException);
            // Saving is re-enabled after the base class shows the error.
            setSaveClickable(true);
        } else {
            // In password mode, errors go straight to the fragment, and the save button is not
            // re-enabled here; a fragment of any other type shows nothing.
            if (fragment instanceof BaseCrudFragment2) {
                ((BaseCrudFragment2) fragment).showAndFocusRequiredFields(messageException, false);
            }
        }
    }

    /**
     * The fragment must implement ICrudEntitySave or the cast fails. The result, carrying the
     * launching intent and the saved entity, is set only when the save callback reports true.
     */
    @Override
    protected void saveProgress() throws ValueCrudException {
        ((ICrudEntitySave) fragment).validateEntity(((isValid, entitySave) -> {
            ((ICrudEntitySave) fragment).saveEntity(entitySave, (isSave) -> {
                if (isSave) {
                    setResultOk(getIntent(), entitySave);
                }
            });
        }));
    }

    @Override
    protected boolean addDelay() {
        return false;
    }

    @Override
    protected int getCreateActionProviderTitleKey() {
        return R.string.key_action_save;
    }
}
