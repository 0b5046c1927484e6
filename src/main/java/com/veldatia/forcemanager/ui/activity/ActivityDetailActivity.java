/*
 * Detail screen for one activity record, identified by an id, a SQL id and an activity type passed
 * in the intent. getData reads the type, getFragment builds the detail fragment from it, and
 * setData receives the loaded model and rebuilds the options menu. The menu appears only for
 * activities that are not phone calls. When a result for request code 1000 returns a company or
 * contact with a phone number, an edit screen flagged "onlyPhone" is opened for that entity,
 * carrying this activity's id.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.ActionProvider;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity;
import com.veldatia.forcemanager.ui.fragments.activity.ActivityDetailFragment;
import com.veldatia.forcemanager.ui.menu.MenuManager;
import com.veldatia.forcemanager.ui.widget.actionProvider.EntityOptionsActionProvider;
import com.veldatia.forcemanager.ui.widget.actionProvider.IActionProvider;

public class ActivityDetailActivity extends BaseDetailActivity implements
        EntityOptionsActionProvider.OnMenuTargetSelectedListener, IActionProvider {
    private static final String ARG_ACTIVITY_TYPE = "activity_type";
    private ActivityDetailFragment activityDetailFragment;
    /**
     * Read from the extras in getData. It stays 0 when the extra is missing, since Bundle.getInt
     * defaults to 0.
     */
    private int activityType;
    /**
     * Entity and number from the most recent handled result, kept after onActivityResult returns.
     */
    IModel m;
    String phoneNumber;

    public static Intent newInstance(Context context, long id, long sqlId, int activityType) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra("ARG_SQLID", sqlId);
        intent.putExtra("ARG_ID", id);
        intent.putExtra(ARG_ACTIVITY_TYPE, activityType);
        return intent;
    }

    @Override
    protected void getData() {
        super.getData();

        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            return;
        }

        activityType = extras.getInt(ARG_ACTIVITY_TYPE);
    }

    /**
     * Uses activityType, so the fragment gets the intent's type only if getData has already run.
     */
    @Override
    protected Fragment getFragment() {
        activityDetailFragment = ActivityDetailFragment.newInstance(new EntityBreadCrumb(),
                getId(), getSqlId(), activityType);
        return activityDetailFragment;
    }

    /**
     * Invalidating the menu makes onCreateOptionsMenu run again, now with this model to test in
     * mustDisplayOptionsMenu.
     */
    @Override
    public void setData(IModel model) {
        this.model = model;

        supportInvalidateOptionsMenu();
    }

    @Override
    public void onMenuTargetSelected(MenuManager.IMenuData data) {
        data.doAction();
    }

    @Override
    public void onInflate(ActionProvider actionProvider) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1000 with RESULT_OK is handled here; other results go only to the base
        // class call above.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            if (data != null) {
                m = IntentManager.getEntityObject(this, data);
                EntityBreadCrumb filter = IntentManager.getFilter(getIntent());

                if (filter == null) {
                    filter = new EntityBreadCrumb();
                }

                phoneNumber = data.getStringExtra("phonenumber");
                // Without a number nothing is opened, although m has already been updated.
                if (phoneNumber == null) {
                    return;
                }

                // 1 = company, 2 = contact
                if (m instanceof Company) {
                    filter.setCurrentEntity(1, m.getId());
                }
                if (m instanceof Contacto) {
                    filter.setCurrentEntity(2, m.getId());
                }
                if (m != null) {
                    filter.put("currentEntitySqlId", String.valueOf(m.getSqlId()));
                }

                // Key 5 is the same value getCurrentEntityType returns, so the filter also carries
                // this activity's id under this screen's type code.
                filter.put(5, model.getId());
                Intent intent = IntentManager.intentCrud_Edit(filter);
                intent.putExtra("onlyPhone", true);
                intent.putExtra("phonenumber", phoneNumber);
                IntentManager.startActivityForResultCrud(this, intent, 1232);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inside this branch model is an Activities instance, hence not null, so getEntityType can
        // be called.
        if (mustDisplayOptionsMenu()) {
            getMenuInflater().inflate(R.menu.detail_activity_menu, menu);

            final int entityType = model.getEntityType();

            final MenuItem menuUpdate = menu.findItem(R.id.action_edit);
            // Edit and delete follow the permission checks for this entity type, while share is
            // added unconditionally.
            addOptionMenu(menuUpdate, super.hasUpdatePermission(entityType));

            addOptionMenu(menu.findItem(R.id.action_share), true);

            final MenuItem menuDelete = menu.findItem(R.id.action_delete);
            addOptionMenu(menuDelete, super.hasDeletePermission(entityType));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean mustDisplayOptionsMenu() {
        // A null model also fails the instanceof test, so no menu is shown until a model is set.
        return model instanceof Activities
                && ((Activities) model).getTipoGestionSFM() != Activities.ACTIVITY_TYPE.PHONE_CALL;
    }

    @Override
    protected int getCurrentEntityType() {
        return 5;
    }
}
