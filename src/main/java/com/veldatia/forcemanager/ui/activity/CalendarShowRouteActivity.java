/*
 * Reads a list of DayRoute from the intent, sets up the toolbar, and reuses or adds a map
 * fragment. When the map is ready, it adds a marker for each route with parseable coordinates and
 * joins them with a polyline when there are two or more. The camera is fitted to them once the map
 * has loaded. Tapping a marker's info window asks EntitiesManager to open that entity.
 */
package com.veldatia.forcemanager.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.EntitiesManager;
import com.veldatia.forcemanager.model.DayRoute;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Day route: the day's geolocated events (extra "listItems", built by CalendarManager.showRouteDay)
 * as numbered pins joined in time order. Tapping a pin's info opens that entity.
 */
public class CalendarShowRouteActivity extends BaseActionBarFragmentActivity {

    /**
     * Padding in pixels kept between the outermost pins and the map edges.
     */
    private static final int ROUTE_PADDING = 120;

    private final List<DayRoute> routes = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        Object items = getIntent().getSerializableExtra("listItems");
        // Any other extra leaves the list empty, which ends in the "no geolocated route" message.
        if (items instanceof List) {
            routes.addAll((List<DayRoute>) items);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(StringsManager.getString(this, R.string.key_action_day_route));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After recreation the fragment manager already holds the map, so a second one is not
        // added.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mapFragment).commit();
        }
        mapFragment.getMapAsync(this::showRoute);
    }

    private void showRoute(GoogleMap map) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        PolylineOptions line = new PolylineOptions().color(ContextCompat.getColor(this, R.color.actionMajor_500)).width(8f);
        int shown = 0;
        // Pin numbers come from the position in the full list, so skipped routes leave gaps. For
        // example, with three routes and no coordinates on the second, the pins read "1." and
        // "3.".
        for (int i = 0; i < routes.size(); i++) {
            DayRoute route = routes.get(i);
            LatLng position = toLatLng(route);
            if (position == null) {
                continue;
            }
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(position)
                    .title((i + 1) + ". " + route.getSubject())
                    .snippet(route.getTitle()));
            if (marker != null) {
                // The route is kept on the marker for the info window listener below.
                marker.setTag(route);
            }
            // The line follows list order, not distance.
            line.add(position);
            bounds.include(position);
            shown++;
        }
        // With no geolocated route, only a message is shown and the map keeps its default view.
        if (shown == 0) {
            ToastUtils.showInfo(this, StringsManager.getString(this, R.string.key_error_no_geolocalized_route));
            return;
        }
        // A single pin gets no line.
        if (shown > 1) {
            map.addPolyline(line);
        }
        LatLngBounds area = bounds.build();
        // A bounds-based camera move needs the map's laid-out size, which is why it waits for the
        // map-loaded callback.
        map.setOnMapLoadedCallback(() -> map.moveCamera(CameraUpdateFactory.newLatLngBounds(area, ROUTE_PADDING)));
        map.setOnInfoWindowClickListener(marker -> {
            if (marker.getTag() instanceof DayRoute) {
                DayRoute route = (DayRoute) marker.getTag();
                // The id is passed as text. A false result shows a generic error message.
                EntitiesManager.getInstance().openDetail(this, route.getEntityType(), String.valueOf(route.getId()), success -> {
                    if (!success) {
                        ToastUtils.showInfo(this, StringsManager.getString(this, R.string.key_error_operation_not_completed));
                    }
                });
            }
        });
    }

    /**
     * A null or non-numeric coordinate gives null and the route is skipped. For example, "40.4"
     * and "-3.7" give a point, while "" throws NumberFormatException.
     */
    private static LatLng toLatLng(DayRoute route) {
        try {
            double lat = Double.parseDouble(route.getLat());
            double lon = Double.parseDouble(route.getLon());
            return new LatLng(lat, lon);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            handleOnBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
