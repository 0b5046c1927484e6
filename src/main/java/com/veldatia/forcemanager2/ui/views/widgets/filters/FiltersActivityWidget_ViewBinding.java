/*
 * Looks up five filter views by resource id inside a source view and stores them in the fields of
 * a FiltersActivityWidget, then sets those fields back to null on unbind. The constructor needs
 * the widget's child views to exist already, and unbind works only once for each binding.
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

public class FiltersActivityWidget_ViewBinding implements Unbinder {
    private FiltersActivityWidget target;

    public FiltersActivityWidget_ViewBinding(FiltersActivityWidget target) {
        // The widget is passed as its own source, so every lookup searches the widget's own view
        // hierarchy.
        this(target, target);
    }

    public FiltersActivityWidget_ViewBinding(FiltersActivityWidget target, View source) {
        this.target = target;

        // Butter Knife throws IllegalStateException, naming the quoted field, if the id is not
        // found under source or the view is not of the given class. A layout that lacks any of
        // these ids therefore fails here and not later.
        target.campaigns = Utils.findRequiredViewAsType(source, R.id.campaigns_filters, "field 'campaigns'", SelectorEntitiesWidget.class);
        target.responsable = Utils.findRequiredViewAsType(source, R.id.responsable_filters, "field 'responsable'", SelectorEntitiesWidget.class);
        target.activityType = Utils.findRequiredViewAsType(source, R.id.activity_type, "field 'activityType'", SelectorValuesCheckboxListWidget.class);
        target.pendingConversations = Utils.findRequiredViewAsType(source, R.id.pending_conversations, "field 'pendingConversations'", FilterSelectorWidget.class);
        target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", ViewsSelectorWidget.class);
    }

    @Override
    public void unbind() {
        FiltersActivityWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is cleared before the fields, so a second unbind call reaches the
        // null check above and throws.
        this.target = null;

        target.campaigns = null;
        target.responsable = null;
        target.activityType = null;
        target.pendingConversations = null;
        target.views = null;
    }
}
