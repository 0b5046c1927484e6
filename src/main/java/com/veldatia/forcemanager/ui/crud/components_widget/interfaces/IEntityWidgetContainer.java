/*
 * Container that child widgets call back into with data, visibility, list-loading and
 * user-interaction events; it also returns a parent field's title for a server field.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;

public interface IEntityWidgetContainer {

    void dataChanged_NotifyToObservables(BaseCrudView crudView, Object data);
    void visibilityChanged_NotifyToObservables(BaseCrudView baseCrudView, boolean visibility);
    String getParentFieldTitle(String serverField);
    void notifyListValueFinishLoad();
    void notifyUserInteraction();
}
