/*
 * Map of geolocated users on MapInterfaceFragment. Each marker uses the item's own image, and a
 * tap fetches the model before opening the user detail screen. When the filter's "showAll" value
 * is "0", the fragment fetches the user named by the filter once and moves the camera to that
 * user's position. The filter header and the map widget filters are always empty.
 */
package com.veldatia.forcemanager.ui.fragments.users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.activity.UserDetailActivity2;
import com.veldatia.forcemanager.ui.filters.company.FilterMapWidget;
import com.veldatia.forcemanager.ui.fragments.MapInterfaceFragment;
import com.veldatia.forcemanager.ui.maps.FMClusterItem;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;

public class UsersMapInterfaceFragment extends MapInterfaceFragment {

    /**
     * Caches the user fetched for the "showAll" = "0" case. Once set, setData does not fetch it
     * again.
     */
    private Usuario model;

    public static UsersMapInterfaceFragment newInstance(EntityBreadCrumb filter){
        final UsersMapInterfaceFragment infoMapFragment = UsersMapInterfaceFragment.newInstance();

        // Changes the caller's breadcrumb in place to entity type 12, keeping its current entity
        // id, and stores it under "Filter".
        filter.setCurrentEntity(12, filter.getCurrentEntityID());

        final Bundle args = new Bundle();
        args.putParcelable("Filter",filter);

        infoMapFragment.setArguments(args);
        return infoMapFragment;
    }
    private static UsersMapInterfaceFragment newInstance(){
        return new UsersMapInterfaceFragment();
    }

    @Override
    protected EntityBreadCrumb getSavedFilter(){
        return this.filter;
    }

    @Override
    public void setData(List<Geolocalizedentities> respuesta) {
        super.setData(respuesta);
        // For example, with showAll "0" and no cached model, the first setData starts a fetch. On
        // success the camera moves, and later calls skip the fetch. A failed fetch leaves model
        // null, so the next setData tries again.
        if ("0".equals(filter.getString("showAll")) && model == null){
            EntitiesManager.getInstance().getModelById(getActivity(), this.filter, (success, m1, exception) -> {
                if (success) {
                    this.model = (Usuario) m1;
                    setUserSFMPosition();
                }
            });
        }
    }

    private void setUserSFMPosition() {
        if (model != null){
            // The camera targets the user's lat/lon at LocationManager.MAP_ZOOM and is animated,
            // not jumped. A null model leaves the camera unchanged.
            CameraPosition user = new CameraPosition.Builder().target(new LatLng(model.getLat(), model.getLon()))
                    .zoom(LocationManager.MAP_ZOOM)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(user));
        }
    }

    @Override
    protected BitmapDescriptor changeDefaultMarker(Context context, FMClusterItem clusterItem) {
        // Marker icons come from the bitmap each cluster item's model supplies, not from a shared
        // default icon.
        return BitmapDescriptorFactory.fromBitmap(clusterItem.getModel().getImage());
    }

    @Override
    protected void openDetail(int entityType, String model_id) {
        // The progress indicator is hidden in the callback before the outcome is checked, so it is
        // cleared on both success and failure.
        showProgress();
        EntitiesManager.getInstance().getModelById(getActivity(), entityType, model_id, new Callback.SuccessObjectException<IModel>() {
            @Override
            public void completion(boolean success, IModel m, Exception e) {
            hideProgress();
            if (success){
                // The entityType argument is used only for the lookup. The detail screen always
                // opens as a user detail, using the fetched model's id and SQL id.
                Intent intent = UserDetailActivity2.newInstance(getActivity(), m.getId(), m.getSqlId());
                startActivity(intent);
                FMExtensionsKt.pushFromRight(getActivity());
            } else {
                showMessage(StringsManager.getString(getActivity(), R.string.key_error_operation_not_completed));
            }
            }
        });
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        return new ArrayList<>();
    }

    @Override
    protected void setFilterMap(FilterMapWidget filterMapWidget) {
        // An empty list is passed, so the map widget offers no filters for users.
        filterMapWidget.setBaseInfoMapWidgetFilters(new ArrayList<>());
    }

    @Override
    protected int getColorClusterDefault() {
        return ContextCompat.getColor(getContext(), R.color.info_500);
    }

    @Override
    protected int getCurrentEntityType() {
        return 12;
    }

    @Override
    protected int getService() {
        return 1;
    }

    @Override
    protected float getZoomMax() {
        return 5.0f;
    }

    @Override
    protected int getSizeItemsRange() {
        // The map requests ranges of 2000 items, compared with 500 in the user list.
        return 2000;
    }
}
