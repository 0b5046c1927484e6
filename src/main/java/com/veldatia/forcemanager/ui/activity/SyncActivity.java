/*
 * Screen for downloading data: it shows a toolbar with an up arrow and a sync menu button, and
 * forwards button clicks to the SyncFragment hosted in the layout. Clicking the sync action
 * provider reaches onClick, which calls syncData, which looks the fragment up by id and calls its
 * syncData. Leaving the screen by the toolbar arrow or the back key goes through onBackPressed,
 * which also opens the dashboard.
 */
package com.veldatia.forcemanager.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault;
import com.veldatia.forcemanager.ui.fragments.sync.SyncFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.ForceManagerToolBar;
import com.veldatia.forcemanager.ui.widget.actionProvider.ButtonActionProvider;

public class SyncActivity extends BaseActionBarFragmentActivity implements ActivityDefault, View.OnClickListener {
    private Toolbar toolbar;
    private ForceManagerToolBar toolbarFM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivty_sync);
        configViews();
    }

    private void configViews() {
        toolbarFM = (ForceManagerToolBar) findViewById(R.id.toolbar_fm);
        // The shared toolbar widget carries a tab strip that this screen does not use, so it is
        // hidden.
        toolbarFM.getSlidingTabLayout().setVisibility(View.GONE);
        toolbar = toolbarFM.getToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(StringsManager.getString(this, R.string.key_action_download_data));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Routes the toolbar arrow through onBackPressed, so both exits also open the dashboard.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SyncActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_sync_menu, menu);
        MenuItem syncActionItem = menu.findItem(R.id.action_sync);
        ButtonActionProvider actionProvider =
            (ButtonActionProvider) MenuItemCompat.getActionProvider(syncActionItem);
        // The action provider's button reports clicks to this activity's onClick, which starts the
        // sync.
        actionProvider.setListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void syncData() {
        // If no fragment has this id, the lookup returns null and the instanceof check is false,
        // so a click does nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_sync_fragment);
        if (fragment instanceof SyncFragment) {
            ((SyncFragment) fragment).syncData();
        }
    }

    @Override
    public void onBack() {
    }

    @Override
    public void showLoading() {
        setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public void hiddenLoading() {
        setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onClick(View v) {
        syncData();
    }

    @Override
    public void onBackPressed() {
        // Super finishes this activity first; the dashboard is then opened, so the user lands
        // there rather than on the previous screen.
        super.onBackPressed();
        IntentManager.openDashboard(this);
    }
}
