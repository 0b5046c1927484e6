/*
 * Sets up the tabs for an Expediente detail screen, starting from an empty breadcrumb: six tab
 * ids, an info tab built from the Expediente, and a breadcrumb tagged with its entity type and id.
 * fillFilterFromModel puts the company id under the Integer key 1 and the value of getEmpresa1
 * under "companyName".
 */
package com.veldatia.forcemanager2.ui.adapter.tabs;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.ui.fragments.folders.FolderDetailFragment;

public class FolderAdapterTabs extends BaseAdapterTabs<Expediente> {

    public FolderAdapterTabs(Context context, FragmentManager fm, Expediente expediente) {
        super(fm, context, expediente, new EntityBreadCrumb());

    }

    @Override
    public Integer[] getAllTabs() {
        return new Integer[]{5, 16, 160, 31, 11, 9};
    }

    @Override
    public void fillFilterFromModel(EntityBreadCrumb filters) {
        // When model is null, neither key is set and filters stay as passed.
        if (model != null) {
            Expediente expediente = (Expediente) model;
            filters.put(Integer.valueOf(1), expediente.getIdEmpresa());
            filters.put("companyName", expediente.getEmpresa1());
        }
    }

    @Override
    protected Tabs getDefaultTab() {
        return new Tabs(R.drawable.ic_info, FolderDetailFragment.newInstance((Expediente) model), model.getEntityType());
    }

    @Override
    protected EntityBreadCrumb getEntityBreadCrumb() {
        // Adds the source type and id on top of what the base breadcrumb already holds, and
        // returns that same object.
        EntityBreadCrumb entityBreadCrumb = super.getEntityBreadCrumb();
        entityBreadCrumb.put("ENTITY_TYPE_FROM", model.getEntityType());
        entityBreadCrumb.put("SIGN_ENTITY_FROM_ID", String.valueOf(model.getId()));
        return entityBreadCrumb;
    }
}
