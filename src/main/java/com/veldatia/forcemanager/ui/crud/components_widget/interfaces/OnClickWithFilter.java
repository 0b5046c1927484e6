package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

import com.veldatia.forcemanager.EntityBreadCrumb;

/**
 * A click that carries the breadcrumb of the entity it starts from.
 */
public interface OnClickWithFilter {
    void onClickListenerWithFilter(EntityBreadCrumb filter);
}
