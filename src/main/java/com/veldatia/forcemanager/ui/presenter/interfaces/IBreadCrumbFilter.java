/*
 * Supplies the EntityBreadCrumb that a list uses as its filter.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.veldatia.forcemanager.EntityBreadCrumb;

public interface IBreadCrumbFilter {
    EntityBreadCrumb getFilter();

}
