package com.veldatia.forcemanager.ui.presenter.interfaces;

import com.google.android.gms.maps.model.LatLng;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;

import java.util.List;

public interface GeoLocalizedEntitiesViewPresenter extends BaseViewPresenter {

    //obtener las Geolocalizedentities
    void setData(List<Geolocalizedentities> geolocalizedentitiesList);

    //Actualiza el mapa sin cambiar la posicion del Bound
    void setRefreshData(List<Geolocalizedentities> geolocalizedentitiesList);


    /**
     * The view reports map state back: whether my-location is enabled, the user position, and
     * whether progress is showing.
     */
    boolean isMyLocationEnabled();

    LatLng getUserPosition();

    boolean isShowingProgress();

    void showThereMoreValues();


}
