/*
 * Holds the values a map view needs, passed through IMediator: coordinates, an entity type and id,
 * a default graphic id, a breadcrumb filter and an address string, with getters and a few setters.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

import com.veldatia.forcemanager.EntityBreadCrumb;

public class UIMapMediator implements IMediator {

    public EntityBreadCrumb getFilter() {
        return filter;
    }


    /**
     * Boxed Doubles, so a caller may pass null. Every constructor replaces these initial values.
     */
    protected Double lat = -1000.0;
    protected Double lon = -1000.0;
    protected int entityType;
    protected long entityID;
    protected int defaultGraphicId = -1;
    protected EntityBreadCrumb filter;

    /**
     * Delegates with an empty address, then stores the given filter, which is what getFilter
     * returns.
     */
    public UIMapMediator(Double lat, Double lon, int entityType, long entityID, int defaultGraphicId, EntityBreadCrumb filter) {
        this(lat, lon, entityType, entityID, defaultGraphicId, new String());
        this.filter = filter;
    }

    /**
     * Supplies a new empty EntityBreadCrumb as the filter, so getFilter returns a non-null value
     * on this path.
     */
    public UIMapMediator(Double lat, Double lon, int entityType, long entityID, int defaultGraphicId) {
        this(lat, lon, entityType, entityID, defaultGraphicId, new EntityBreadCrumb());
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public long getEntityID() {
        return entityID;
    }

    public int getDefaultGraphicId() {
        return defaultGraphicId;
    }

    private String direccio;
    public UIMapMediator(Double lat, Double lon, int entityType, long entityID, int defaultGraphicId,String direccio) {
        this.lat = lat;
        this.lon = lon;
        this.entityType = entityType;
        this.entityID = entityID;
        this.defaultGraphicId = defaultGraphicId;
        this.filter=filter;
        this.direccio=direccio;
    }

}
