package com.veldatia.forcemanager.ui.crud.components_widget.interfaces;

import android.view.View;

/**
 * Interface to manage the click actions.
 */

public interface IMultipleEntity {
    public void onItemClicked(long id, int position);
    public void onItemAdded();
    /**
     * Passes the item's View together with the id being deleted.
     */
    public void onDeleteEntity(long id, View vItem);
}
