/*
 * Shows one order through a detail fragment hosted by the base detail activity. The menu is built
 * only after setData has supplied a model. Edit and delete are then added according to the update
 * and delete permissions for that model's entity type.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity;
import com.veldatia.forcemanager.ui.fragments.orders.OrderDetailFragment;

public class OrderDetailActivity extends BaseDetailActivity {

    public static Intent newInstance(Context context, long id, long sqlId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("ARG_SQLID", sqlId);
        intent.putExtra("ARG_ID", id);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        return OrderDetailFragment.newInstance(new EntityBreadCrumb(), this.getId(), this.getSqlId());
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Before setData runs, model is null and only the base menu is built.
        if (model != null) {
            this.getMenuInflater().inflate(R.menu.detail_order_menu, menu);
            int entity = model.getEntityType();
            MenuItem edit = menu.findItem(R.id.action_edit);
            addOptionMenu(edit, hasUpdatePermission(entity));
            MenuItem delete = menu.findItem(R.id.action_delete);
            addOptionMenu(delete, hasDeletePermission(entity));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setData(IModel data) {
        this.model = data;
        // Rebuilds the menu now that the model, and so the permissions, are known.
        this.supportInvalidateOptionsMenu();
    }

    @Override
    protected int getCurrentEntityType() {
        // Entity code 25, shared with OrdersListActivity.
        return 25;
    }
}
