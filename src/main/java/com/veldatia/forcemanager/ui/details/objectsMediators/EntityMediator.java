/*
 * Carries a model to a detail widget together with a breadcrumb filter. This class never assigns
 * the filter, so it stays null unless a subclass sets it.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.interfaces.IModel;

public class EntityMediator<T extends IModel> implements IMediator {
    private T model;
    protected EntityBreadCrumb filter;

    public EntityMediator(T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }

    public EntityBreadCrumb getFilter() {
        return filter;
    }
}
