package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.folders.FolderTabsFragment;
import com.veldatia.forcemanager.ui.widget.actionProvider.EntityOptionsActionProvider;
import com.veldatia.forcemanager.ui.widget.actionProvider.FollowActionProvider;

/**
 * Opportunity (folder, entity 3) detail screen hosting FolderTabsFragment.
 */
public class FolderDetailActivity2 extends BaseDetailActivity2 {

    public static Intent newInstance(Context context, long id, long sqlId) {
        Intent intent = new Intent(context, FolderDetailActivity2.class);
        intent.putExtra(ARG_ID, id);
        intent.putExtra(ARG_SQLID, sqlId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityResultManager = ActivityResultContractManager.Companion.createForActivity(this, this,
                ActivityResultKey.ACTIVITY,
                ActivityResultKey.CRUD_ACTION,
                ActivityResultKey.FILTER,
                ActivityResultKey.DOCUMENT_PICKER,
                ActivityResultKey.IMAGE_PICKER,
                ActivityResultKey.CAMERA);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        return FolderTabsFragment.newInstance(new EntityBreadCrumb(), getId(), getSqlId());
    }

    @Override
    public int getCurrentEntityType() {
        return 3;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_company_menu, menu);
        IModel model = getModel();
        MenuItem optionsItem = menu.findItem(R.id.action_entity_options);
        MenuItem followItem = menu.findItem(R.id.action_follow);
        if (model != null) {
            addOptionMenu(menu.findItem(R.id.action_edit), hasUpdatePermission(model.getEntityType()));
            EntityOptionsActionProvider optionsProvider =
                    (EntityOptionsActionProvider) MenuItemCompat.getActionProvider(optionsItem);
            optionsProvider.setModel(this, model);
            optionsProvider.setOnShareTargetSelectedListener(this);
            optionsItem.setVisible(!optionsProvider.getMenuItems().isEmpty());
            ((FollowActionProvider) MenuItemCompat.getActionProvider(followItem)).setModel(model);
        } else {
            optionsItem.setVisible(false);
            followItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResultReceived(ActivityResultKey key, ActivityResult result) {
        Intent data = result.getData();
        int originalRequestCode = data != null ? data.getIntExtra("original_request_code", -1) : -1;
        if (result.getResultCode() == RESULT_OK && originalRequestCode == 2001) {
            handleCheckInCase(data);
        } else if (result.getResultCode() == RESULT_OK && originalRequestCode == 2005) {
            handleCheckOutCase(data);
        } else {
            super.onActivityResultReceived(key, result);
        }
    }
}
