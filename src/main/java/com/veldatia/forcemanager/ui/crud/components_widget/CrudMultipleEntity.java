/*
 * Provides a multiple-entity field whose rows are CrudEntityView instances. Each constructor
 * initializes after its superclass constructor, and getCrudView builds a fresh row view for the
 * current entityType whenever the base asks for one.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.util.AttributeSet;

public class CrudMultipleEntity extends CrudMultipleEntityBase<CrudEntityView> {

    public CrudMultipleEntity(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudMultipleEntity(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudMultipleEntity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    protected CrudEntityView getCrudView() {
        return CrudEntityView.getView(getContext(), entityType);
    }
}
