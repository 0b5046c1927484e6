/*
 * Shows one entity on a map: at creation it loads the entity named by the breadcrumb filter from
 * EntitiesCache, and when the map is configured it drops a single styled pin for that entity and
 * opens its info window. The pin style follows the entity type (company, folder, user, or the
 * check-in target of an activity), and the entity's coordinates also set the user position used by
 * setCameraPosition. The other overrides tune the inherited map behaviour: cluster colour, zoom
 * and range values, default cluster pins by type, a filter widget that depends on the geolocation
 * setting, and opening an entity's detail behind a progress indicator.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.interfaces.ILocalizable;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.adapters.AllMapAdapter;
import com.veldatia.forcemanager.ui.filters.company.BaseInfoMapWidgetFilter;
import com.veldatia.forcemanager.ui.filters.company.EmptyEnabledFilter;
import com.veldatia.forcemanager.ui.filters.company.EntityFilter;
import com.veldatia.forcemanager.ui.filters.company.FilterMapWidget;
import com.veldatia.forcemanager.ui.filters.company.PinGenerator;
import com.veldatia.forcemanager.ui.fragments.companies.CompaniesMapInterfaceFragment;
import com.veldatia.forcemanager.ui.fragments.folders.FoldersMapInterfaceFragment;
import com.veldatia.forcemanager.ui.maps.FMClusterItem;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.Chip;

import java.util.ArrayList;
import java.util.List;

public class AllMapInterfaceFragment extends MapInterfaceFragment {

    /**
     * Pin added for the loaded entity; addDefaultPin removes the previous one before adding a new
     * one.
     */
    Marker marker;

    /**
     * Stores the breadcrumb under the "Filter" argument key; the filter field read in onCreate and
     * getSavedFilter is inherited and not assigned in this class.
     */
    public static AllMapInterfaceFragment newInstance(EntityBreadCrumb filter) {
        AllMapInterfaceFragment myFragment = newInstance();
        Bundle args = new Bundle();
        args.putParcelable("Filter", filter);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Entity shown by the pin; setCameraPosition and addDefaultPin check it for null before use.
     */
    IModel model;

    private static AllMapInterfaceFragment newInstance() {
        return new AllMapInterfaceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited filter must be ready by now, since its entity type and ID select the
        // cached entity; the type is narrowed to int for the lookup.
        model = EntitiesCache.getById(getActivity(), (int) filter.getCurrentEntityType(), filter.getCurrentEntityID());
    }

    @Override
    protected int getCurrentEntityType() {
        return 0;
    }

    @Override
    protected EntityBreadCrumb getSavedFilter() {
        return filter;
    }

    @Override
    protected float getZoomMax() {
        return 15f;
    }

    @Override
    protected int getSizeItemsRange() {
        return 2000;
    }

    @Override
    protected int getColorClusterDefault() {
        return ContextCompat.getColor(getContext(), R.color.info_500);
    }

    @Override
    protected int getService() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to the screen shows the map
        // again.
        showMap();
    }

    @Override
    protected BitmapDescriptor changeDefaultMarker(Context context, FMClusterItem item) {
        // Type 1 uses the company default pin and type 3 the folder pin in the model's colour; any
        // other type returns null.
        if (item.getModel().getEntitytype() == 1) {
            return CompaniesMapInterfaceFragment.getBitmapDescriptorDefault(context, item);
        } else if (item.getModel().getEntitytype() == 3) {
            return FoldersMapInterfaceFragment.getBitmapDescriptorDefault(context, item.getModel().color);
        } else {
            return null;
        }
    }

    @Override
    protected void openDetail(int type, String id) {
        // Progress stays visible until the callback runs; a failed open hides it and then shows a
        // generic not-completed message.
        showProgress();

        EntitiesManager.getInstance().openDetail(getActivity(), type, id, new Callback.Success() {
            @Override
            public void completion(boolean success) {
                hideProgress();

                if (!success) {
                    showMessage(StringsManager.getString(getActivity(), R.string.key_error_operation_not_completed));
                }
            }
        });
    }

    @Override
    protected void setFilterMap(FilterMapWidget filterMapWidget) {
        List<BaseInfoMapWidgetFilter> widgetFilterList = new ArrayList<>();
        // With opportunity geolocation allowed the widget offers the entity filter; otherwise it
        // gets an empty filter and is hidden, so no filter choice is shown. Tooltips are turned
        // off in both cases.
        if(Settings.getAllowOpportunityGeolocation(getActivity())){
            widgetFilterList.add(new EntityFilter(getActivity()));
            filterMapWidget.setBaseInfoMapWidgetFilters(widgetFilterList);
        } else {
            widgetFilterList.add(new EmptyEnabledFilter(getActivity()));
            filterMapWidget.setBaseInfoMapWidgetFilters(widgetFilterList);
            filterMapWidget.setVisibility(View.GONE);
        }
        filterMapWidget.setShowToolTips(false);
    }

    @Override
    protected void setCameraPosition() {
        try {
            // Only a localizable entity changes mUserPosition; otherwise it keeps whatever it
            // held. Any exception while reading the coordinates is printed and ignored.
            if (model != null && model instanceof ILocalizable) {
                mUserPosition = new LatLng(((ILocalizable) model).getLat(), ((ILocalizable) model).getLon());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (getActivity() != null) {
            // Saves the latest location under the "Map" key, skipped while the fragment is
            // detached from its activity.
            LocationManager.storeRecentLocation(getActivity(), "Map", location);
        }
    }

    @Override
    protected ArrayList<Chip> getFilterHeaderList() {
        // This screen has no header chips.
        return new ArrayList<>();
    }

    @Override
    protected void configMap() {
        // The pin is added after the base configuration, and its info window is opened straight
        // away.
        super.configMap();
        addDefaultPin();
        if (marker != null) {
            marker.showInfoWindow();
        }
    }

    private void addDefaultPin() {
        // Removing the previous pin keeps repeated configMap calls from stacking pins.
        if (marker != null) {
            marker.remove();
        }

        if (model != null) {
            // Pin style depends on the entity type; activities use the style of their check-in target
            switch (model.getEntityType()) {
                case 1:
                    generateCompanyPin();
                    break;
                case 3:
                    generateFolderPin();
                    break;
                case 12:
                    generateUserPin();
                    break;
                case 5:
                    // Type 5 is cast to Activities: folder check-ins get the folder style, every
                    // other check-in type the company style.
                    if (((Activities) model).getCheckinType() == Activities.ACTIVITY_GESTION_TYPE.IS_FOLDER_CHECKIN) {
                        generateFolderPin();
                    } else {
                        generateCompanyPin();
                    }
                    break;
            }
            // Types other than 1, 3, 5 and 12 add no new pin. The snippet JSON and the model
            // itself are attached to the pin as its data.
            if (marker != null) {
                marker.setSnippet(AllMapAdapter.MarkerWrapper.getJsonSnippet(model));
                marker.setData(model);
            }
            // Publishes the pin through the inherited markerOpened field.
            markerOpened = marker;
        }
    }

    /**
     * Style 1 is used for folders, 0 for companies and 2 for users; each pin helper casts the
     * model to ILocalizable, so the entity must implement it.
     */
    private void generateFolderPin() {
        PinGenerator pinGenerator = new PinGenerator(getActivity());
        pinGenerator.setStyle(getActivity(), 1);
        marker = map.addMarker(getMarker((ILocalizable) model, pinGenerator.makeIcon()));
    }

    private void generateCompanyPin() {
        PinGenerator pinGenerator = new PinGenerator(getActivity());
        pinGenerator.setStyle(getActivity(), 0);
        marker = map.addMarker(getMarker((ILocalizable) model, pinGenerator.makeIcon()));
    }

    private void generateUserPin() {
        PinGenerator pinGenerator = new PinGenerator(getActivity());
        pinGenerator.setStyle(getActivity(), 2);
        marker = map.addMarker(getMarker((ILocalizable) model, pinGenerator.makeIcon()));
    }

    /**
     * Builds options that place the bitmap icon at the entity's latitude and longitude.
     */
    public MarkerOptions getMarker(ILocalizable model, Bitmap iconResID) {
        return new MarkerOptions()
                .position(new LatLng(model.getLat(), model.getLon()))
                .icon(BitmapDescriptorFactory.fromBitmap(iconResID));
    }


}
