/*
 * Opportunity create and edit screen that gives BaseCrudActivity a FoldersCrudFragment2. It builds
 * an edit fragment when a positive id and a non-empty sqlId are known, and otherwise a create
 * fragment seeded from the intent's location extras. It also turns on the entity workflow.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.ui.fragments.folders.FoldersCrudFragment2;
import com.veldatia.forcemanager.utils.FormatsUtils;

/**
 * Create/edit screen for opportunities, entity type 3.
 */
public class FolderCrudActivity extends BaseCrudActivity {

    @Override
    protected int getEntityType() {
        return 3;
    }

    @Override
    protected Fragment getConfiguredFragment(Long id, String sqlId) {
        if (id != null && id > 0 && !TextUtils.isEmpty(sqlId)) {
            // A stateIdToAutoFill of -1 means no state to prefill; any other value is passed, with
            // its name, to the edit fragment.
            if (stateIdToAutoFill != -1) {
                return FoldersCrudFragment2.newInstance(id, FormatsUtils.parseLong(sqlId), stateIdToAutoFill, stateNameToAutoFill);
            }
            return FoldersCrudFragment2.newInstance(id, FormatsUtils.parseLong(sqlId));
        }
        // A new opportunity takes the optional inLocation text and geocodeModel from the extras;
        // both are null when the intent has no extras.
        Bundle args = getIntent().getExtras();
        String inLocation = args != null ? args.getString("inLocation") : null;
        GoogleGeoCodeModel geocodeModel = args != null ? args.getParcelable("geocodeModel") : null;
        return FoldersCrudFragment2.newInstance(inLocation, geocodeModel);
    }

    @Override
    protected boolean workflowEnabledByEntity() {
        return true;
    }
}
