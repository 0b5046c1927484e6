/*
 * Hosts the entity-forms editing screen: onCreate sets a toolbar with a close icon and places an
 * EntityFormsCrudFragment2 built from the launch filter, passing itself so the fragment can set
 * the title. While resumed, it listens for a broadcast carrying a server form id and hands
 * positive ids to the fragment. Closing asks to discard changes unless the form is read-only, and
 * a confirmed discard syncs pending crud data before finishing.
 */
package com.veldatia.forcemanager.ui.crud.entityForms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.SyncManager;
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity;
import com.veldatia.forcemanager.ui.crud.interfaces.IFormsWebView;
import com.veldatia.forcemanager.ui.fragments.entityForms.EntityFormsCrudFragment2;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.views.managers.DialogManager;

public class EntityFormsCrudActivity extends BaseActionBarFragmentActivity implements View.OnClickListener, IFormsWebView {

    /**
     * Action the receiver listens for; senders must use this string and put the id in a long extra
     * named formId.
     */
    public static String BROADCAST_ACTION = "com.forcemanager.UPDATE_SERVER_ID";
    private Toolbar toolbar;
    private EntityFormsCrudFragment2 entityFormsCrudFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crud_entity_forms);

        // The toolbar must be found before configViews and setListener use it, and setFragment
        // runs last because it reads the filter.
        findViews();
        getFilters();
        configViews();
        setListener();
        setFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        // Registered here and removed in onPause, so form id updates reach the fragment only while
        // the activity is in the foreground; RECEIVER_NOT_EXPORTED keeps out broadcasts from other
        // apps.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(receiver);
        super.onPause();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
    }

    private void configViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title stays blank until the fragment calls setTitle.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The close icon takes the place of the up arrow; its click goes through onClick to
            // handleOnBackPressed.
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_close));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crud_entity_forms, menu);

        MenuItem menuItemRefresh = menu.findItem(R.id.clear_cache);
        if (menuItemRefresh != null) {
            menuItemRefresh.setIcon(R.drawable.ic_refresh);
            menuItemRefresh.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    private boolean onClearCacheSelected(MenuItem item) {
        entityFormsCrudFragment.clearCache(true);
        return true;
    }

    private void setFragment() {
        // Key 35 holds an explicit entity id, and a negative value falls back to the current
        // entity id: -1 with current id 42 gives 42, while 0 is kept and leads to the create
        // branch.
        long entityID = getFilter().getLong(35);
        if (entityID < 0)
            entityID = getFilter().getCurrentEntityID();

        String idSql = getFilter().getCurrentSqlId();
        // An empty sql id becomes "-1" for Long.parseLong below; a non-empty value must already be
        // numeric.
        if (TextUtils.isEmpty(idSql)) {
            idSql = "-1";
        }

        int entityType = getFilter().getCurrentEntityType();

        if (entityID > 0) {
            // A positive id opens an existing record and otherwise the shorter factory builds a
            // new form; read-only holds only when isReadonly equals "1", ignoring case.
            entityFormsCrudFragment = EntityFormsCrudFragment2.newInstance(entityID, Long.parseLong(idSql), entityType, getEntityIdToPass(), getEntityTypeToPass(), "1".equalsIgnoreCase(getFilter().getString("isReadonly")));
        } else {
            entityFormsCrudFragment = EntityFormsCrudFragment2.newInstance(getEntityIdToPass(), getEntityTypeToPass(), "1".equalsIgnoreCase(getFilter().getString("isReadonly")));
        }
        // Lets the fragment call back setTitle through IFormsWebView.
        entityFormsCrudFragment.setIFormsWebView(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_layout, entityFormsCrudFragment);
        transaction.commit();

    }

    private String getEntityIdToPass() {
        // Key 1 as text when positive, else empty: 7 gives "7" and 0 gives "".
        return getFilter().getLong(1) > 0 ? String.valueOf( getFilter().getLong(1) ) : "";
    }

    private int getEntityTypeToPass() {
        // Pairs with getEntityIdToPass, returning 1 or -1 on the same test.
        return getFilter().getLong(1) > 0 ? 1 : -1;
    }

    protected void setListener() {
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        handleOnBackPressed();

    }

    @Override
    protected void handleOnBackPressed() {
        // A missing or other isReadonly value counts as editable and triggers the dialog.
        if (!"1".equalsIgnoreCase(getFilter().getString("isReadonly"))) {

            String title = StringsManager.getString(this, R.string.key_label_close_crud_form);

            String description = StringsManager.getString(this, R.string.key_label_discard_unsaved_changes_forms_desc);

            try {
                DialogManager.createDialog(this, title, description, true, StringsManager.getString(this, R.string.key_action_discard_changes_form),
                        StringsManager.getString(this, R.string.key_action_cancel), "", () -> {
                            // Runs only on the discard button: pending crud data is synced, then
                            // the activity closes.
                            SyncManager.syncPendingCrud(EntityFormsCrudActivity.this);
                            finish();
                        }, null, null, null, -1, null, null, null).show();
            } catch (Exception e) {
                DebugLog.e(getClass().getSimpleName(), e.getMessage());
                // If the dialog cannot be built or shown, the error is logged and the screen
                // closes without syncing.
                finish();
            }

        } else {
            finish();
        }

    }

    @Override
    public void setTitle(String title) {
        try {
            // Posted to the UI thread so the fragment may call it from any thread; title display
            // is switched on because configViews left it off.
            runOnUiThread(() -> {
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setTitle(title);
            });
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        entityFormsCrudFragment.onActivityResult(requestCode, resultCode, data);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                long formsServerID = intent.getExtras().getLong("formId");
                // A missing formId extra reads as 0, so only positive ids update the fragment.
                if (formsServerID > 0) {
                    entityFormsCrudFragment.setCurrenFormId(formsServerID);
                }
            }
        }
    };

}
