/*
 * Sets up the tabs for a contact detail screen, starting from an empty breadcrumb: four tab ids,
 * an info tab built from the contact, and a breadcrumb tagged with the contact's entity type and
 * id. fillFilterFromModel also puts the contact's company id into the filters under the Integer
 * key 1.
 */
package com.veldatia.forcemanager2.ui.adapter.tabs;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.ui.fragments.contacts.ContactDetailFragment;

public class ContactAdapterTabs extends BaseAdapterTabs<Contacto> {

    public ContactAdapterTabs(Context context, FragmentManager fm, Contacto contacto) {
        super(fm, context, contacto, new EntityBreadCrumb());

    }

    @Override
    public Integer[] getAllTabs() {
        return new Integer[]{5, 16, 160, 31};
    }

    @Override
    protected Tabs getDefaultTab() {
        return new Tabs(R.drawable.ic_info, ContactDetailFragment.newInstance((Contacto) model), model.getEntityType());
    }


    @Override
    public void fillFilterFromModel(EntityBreadCrumb filters) {
        // A null model leaves filters unchanged.
        if (model != null) {
            Contacto contacto = (Contacto) model;
            // The key is the Integer 1, not a string, unlike the other keys these adapters put on
            // breadcrumbs.
            filters.put(Integer.valueOf(1), contacto.getIdEmpresa());
        }
    }

    @Override
    protected EntityBreadCrumb getEntityBreadCrumb() {
        // Adds the source type and id on top of what the base breadcrumb already holds.
        EntityBreadCrumb entityBreadCrumb = super.getEntityBreadCrumb();
        entityBreadCrumb.put("ENTITY_TYPE_FROM", model.getEntityType());
        entityBreadCrumb.put("SIGN_ENTITY_FROM_ID", String.valueOf(model.getId()));
        return entityBreadCrumb;
    }


}
