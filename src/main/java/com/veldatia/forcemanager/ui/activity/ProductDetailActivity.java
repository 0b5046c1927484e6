/*
 * Shows a product's detail tabs. The factories pack the product ids into an Intent, optionally
 * with a folder id and an originating order id. onCreate reads the folder id back, and getFragment
 * picks the tab fragment variant by whether an order id is present. Results arriving through the
 * classic onActivityResult path or through the contract manager both close the screen when they
 * carry request code 2005.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.ActivityResultContractManager;
import com.veldatia.forcemanager.ui.fragments.products.ProductTabsFragment;

public class ProductDetailActivity extends BaseDetailActivity2 {
    private static String ARG_ID_FOLDER = "ARG_ID_FOLDER";
    private static final String ARG_FROM_ORDER = "ARG_FROM_ORDER";
    /**
     * This stays -1 only when there are no extras. Extras that lack ARG_ID_FOLDER give getLong's
     * default of 0, as happens with the two-id factory.
     */
    private long folderId = -1;

    public static Intent newInstance(Context context, long id, long sqlId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("ARG_ID", id);
        intent.putExtra("ARG_SQLID", sqlId);

        return intent;
    }

    /**
     * A null or empty fromOrderId is still stored, but getFragment later treats it as no order.
     */
    public static Intent newInstance(Context context, long id, long sqlId, long idFolder, String fromOrderId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("ARG_ID", id);
        intent.putExtra("ARG_SQLID", sqlId);
        intent.putExtra(ARG_ID_FOLDER, (idFolder));
        intent.putExtra(ARG_FROM_ORDER, ((fromOrderId)));

        return intent;
    }

    public static Intent newInstance(Context context, long id, long sqlId, long idFolder) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("ARG_ID", id);
        intent.putExtra("ARG_SQLID", sqlId);
        intent.putExtra(ARG_ID_FOLDER, (idFolder));

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The manager is assigned before super.onCreate, so it already exists, registered for the
        // document picker, image picker and camera keys, while the base creation runs.
        activityResultManager = ActivityResultContractManager.Companion.createForActivity(this, this,
                ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER,
                ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER,
                ActivityResultContractManager.ActivityResultKey.CAMERA);
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            this.folderId = getIntent().getExtras().getLong(ARG_ID_FOLDER);
        }
    }

    @Override
    public int getCurrentEntityType() {
        return 4;
    }

    @Override
    protected Fragment getFragment() {
        // The order variant is used only when extras exist and the order string is non-empty; for
        // example, "" or null falls through to the four-argument variant.
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString(ARG_FROM_ORDER))) {
            return   ProductTabsFragment.newInstance(new EntityBreadCrumb(), getId(), getSqlId(), folderId, getIntent().getExtras().getString(ARG_FROM_ORDER));
        } else {
            return ProductTabsFragment.newInstance(new EntityBreadCrumb(), getId(), getSqlId(), folderId);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2005 closes the screen; other codes get just the base handling.
        if (requestCode == 2005) {
            finish();
        }
    }

    @Override
    public void onActivityResultReceived(ActivityResultContractManager.ActivityResultKey key, ActivityResult result) {
        super.onActivityResultReceived(key, result);

        // This stays -1 when there is no data Intent or no arg_request_code, so such results never
        // match 2005.
        int requestCode = -1;

        if (result.getData() != null) {
            requestCode = result.getData().getIntExtra("arg_request_code", -1);
        }

        if (requestCode == 2005) {
            finish();
        }
    }
}
