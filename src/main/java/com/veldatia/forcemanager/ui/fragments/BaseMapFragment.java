/*
 * Hosts a map in a child fragment and hands the ready map to the subclass. onViewCreated first
 * reuses a map fragment that the child fragment manager already holds in the container. Otherwise
 * it adds one made by createMapFragment. It then asks for the map asynchronously, and the callback
 * stores it and calls setUpMap, so a subclass's map code belongs in setUpMap.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.SupportMapFragment;
import com.veldatia.forcemanager.R;

/**
 * Puts a map fragment into R.id.map_by_list of the subclass's view and calls setUpMap once the
 * map is ready; until then map is null.
 */
public abstract class BaseMapFragment extends MapPermissionFragment {

    protected GoogleMap map;

    protected SupportMapFragment mapFragment;

    /**
     * Override point for a subclass that needs a differently built map fragment. It is used only
     * when no map fragment is already attached.
     */
    protected SupportMapFragment createMapFragment() {
        return SupportMapFragment.newInstance();
    }

    protected abstract void setUpMap();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A layout without the container gets no map fragment, and map stays null for the life of
        // the view.
        if (view.findViewById(R.id.map_by_list) == null) {
            return;
        }
        // After recreation the child fragment manager restores the earlier map fragment. Reusing
        // it keeps a second one from being stacked into the same container.
        Fragment current = getChildFragmentManager().findFragmentById(R.id.map_by_list);
        if (current instanceof SupportMapFragment) {
            mapFragment = (SupportMapFragment) current;
        } else {
            mapFragment = createMapFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.map_by_list, mapFragment).commit();
        }
        mapFragment.getExtendedMapAsync(googleMap -> {
            // The map can arrive after the fragment was detached; in that case map stays unset and
            // setUpMap is not called.
            if (!isAdded()) {
                return;
            }
            map = googleMap;
            setUpMap();
        });
    }
}
