/*
 * Configures the shared CRUD screen for one sales order line. Titles, the accept label and the add
 * feedback come from string resources. The fragment is built from a line object passed in the
 * launching intent, together with the activity's filter. An optional filter flag can override the
 * base class's choice between edit and create mode.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.SalesOrderLines;
import com.veldatia.forcemanager.ui.fragments.sales_orders.SalesOrderLinesCrudFragment;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class SalesOrderLinesCrudActivity extends BaseCrudActivity {

    @Override
    public boolean isEditionAction() {
        // A value of "1" forces edit mode and "0" forces create mode, compared case-insensitively;
        // any other value, including null, falls back to the base class's decision.
        if ("1".equalsIgnoreCase(getFilter().getString("isEditLines")))
            return true;
        else if ("0".equalsIgnoreCase(getFilter().getString("isEditLines")))
            return false;
        else
            return super.isEditionAction();
    }

    @Override
    protected String getCreateTitle() {
        return StringsManager.getString(this, R.string.key_label_add_line_salesorders);
    }

    @Override
    protected String getEditTitle() {
        return StringsManager.getString(this, R.string.key_label_edit_line_salesorders);
    }

    @Override
    protected Fragment getConfiguredFragment(Long editId, String action) {

        // The line is read from the "salesOrderLine" intent extra and is null when that extra is
        // absent; editId and action are ignored here.
        SalesOrderLines salesOrderLine = getIntent().getParcelableExtra("salesOrderLine");
        return SalesOrderLinesCrudFragment.newInstance(salesOrderLine, filter);

    }

    @Override
    protected int getCreateActionProviderTitleKey() {
        // Create and edit both label the action with the same accept text.
        return R.string.key_action_do_accept;
    }

    @Override
    protected int getEditActionProviderTitleKey() {
        return R.string.key_action_do_accept;
    }

    @Override
    protected int getCreateFeedbackKey() {
        return R.string.key_success_product_added;
    }

    @Override
    protected int getEntityType() {
        return 32;
    }

}
