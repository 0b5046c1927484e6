/*
 * Supplies the base list container with the sync-errors fragment, a localized title and the entity
 * number the container asks for.
 */
package com.veldatia.forcemanager.ui.activity;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2;
import com.veldatia.forcemanager.ui.fragments.errors_sync.ErrorsSyncListFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;

/**
 * List of the records that failed to synchronise (entity type 37).
 */
public class ErrorsSyncListActivity extends BaseListFragmentActivityContainer2 {

    @Override
    protected Fragment getFragment() {
        return ErrorsSyncListFragment.newInstance();
    }

    @Override
    protected String getActionBarTitle() {
        return StringsManager.getString(this, R.string.key_label_errors_syncro);
    }

    @Override
    protected int getCurrentEntity() {
        return 37;
    }
}
