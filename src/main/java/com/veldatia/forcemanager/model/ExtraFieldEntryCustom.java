/*
 * Extra field entry that reports itself as custom and never asks for its data to be emptied for a
 * crud view.
 */
package com.veldatia.forcemanager.model;

import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView;

public class ExtraFieldEntryCustom extends ExtraFieldEntry {

    @Override
    protected boolean isCustomExtraField() {
        return true;
    }

    @Override
    protected boolean shouldSetDataEmpty(BaseCrudView fieldView) {
        return false;
    }
}
