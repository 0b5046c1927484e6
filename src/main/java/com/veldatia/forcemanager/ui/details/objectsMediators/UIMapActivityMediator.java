/*
 * Adds a check-in map type number to the map mediator. The other values go through the
 * five-argument UIMapMediator constructor, so the filter is a new EntityBreadCrumb and the address
 * is empty.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

public class UIMapActivityMediator extends UIMapMediator {

    private int checkinTypeMap;

    public UIMapActivityMediator(Double lat, Double lon, int entityType, long entityID, int defaultGraphicId, int checkinTypeMap) {
        super(lat, lon, entityType, entityID, defaultGraphicId);
        this.checkinTypeMap = checkinTypeMap;
    }

    public int getCheckinTypeMap() {
        return checkinTypeMap;
    }

    public void setCheckinTypeMap(int checkinTypeMap) {
        this.checkinTypeMap = checkinTypeMap;
    }
}
