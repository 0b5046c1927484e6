/*
 * Sets up the tabs for a Producto detail screen, starting from an empty breadcrumb: tab ids 11 and
 * 9, an info tab from ProductDetailFragment2, and a breadcrumb tagged with the product's entity
 * type and id. fillFilterFromModel adds nothing, so filters stay as the caller passed them.
 */
package com.veldatia.forcemanager2.ui.adapter.tabs;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.ui.fragments.products.ProductDetailFragment2;

public class ProductAdapterTabs extends BaseAdapterTabs<Producto> {


    public ProductAdapterTabs(Context context, FragmentManager fm, Producto producto) {
        super(fm, context, producto, new EntityBreadCrumb());

    }

    @Override
    public Integer[] getAllTabs() {
        return new Integer[]{11, 9};
    }


    @Override
    protected Tabs getDefaultTab() {
        return new Tabs(R.drawable.ic_info, ProductDetailFragment2.newInstance((Producto) model), model.getEntityType());
    }

    @Override
    protected EntityBreadCrumb getEntityBreadCrumb() {
        // The two keys are added to the object the base returns, which is then handed back.
        EntityBreadCrumb entityBreadCrumb = super.getEntityBreadCrumb();
        entityBreadCrumb.put("ENTITY_TYPE_FROM", model.getEntityType());
        entityBreadCrumb.put("SIGN_ENTITY_FROM_ID", String.valueOf(model.getId()));
        return entityBreadCrumb;
    }

    @Override
    public void fillFilterFromModel(EntityBreadCrumb filters) {

    }
}
