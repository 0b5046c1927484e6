/*
 * Shows one offer record, identified by an id and a SQL id, through a detail fragment hosted by
 * the base detail activity. When setData delivers the model, the options menu is rebuilt. Edit,
 * sign and entity-options items are then offered only if the model is an Oferta that is not
 * blocked. Permission checks decide whether edit and sign are added, and the entity-options item
 * is hidden when its provider lists no entries.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.Oferta;
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity;
import com.veldatia.forcemanager.ui.fragments.ofertas.OfertaDetailFragment;
import com.veldatia.forcemanager.ui.widget.actionProvider.EntityOptionsActionProvider;

public class OfertaDetailActivity extends BaseDetailActivity {

    /**
     * Builds the launch intent, carrying both ids under the extra keys ARG_ID and ARG_SQLID.
     */
    public static Intent newInstance(Context context, long id, long sqlId) {
        Intent intent = new Intent(context, OfertaDetailActivity.class);
        intent.putExtra("ARG_ID", id);
        intent.putExtra("ARG_SQLID", sqlId);
        return intent;
    }

    @Override
    protected Fragment getFragment() {
        // A fresh, empty breadcrumb is passed each time the fragment is created.
        return OfertaDetailFragment.newInstance(new EntityBreadCrumb(), this.getId(), this.getSqlId());
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // False until setData supplies an Oferta, so the first menu pass, before data arrives,
        // adds no offer items.
        if (this.mustDisplayOptionsMenu()) {
            this.getMenuInflater().inflate(R.menu.detail_offers_menu, menu);
            MenuItem edit = menu.findItem(R.id.action_edit);
            // Edit depends on update permission for the model's own entity type.
            addOptionMenu(edit, hasUpdatePermission(this.model.getEntityType()));
            MenuItem sign = menu.findItem(R.id.action_sign);
            // Sign depends on the quote-signing setting instead of an entity permission.
            addOptionMenu(sign, PermissionsManager.getSignAllowQuotes(this));

            MenuItem menuItem = menu.findItem(R.id.action_entity_options);
            EntityOptionsActionProvider entityOptionsActionProvider = (EntityOptionsActionProvider) MenuItemCompat.getActionProvider(menuItem);
            entityOptionsActionProvider.setModel(this, this.model);
            entityOptionsActionProvider.setOnShareTargetSelectedListener(this);
            // The provider receives the model first, so its item list reflects this offer; if the
            // list is empty, the item is hidden.
            menuItem.setVisible(!entityOptionsActionProvider.getMenuItems().isEmpty());
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected boolean mustDisplayOptionsMenu() {
        // instanceof is false for null, so a missing model also hides the menu.
        boolean valid = model instanceof Oferta;
        if (!valid) {
            return false;
        }
        return !((Oferta) model).isBlocked();
    }

    @Override
    public void setData(IModel data) {
        this.model = data;
        // Forces onCreateOptionsMenu to run again now that model is set.
        this.supportInvalidateOptionsMenu();
    }

    @Override
    protected int getCurrentEntityType() {
        // Entity code 10, the same code OfertasListActivity uses.
        return 10;
    }
}
