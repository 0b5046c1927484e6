/*
 * Entity-picker field that adds only constructors and a factory to BaseCrudEntityView. Each
 * constructor runs init after the parent constructor. It passes the given attributes and style, or
 * null and 0 when they are absent.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews;

public class CrudEntityView extends BaseCrudEntityView implements View.OnClickListener, IDependenciesDynamicsViews {

    /** The order steps link this field to its parent through the widget's dynamics map (setupDynamicFields). */
    public void addFieldToDependenciesParentList() {
    }

    public CrudEntityView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CrudEntityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CrudEntityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Builds a view in code with no XML attributes, then sets the entity type it picks from right
     * after construction.
     */
    public static CrudEntityView getView(Context context, int entityId) {
        CrudEntityView crudEntityView = new CrudEntityView(context);
        crudEntityView.setEntityType(entityId);

        return crudEntityView;
    }

}
