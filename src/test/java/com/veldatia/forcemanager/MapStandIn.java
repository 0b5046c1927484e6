/*
 * Stand-in for Google Play services' map, which a Robolectric device lacks (Google's map fragment shows its "won't run
 * without Google Play services" page and never hands over a map): the maps extensions' fragment answers with a map that
 * keeps its camera, tells the camera listener of each move afterwards on the main thread as Google's map does, gives as
 * visible region the screen's size around the camera at its zoom, and keeps the markers added to it. Use with
 * instrumentedPackages "com.androidmapsextensions".
 */
package com.veldatia.forcemanager;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.androidmapsextensions.Circle;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.OnMapReadyCallback;
import com.androidmapsextensions.SupportMapFragment;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

@Implements(SupportMapFragment.class)
public class MapStandIn {
    /** The markers on the map last handed over. */
    public static final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private GoogleMap.OnCameraChangeListener listener;

    @Implementation
    protected void getExtendedMapAsync(OnMapReadyCallback callback) throws Exception {
        // Google's factories get a delegate that wraps what they are asked, for the map to read back
        for (Class<?> factory : new Class<?>[]{CameraUpdateFactory.class, BitmapDescriptorFactory.class}) {
            for (Field f : factory.getDeclaredFields()) {
                if (f.getType().isInterface()) {
                    f.setAccessible(true);
                    f.set(null, proxy(f.getType(), (m, a) -> ObjectWrapper.wrap(a)));
                }
            }
        }
        markers.clear();
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady((GoogleMap) proxy(GoogleMap.class, (m, a) -> map(m, a, screen))));
    }

    private Object map(Method m, Object[] a, DisplayMetrics screen) {
        switch (m.getName()) {
            case "moveCamera":
            case "animateCamera":
                Object[] asked = ObjectWrapper.unwrap(((CameraUpdate) a[0]).zza());
                camera = asked != null && asked[0] instanceof CameraPosition ? (CameraPosition) asked[0]
                        : asked != null && asked[0] instanceof LatLng ? new CameraPosition((LatLng) asked[0], asked.length > 1 ? (Float) asked[1] : camera.zoom, 0, 0) : camera;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) listener.onCameraChange(camera);
                });
                return null;
            case "getCameraPosition":
                return camera;
            case "setOnCameraChangeListener":
                listener = (GoogleMap.OnCameraChangeListener) a[0];
                return null;
            case "getProjection":
                double lon = 360 * screen.widthPixels / screen.density / 256 / Math.pow(2, camera.zoom) / 2;
                double lat = lon * screen.heightPixels / screen.widthPixels * Math.cos(Math.toRadians(camera.target.latitude));
                LatLng c = camera.target, sw = new LatLng(c.latitude - lat, c.longitude - lon), ne = new LatLng(c.latitude + lat, c.longitude + lon);
                VisibleRegion region = new VisibleRegion(sw, new LatLng(sw.latitude, ne.longitude), new LatLng(ne.latitude, sw.longitude), ne, new LatLngBounds(sw, ne));
                return google(Projection.class, (pm, pa) -> pm.getName().equals("getVisibleRegion") ? region : null);
            case "getUiSettings":
                return google(UiSettings.class, (pm, pa) -> null);
            case "addMarker":
                MarkerOptions options = (MarkerOptions) a[0];
                Marker[] marker = new Marker[1];
                marker[0] = (Marker) proxy(Marker.class, (mm, ma) -> mm.getName().equals("getData") ? options.getData()
                        : mm.getName().equals("getPosition") ? options.getPosition() : mm.getName().equals("remove") ? markers.remove(marker[0]) : null);
                markers.add(marker[0]);
                return marker[0];
            case "getMarkers":
                return new ArrayList<>(markers);
            case "clear":
                markers.clear();
                return null;
            case "addCircle":
                return proxy(Circle.class, (cm, ca) -> null);
            default:
                return null;
        }
    }

    /** Google's class built on a stand-in of the delegate its constructor takes. */
    private static <T> T google(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        try {
            Constructor<?> made = type.getDeclaredConstructors()[0];
            made.setAccessible(true);
            return type.cast(made.newInstance(proxy(made.getParameterTypes()[0], answer)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The interface answered by the function; a primitive it leaves unanswered is zero or false. */
    private static Object proxy(Class<?> type, BiFunction<Method, Object[], Object> answer) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, m, a) -> {
            if (m.getName().equals("equals") && a != null && a.length == 1) return self == a[0];
            if (m.getName().equals("hashCode") && a == null) return System.identityHashCode(self);
            if (m.getName().equals("toString") && a == null) return type.getSimpleName() + " stand-in";
            Object result = answer.apply(m, a);
            Class<?> r = m.getReturnType();
            return result != null || !r.isPrimitive() || r == void.class ? result : Array.get(Array.newInstance(r, 1), 0);
        });
    }
}
