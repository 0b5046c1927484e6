/*
 * Shows whether a trip to a destination will arrive by a target time. initCountDownToDestination
 * stores the positive text id and the target time, then starts a presenter. The presenter
 * repeatedly obtains a route duration and calls setGeolocatedCountDown with it. Each update
 * compares that duration with initTime, using RouteDurationManager and the current clock. It then
 * shows a leave-now, on-time or late message in a positive or negative color.
 */
package com.veldatia.forcemanager.ui.widget.custom.view.geolocated_countdown_textview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.RouteDurationManager;
import com.veldatia.forcemanager.ui.widget.custom.view.countdown_textview.CountDownTextView;

import java.util.concurrent.TimeUnit;

public class GeolocatedCountDownTextView extends CountDownTextView implements GeolocatedCountDownTextViewPresenterView {
    protected GeolocatedCountDownTextViewPresenter presenter;

    /**
     * The target time, compared against System.currentTimeMillis, so it is in epoch milliseconds.
     */
    private long initTime;

    public GeolocatedCountDownTextView(Context context) {
        super(context);
    }

    public GeolocatedCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeolocatedCountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initCountDownToDestination(int positiveRes, int period, TimeUnit unit, String destination,
                                           long initTime, double destLatitude, double destLongitude) {
        this.positiveRes = positiveRes;
        this.initTime = initTime;
        getPresenter().initCountDownToDestination(period, unit, destination, destLatitude, destLongitude);
    }

    @Override
    public void setGeolocatedCountDown(long currTimeMillis) {
        Log.d("TAG", "updated geolocated countdown: " + currTimeMillis);
        long minAvailable = RouteDurationManager.getAvailableMinutes(initTime, currTimeMillis);
        // Zero available minutes shows the leave-now label, whatever the ETA.
        if (minAvailable == 0) {
            leaveNow();
        } else {
            // The text uses the absolute number of minutes, so a negative result still reads as a
            // positive count.
            long unsignedMinAvailable = minAvailable < 0 ? minAvailable * -1 : minAvailable;
            long currETA = System.currentTimeMillis() + currTimeMillis * 1000;
            String txtMin = String.valueOf(unsignedMinAvailable);
            // An ETA at or before the target time counts as on time; any later ETA shows the late
            // label with the minute count.
            if (currETA <= initTime) {
                fillOnTime();
            } else {
                fillOnLate(txtMin);
            }
        }
    }

    private void leaveNow() {
        setTextKey(R.string.key_label_leave_now_0min);
        setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));
    }

    private void fillOnTime() {
        setTextKey(R.string.key_label_eta_on_time);
        setTextColor(ContextCompat.getColor(getContext(), R.color.positive_500));
    }

    private void fillOnLate(String txtMin) {
        setTextKey(R.string.key_label_eta_late_min, txtMin);
        setTextColor(ContextCompat.getColor(getContext(), R.color.negative_500));
    }

    @Override
    protected GeolocatedCountDownTextViewPresenter<GeolocatedCountDownTextViewPresenterView> getPresenter() {
        if (presenter == null) {
            presenter = new GeolocatedCountDownTextViewPresenter(this);
        }
        return presenter;
    }
}
