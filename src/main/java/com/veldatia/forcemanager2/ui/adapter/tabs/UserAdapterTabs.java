/*
 * Sets up the tabs for a Usuario detail screen, starting from an empty breadcrumb: eight tab ids,
 * an info tab built from the user, and no changes in fillFilterFromModel. Its breadcrumb differs
 * from the sibling adapters: instead of the source entity type and id, it carries filterByUser set
 * to 1.
 */
package com.veldatia.forcemanager2.ui.adapter.tabs;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.ui.fragments.users.UserDetailFragment;

public class UserAdapterTabs extends BaseAdapterTabs<Usuario> {

    public UserAdapterTabs(Context context, FragmentManager fm, Usuario company) {
        super(fm, context, company, new EntityBreadCrumb());

    }

    @Override
    public Integer[] getAllTabs() {
        return new Integer[]{1, 2, 3, 5, 16, 160, 31, 9};
    }

    @Override
    public void fillFilterFromModel(EntityBreadCrumb filters) {

    }

    @Override
    protected Tabs getDefaultTab() {
        return new Tabs(R.drawable.ic_info, UserDetailFragment.newInstance((Usuario) model), model.getEntityType());
    }

    @Override
    protected EntityBreadCrumb getEntityBreadCrumb() {
        EntityBreadCrumb entityBreadCrumb = super.getEntityBreadCrumb();
        // The value stored is the int 1, not the string "1".
        entityBreadCrumb.put("filterByUser",1);
        return entityBreadCrumb;
    }


}
