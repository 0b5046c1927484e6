/*
 * Declares callbacks for a view whose values depend on a parent filter: initial values, parent
 * value changes and principal parent values.
 */
package com.veldatia.forcemanager2.ui.views.interfaces.filters;

import java.util.ArrayList;

public interface IDependenciesView {

    void initValues(ArrayList<String> groupIdentifier);

    void onParentValueChanged(String oldParentPaintValue, ArrayList<String> filterItemsPaintValues);

    void setPrincipalFilterParentValue(ArrayList<String> filterItemsPaintValues);
}
