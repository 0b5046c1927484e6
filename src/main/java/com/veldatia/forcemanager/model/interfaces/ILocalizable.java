/*
 * Exposes latitude and longitude as read-write doubles.
 */
package com.veldatia.forcemanager.model.interfaces;

public interface ILocalizable {

    public double getLat();

    public void setLat(double lat);

    public double getLon();

    public void setLon(double lon) ;
}
