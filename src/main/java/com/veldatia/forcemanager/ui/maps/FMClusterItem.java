/*
 * Cluster item for the maps clustering library that pairs a fixed position with a replaceable
 * Geolocalizedentities model. It supplies no title, snippet or z-index, and two items are equal
 * only when both position and model are equal.
 */
package com.veldatia.forcemanager.ui.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;

import java.util.Objects;

public class FMClusterItem implements ClusterItem {
    private final LatLng mPosition;
    public Geolocalizedentities model;

    public FMClusterItem(double lat, double lng,Geolocalizedentities model) {
        this.mPosition = new LatLng(lat, lng);
        this.model = model;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }

    public Geolocalizedentities getModel() {
        return model;
    }

    public void setModel(Geolocalizedentities model) {
        this.model = model;
    }


    /**
     * equals and hashCode both depend on the model, so replacing it through setModel changes the
     * hash; an item held in a hash-based collection must not have its model replaced while stored
     * there.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FMClusterItem)) return false;
        FMClusterItem that = (FMClusterItem) o;
        if (!mPosition.equals(that.mPosition)) return false;
        return Objects.equals(model, that.model);
    }

    @Override
    public int hashCode() {
        int result = mPosition.hashCode() * 31;
        return result + (model != null ? model.hashCode() : 0);
    }
}
