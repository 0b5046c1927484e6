/*
 * Shows a tappable button whose second line of text describes the device's current address. When
 * inflation finishes, it takes the last stored location from LocationManager. If there is none and
 * both location permissions are granted, it asks the fused location provider for one, and the
 * coordinates go to a lazily created GeoCodeGooglePresenter. The presenter answers through the
 * GeoCodeGoogleViewPresenter callbacks: showProgress, setData with a geocode model, or showError.
 * Without a usable address, the text falls back to the stored coordinates and fix time, or to an
 * error message. Taps on the inner content view are forwarded to the listener given to
 * setOnClickListener.
 */
package com.veldatia.forcemanager.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationServices;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel;
import com.veldatia.forcemanager.model.location.NativeLocationTO;
import com.veldatia.forcemanager.service.StringUtils;
import com.veldatia.forcemanager.ui.presenter.GeoCodeGooglePresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.GeoCodeGoogleViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;

public class ButtonLocationWidget extends RelativeLayout implements GeoCodeGoogleViewPresenter, View.OnClickListener {
    /**
     * Listener kept so that taps on the inner content view, which this widget handles itself, can
     * be forwarded to it; null until setOnClickListener is called.
     */
    private View.OnClickListener clickListener;
    private LinearLayout content;
    /**
     * Last model delivered by the presenter, null until the first setData call; it is stored even
     * when it is null.
     */
    private GoogleGeoCodeModel geoCodeModel;
    private GeoCodeGooglePresenter geoCodeGooglePresenter;
    private TextView textView1;
    private TextView textView2;

    public ButtonLocationWidget(Context context) {
        super(context);
        inflateView(context);
    }

    public ButtonLocationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public ButtonLocationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        // Attaching to this must come first: findViews looks the ids up on this widget, and
        // configView needs textView1 and textView2 already found.
        LayoutInflater.from(context).inflate(R.layout.google_code_button, this, true);
        findViews();
        configView();
        // Taps land on the content child rather than on the widget, so onClick below is what
        // reaches clickListener.
        content.setClickable(true);
        content.setOnClickListener(this);
    }

    private void findViews() {
        textView1 = findViewById(android.R.id.text1);
        textView2 = findViewById(android.R.id.text2);
        content = findViewById(R.id.content);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A stored location is used directly, without any permission check on this path.
        NativeLocationTO locationTO = LocationManager.getLastLocation(getContext());
        if (locationTO != null) {
            setEnabled(true);
            setData(
                    locationTO.getLocation().getLatitude(),
                    locationTO.getLocation().getLongitude(),
                    locationTO.getAccuracy());
        } else {
            // Both fine and coarse permissions must be granted; if either is missing, only the
            // no-GPS message is shown and no geocoding starts.
            if ((ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                // When a location arrives, the callback re-enables the widget and starts geocoding
                // from its latitude, longitude and accuracy.
                LocationManager.requestLastLocation(getContext(), LocationServices.getFusedLocationProviderClient(getContext()), location -> {
                    setEnabled(true);
                    setData(location.getLatitude(), location.getLongitude(), location.getAccuracy());
                });
            } else {
                textView2.setText(StringsManager.getString(getContext(), R.string.key_action_no_gps));
            }
            setEnabled(false);
        }
    }

    private void configView() {
        textView1.setText(StringsManager.getString(getContext(), R.string.key_action_use_location));
        textView2.setText("");
    }

    @Override
    public void showProgress() {
        try {
            // Text such as the waiting string plus "..." stays until setData or showError replaces
            // it; any exception here is only logged.
            textView2.setText(StringsManager.getString(getContext(), R.string.key_wait_waiting) + "...");
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "showProgress -> " + e.getMessage());
        }
    }

    /**
     * Left empty, so the progress text stays until a result or an error overwrites it.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(Exception e) {
        showNativeLocation(e);
    }

    /**
     * Fallback text in order: a stored record with a location gives, for example, "Lat:40.4
     * Lon:-3.7 (14:05)"; a stored record without one gives "Location unavailable"; no record gives
     * the exception's localized message.
     */
    private void showNativeLocation(Exception e) {
        NativeLocationTO locationTO = LocationManager.getLastLocation(getContext());
        String text = "";
        if (locationTO != null) {
            text = "";
            Location location = locationTO.getLocation();
            if (location != null) {
                text += String.format("Lat:%s Lon:%s (%s)",
                        location.getLatitude(),
                        location.getLongitude(),
                        StringUtils.formatTime(locationTO.getCreate(), "HH:mm"));
            } else {
                text += "Location unavailable";
            }
        } else {
            text += e.getLocalizedMessage();
        }
        textView2.setText(text);
    }

    @Override
    public void setData(GoogleGeoCodeModel o) {
        geoCodeModel = o;
        // When the context is an Activity, the text update is posted to its UI thread, so
        // presenter results arriving off the main thread still touch the views there.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(() -> setFormattedAddressFromModel(o));
        } else {
            setFormattedAddressFromModel(o);
        }
    }

    public void setFormattedAddressFromModel(GoogleGeoCodeModel googleGeoCodeModel) {
        if (googleGeoCodeModel != null) {
            String streetNumber = googleGeoCodeModel.getStreet_number();
            String postal_code = googleGeoCodeModel.getPostal_code();
            String route = googleGeoCodeModel.getRoute();
            String formatted_address = googleGeoCodeModel.getFormatted_address();
            // A street address needs all three parts; for example, route "Gran Via", number "1"
            // and postal code "28013" show "Gran Via, 1, 28013". Otherwise the formatted address
            // is used, and failing that the stored-location fallback.
            boolean validAddress = !TextUtils.isEmpty(streetNumber) && !TextUtils.isEmpty(postal_code) && !TextUtils.isEmpty(route);
            boolean notFormattedAddress = TextUtils.isEmpty(formatted_address);

            if (!validAddress) {
                if (!notFormattedAddress) {
                    textView2.setText(formatted_address);
                } else {
                    showNativeLocation(new Exception(""));
                }
            } else {
                textView2.setText(route + ", " + streetNumber + ", " + postal_code);
            }
        } else {
            showNativeLocation(new Exception(""));
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        clickListener = l;
    }

    public GoogleGeoCodeModel getGeoCodeModel() {
        return geoCodeModel;
    }

    @Override
    public void onClick(View v) {
        // Here v is the inner content view, not this widget.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setData(double latitude, double longitude, float accuracy) {
        // The presenter is created once and reused by later calls.
        geoCodeGooglePresenter = getGeoCodePresenter();
        geoCodeGooglePresenter.getData(latitude, longitude, accuracy);
    }

    private GeoCodeGooglePresenter getGeoCodePresenter() {
        if(geoCodeGooglePresenter == null) {
            geoCodeGooglePresenter = new GeoCodeGooglePresenter(this, getContext());
        }
        return geoCodeGooglePresenter;
    }
}
