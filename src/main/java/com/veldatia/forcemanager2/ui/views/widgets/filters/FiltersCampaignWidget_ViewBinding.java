/*
 * Binds a single switch, the widget_campaigns_filters_active_campaigns view, to the
 * mActiveCampaignsSwitch field of a FiltersCampaignWidget, and clears that field on unbind.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SwitchWidget;

public class FiltersCampaignWidget_ViewBinding implements Unbinder {
    private FiltersCampaignWidget target;

    public FiltersCampaignWidget_ViewBinding(FiltersCampaignWidget target) {
        // The lookup searches the widget itself.
        this(target, target);
    }

    public FiltersCampaignWidget_ViewBinding(FiltersCampaignWidget target, View source) {
        this.target = target;

        // This throws IllegalStateException if the id is absent or the view found is not a
        // SwitchWidget.
        target.mActiveCampaignsSwitch = Utils.findRequiredViewAsType(source, R.id.widget_campaigns_filters_active_campaigns, "field 'mActiveCampaignsSwitch'", SwitchWidget.class);
    }

    @Override
    public void unbind() {
        FiltersCampaignWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind finds null here and throws.
        this.target = null;

        target.mActiveCampaignsSwitch = null;
    }
}
