/*
 * Declares one callback through which a view learns that a filter item widget's value changed.
 */
package com.veldatia.forcemanager2.ui.views.interfaces.filters;

import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseItemFilterWidget;

public interface IWidgetView {

    void onSomeItemValueChanged(BaseItemFilterWidget baseItemFilterWidget);

}
