/*
 * Gives BaseCrudActivity a SalesOrderCrudFragment: an edit fragment for a known order, otherwise
 * an empty one for a new order.
 */
package com.veldatia.forcemanager.ui.crud.activities;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.ui.fragments.sales_orders.SalesOrderCrudFragment;
import com.veldatia.forcemanager.utils.FormatsUtils;

/**
 * Create/edit screen for sales orders, entity type 31.
 */
public class SalesOrderCrudActivity extends BaseCrudActivity {

    @Override
    protected int getEntityType() {
        return 31;
    }

    @Override
    protected Fragment getConfiguredFragment(Long id, String sqlId) {
        // Both checks must pass: a null or non-positive id, or an empty sqlId, falls through to a
        // new order.
        if (id != null && id > 0 && !TextUtils.isEmpty(sqlId)) {
            return SalesOrderCrudFragment.newInstance(id, FormatsUtils.parseLong(sqlId));
        }
        return SalesOrderCrudFragment.newInstance();
    }
}
