/*
 * Fixed latitude and longitude pair passed to detail views as a mediator; it is Serializable, so
 * Java serialization can write it.
 */
package com.veldatia.forcemanager.ui.details.objectsMediators;

import java.io.Serializable;

public class LocationMediator implements IMediator, Serializable {

    private final double lat;
    private final double lon;

    public LocationMediator(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
