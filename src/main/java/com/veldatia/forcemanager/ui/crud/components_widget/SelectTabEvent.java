/*
 * Bus event that carries the integer id of the entity whose tab should be selected.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

public class SelectTabEvent extends BusEvent {

    private final int entityId;

    public SelectTabEvent(int entityId) {
        this.entityId = entityId;
    }

    public int getEntityId() {
        return entityId;
    }


}
