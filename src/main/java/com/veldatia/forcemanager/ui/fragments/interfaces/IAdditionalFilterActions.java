/*
 * Declares the callback used to remove one additional filter widget from the screen.
 */
package com.veldatia.forcemanager.ui.fragments.interfaces;

import com.veldatia.forcemanager2.ui.views.widgets.filters.items.BaseItemFilterWidget;

public interface IAdditionalFilterActions {
    void removeAdditionalFilter(BaseItemFilterWidget widget);
}
