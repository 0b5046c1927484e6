/*
 * Declares a callback that receives a new pair of ids for the current breadcrumb filter.
 */
package com.veldatia.forcemanager.ui.fragments.interfaces;

public interface IBreadCrumbFilterMod {
    void updateCurrentEntityId(long newId, long newEntityId);
}
