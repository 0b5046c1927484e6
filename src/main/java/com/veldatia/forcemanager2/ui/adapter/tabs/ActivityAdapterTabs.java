/*
 * Supplies the tab set for an Activities detail screen: a detail tab first, then tab types chosen
 * from the activity's subtype server id and email tracking flags. Each tab's breadcrumb is
 * extended with the source entity type and id. The create filter is filled with the getIdEmpresa
 * and getEmpresa values.
 */
package com.veldatia.forcemanager2.ui.adapter.tabs;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.ui.fragments.activity.ActivityDetailFragment;

public class ActivityAdapterTabs extends BaseAdapterTabs<Activities> {

    Activities company;

    public ActivityAdapterTabs(Context context, FragmentManager fragmentManager, Activities model
            , EntityBreadCrumb filter) {
        super(fragmentManager, context, model, filter);
        // Assigned only after the super constructor has built the tabs, so getAllTabs and
        // getDefaultTab must read the inherited model instead of this field.
        company = model;
    }

    @Override
    public Integer[] getAllTabs() {
        // Subtype 15 or 62 gives only the timeline. Subtype 23 gives the email tabs only when
        // tracking exists with opens or links enabled, otherwise also only the timeline. Any other
        // subtype gets images and documents too.
        if (!checkEmailOrCall()) {
            // timeline, images, documents
            return new Integer[] { 45, 48, 11 };
        } else if (checkEmailActivity()) {
            // timeline, email seen, email link
            return new Integer[] { 45, 49, 50 };
        }
        return new Integer[] { 45 };
    }

    @Override
    protected Tabs getDefaultTab() {
        return new Tabs(R.drawable.ic_info, ActivityDetailFragment.newInstance(filter, model.getId()
                , model.getSqlId(), -1), model.getEntityType());
    }

    @Override
    public void fillFilterFromModel(EntityBreadCrumb filter) {
        if (this.model != null) {
            Activities activities = (Activities) this.model;
            filter.put(1, activities.getIdEmpresa());
            filter.put("companyName", activities.getEmpresa());
        }
    }

    @Override
    protected EntityBreadCrumb getEntityBreadCrumb() {
        // The base tab building reaches this override, so each tab without its own filterMap entry
        // carries these two source keys.
        final EntityBreadCrumb entityBreadCrumb = super.getEntityBreadCrumb();
        // super returns a copy of this.filter, so these keys stay out of the adapter's filter.
        entityBreadCrumb.put("ENTITY_TYPE_FROM", model.getEntityType());
        entityBreadCrumb.put("SIGN_ENTITY_FROM_ID", String.valueOf(model.getId()));
        return entityBreadCrumb;
    }

    private boolean checkEmailOrCall() {
        return (((Activities)model).getActivitySubtypeServerId() == 23) ||
                (((Activities)model).getActivitySubtypeServerId() == 15) ||
                (((Activities)model).getActivitySubtypeServerId() == 62);
    }

    private boolean checkEmailActivity() {
        return (((Activities)model).getActivitySubtypeServerId() == 23) &&
                (((Activities)model).getEmailTracking() != null &&
                        (((Activities)model).getEmailTracking().getEmailOpenedTrackingEnabled() ||
                                ((Activities)model).getEmailTracking().getLinksOpenedTrackingEnabled())
                );
    }
}
