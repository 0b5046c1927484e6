/*
 * Callbacks for a field view that depends on a parent field: when the parent's data or visibility
 * changes, it updates its display or visibility given the required and read-only flags.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;

public interface IDependenciesDynamicsViews {

    void parentDataChanged_UpdateDisplayData(String serverField, Object data, boolean isRequired, boolean isReadOnly);
    void parentDataChanged_UpdateVisibility(BaseCrudView baseCrudView, Object newData, boolean isRequired, boolean isReadOnly);
    /**
     * Update the visibility based on the visibiity of your parent.
     * */
    void parentVisibilityChanged_UpdateVisibility(BaseCrudView parentView, boolean parentVisibility, boolean otherVisibilityConditions, boolean perfomLayoutTransition, boolean ignoreIfExtra, boolean onlyIfExtra);

    /**
     * Reports whether this view is an extra field, the property that ignoreIfExtra and onlyIfExtra
     * refer to.
     */
    boolean isExtraField();
}
