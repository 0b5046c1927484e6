package com.veldatia.forcemanager2.ui.views.widgets.chips.lib.interfaces;

import com.veldatia.forcemanager.model.ValueList;

/**
 * Removes a chip either by its ValueList or by its text.
 */
public interface IRemoveChipValueListView {
    void removeValueListChip(ValueList chipValueListToRemove);

    void removeChip(String text);
}
