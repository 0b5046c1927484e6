/*
 * Binds the same five ids, with the same view classes, as the activity filters binding, but into a
 * FiltersConversationWidget. All five fields are nulled on unbind. The layout must contain every
 * one of these ids.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

public class FiltersConversationWidget_ViewBinding implements Unbinder {
    private FiltersConversationWidget target;

    public FiltersConversationWidget_ViewBinding(FiltersConversationWidget target) {
        // Lookups search the widget's own hierarchy.
        this(target, target);
    }

    public FiltersConversationWidget_ViewBinding(FiltersConversationWidget target, View source) {
        this.target = target;

        // campaigns and responsable are both SelectorEntitiesWidget and are told apart only by
        // their ids.
        target.campaigns = Utils.findRequiredViewAsType(source, R.id.campaigns_filters, "field 'campaigns'", SelectorEntitiesWidget.class);
        target.responsable = Utils.findRequiredViewAsType(source, R.id.responsable_filters, "field 'responsable'", SelectorEntitiesWidget.class);
        target.activityType = Utils.findRequiredViewAsType(source, R.id.activity_type, "field 'activityType'", SelectorValuesCheckboxListWidget.class);
        // Each lookup throws if its id is missing or of another class, so the fields after a
        // failed one stay unassigned.
        target.pendingConversations = Utils.findRequiredViewAsType(source, R.id.pending_conversations, "field 'pendingConversations'", FilterSelectorWidget.class);
        target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", ViewsSelectorWidget.class);
    }

    @Override
    public void unbind() {
        FiltersConversationWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding gives up its target before clearing fields, so repeated calls throw.
        this.target = null;

        target.campaigns = null;
        target.responsable = null;
        target.activityType = null;
        target.pendingConversations = null;
        target.views = null;
    }
}
