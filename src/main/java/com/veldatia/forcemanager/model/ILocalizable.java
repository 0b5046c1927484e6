/*
 * Gets and sets latitude and longitude as primitive doubles, with no null state.
 */
package com.veldatia.forcemanager.model;

public interface ILocalizable
{
    void setLat(double lat);

    double getLat();

    void setLon(double lon);

    double getLon();



}
