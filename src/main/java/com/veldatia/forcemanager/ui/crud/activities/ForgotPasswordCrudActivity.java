package com.veldatia.forcemanager.ui.crud.activities;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.fragments.ForgotPasswordFragment2;
import com.veldatia.forcemanager.ui.strings.StringsManager;

/**
 * Asks for the e-mail to which a new password is sent. The "EMAIL_EXTRA" extra prefills it.
 */
public class ForgotPasswordCrudActivity extends BaseCrudActivity {

    @Override
    protected int getEntityType() {
        return 12;
    }

    @Override
    protected String getCreateTitle() {
        return StringsManager.getString(this, R.string.key_label_password);
    }

    @Override
    protected Fragment getConfiguredFragment(Long id, String sqlId) {
        return ForgotPasswordFragment2.newInstance();
    }

    @Override
    protected boolean addDelay() {
        return false;
    }
}
