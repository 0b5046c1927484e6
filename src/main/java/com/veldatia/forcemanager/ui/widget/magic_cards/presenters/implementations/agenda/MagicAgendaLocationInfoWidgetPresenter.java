/*
 * Drives an agenda card's travel panel. It estimates how long the trip to the event's coordinates
 * takes by driving or walking, and turns that into a leave-now, on-time or late notice, an arrival
 * time and a duration for the view. initWith and changeMode push an empty signal into one shared
 * emitter. A one-second debounce collapses bursts of signals, and the debounced signal runs
 * initOutOfRange, which allows at most one route lookup per minute and fills the view from the
 * answer. When the event is already in range and about to start, only a countdown to its start is
 * shown.
 */
package com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations.agenda;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.FormatManager;
import com.veldatia.forcemanager.managers.RouteDurationManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.ui.widget.magic_cards.presenters.implementations.BaseMagicCardWidgetPresenter;
import com.veldatia.forcemanager.ui.widget.magic_cards.views.agenda.IMagicAgendaLocationPresenterView;
import com.veldatia.forcemanager.utils.FormatsUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public class MagicAgendaLocationInfoWidgetPresenter extends BaseMagicCardWidgetPresenter<Agenda> {

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MODE_DRIVING, MODE_WALKING})
    private @interface MoveMode {
    }

    /**
     * getModeURL hands the short codes to route opening, while the mode field holds the long
     * names.
     */
    private static final String MODE_WALKING = "walking", MODE_DRIVING = "driving", MODE_WALKING_URL = "w",
            MODE_DRIVING_URL = "d";
    /**
     * Minimum gap in milliseconds between route lookups; it does not apply while
     * lastTimeCalculateDuration is -1.
     */
    private static final int CALCULATE_DURATION_PERIOD = 60 * 1000;
    /**
     * Seconds added to every successful route duration before it is shown.
     */
    private static final int TRANSIT_EXTRA_TIME = 300;

    /**
     * -1 means no lookup has run or a fresh one is wanted, so the next debounced signal always
     * queries.
     */
    private long lastTimeCalculateDuration = -1;
    private Agenda agenda;
    private @MoveMode
    String mode = MODE_DRIVING;
    private IMagicAgendaLocationPresenterView<Agenda> view;

    private Observable<String> observable;
    private ObservableEmitter<String> globalEmitter;

    public MagicAgendaLocationInfoWidgetPresenter(IMagicAgendaLocationPresenterView<Agenda> view) {
        super(view);

        this.view = view;
    }

    public void updateTimes() {
        initWith(agenda);
    }

    @Override
    public void initWith(Agenda model) {
        // The observable is built only once, and later calls reuse the emitter it captured.
        createObserverAndEmitter();
        // Clearing the throttle makes the lookup requested below run even if the last one was
        // under a minute ago.
        lastTimeCalculateDuration = -1;

        // A null model keeps the previously stored agenda, so updateTimes can re-run with the
        // stored value.
        if (model != null) {
            this.agenda = model;
        }

        // Without valid coordinates nothing is shown and no lookup is requested.
        if (model != null && model.hasValidCoordinates()) {
            double lat = model.getLat();
            double lon = model.getLon();

            boolean outOfRange = model.isCheckinOutOfRange(view.getContext(), lat, lon, 100);
            boolean isEventCloseToStart = model.isEventCloseToStart();

            // In range and close to start, only the minutes-to-start countdown is shown; every
            // other case asks for a debounced route lookup.
            if (!outOfRange && isEventCloseToStart) {
                calculateTimeToMeetingStart();
            } else {
                Log.d("TAG", "init out of Range initWithAgenda calculate duration");
                globalEmitter.onNext("");
            }
        }
    }

    private void createObserverAndEmitter() {

        if (observable == null) {
            // Emits on subscription only when a stored agenda with valid coordinates exists.
            // Otherwise initWith requests the lookup itself.
            observable = Observable.create(emitter -> {
                // Kept so that initWith and changeMode can trigger lookups later through the same
                // stream.
                globalEmitter = emitter;
                if (agenda != null && agenda.hasValidCoordinates()) {
                    emitter.onNext("");
                }
            });

            // Bursts of recalculation requests collapse into a single duration lookup
            observable
                    .debounce(1, TimeUnit.SECONDS)
                    .doOnNext(s -> initOutOfRange())
                    .subscribe();
        }
    }

    @NonNull
    public String getModeURL() {
        // Any value other than walking falls through to the driving code.
        switch (mode) {
            case MODE_WALKING:
                return MODE_WALKING_URL;
            case MODE_DRIVING:
            default:
                return MODE_DRIVING_URL;
        }
    }

    public String getMode() {
        return mode;
    }

    /**
     * Flips between the two modes and forces a lookup, after the debounce, with the new mode. The
     * icon changes only when that lookup answers.
     */
    public void changeMode() {
        lastTimeCalculateDuration = -1;
        mode = mode.equals(MODE_WALKING) ? MODE_DRIVING : MODE_WALKING;
        Log.d(TAG, "mode changed to: " + mode);
        Log.d("TAG", "init out of Range change mode calculate duration");
        globalEmitter.onNext("");
    }

    private String initOutOfRange() {
        // Example: with the last answer at 10 000 ms, a signal at 50 000 ms is ignored and one at
        // 70 000 ms queries again.
        if (lastTimeCalculateDuration == -1 || (System.currentTimeMillis() - lastTimeCalculateDuration) >= CALCULATE_DURATION_PERIOD) {
            // Stamped before the request so that signals arriving while it is in flight are
            // throttled too.
            lastTimeCalculateDuration = System.currentTimeMillis();
            RouteDurationManager.calculateDuration(view.getContext(), mode, agenda.getLat(), agenda.getLon(), true,
                    (success, body, error) -> {
                        // The icon follows the mode on both success and failure.
                        updateIcon();

                        if (success && !TextUtils.isEmpty(body)) {

                            long timeInSeconds = FormatsUtils.parseLong(body);
                            // Example: a body of "900" becomes 1200 seconds, while a parsed -1
                            // stays -1 and leaves the travel fields untouched.
                            timeInSeconds = timeInSeconds == -1 ? -1 : (timeInSeconds + TRANSIT_EXTRA_TIME);
                            Log.d(TAG, "time in seconds to arrive: " + timeInSeconds);

                            if (timeInSeconds != -1) {
                                calculateTimeToLeave(timeInSeconds);
                                calculateArrivingTime(timeInSeconds);
                                formatTimeToArrive(timeInSeconds);
                            } else {
                                Log.d("TAG", "init out of Range initWithAgenda calculate duration");
                            }
                        } else {
                            // On failure the countdown is shown instead, and both travel fields
                            // get a dash.
                            Log.e(TAG, "initOutOfRange: !success ", error);
                            calculateTimeToMeetingStart();
                            view.fillTimeToArrive("-");
                            view.fillArrivalTime("-");
                        }
                        // Re-stamped when the answer arrives, so the one-minute gap counts from
                        // the response.
                        lastTimeCalculateDuration = System.currentTimeMillis();
                    });
        }
        return "";
    }

    private void updateIcon() {
        int modeIcon = mode.equals(MODE_WALKING) ? R.drawable.ic_directions_walk : R.drawable.ic_drive_eta;
        view.setModeIcon(modeIcon);
    }

    /**
     * time is the padded trip duration in seconds. agendaTime is compared against
     * System.currentTimeMillis, so it is treated as epoch milliseconds.
     */
    private void calculateTimeToLeave(long time) {
        long agendaTime = agenda.getStartDateTimestamp();

        long minutesAvailable = RouteDurationManager.getAvailableMinutes(agendaTime, time);

        // Zero available minutes means leave now; otherwise the magnitude is shown, and on-time
        // versus late comes from comparing the predicted arrival with the start. Example: with the
        // start 30 minutes away and a 1200 s trip, arrival is 20 minutes from now, so on time.
        if (minutesAvailable == 0L) {
            view.fillLeaveNow();
        } else {
            if (minutesAvailable < 0) {
                minutesAvailable = minutesAvailable * -1;
            }

            long arrivalTime = (System.currentTimeMillis() + (time * 1000));
            String mins = String.valueOf(minutesAvailable);

            if (arrivalTime <= agendaTime) {
                view.fillOnTime(mins);
            } else {
                view.fillOnLate(mins);
            }
        }
    }

    private void calculateArrivingTime(long time) {
        String text = RouteDurationManager.getArrivingTimeText(time);
        view.fillArrivalTime(text);
    }

    private void formatTimeToArrive(long time) {
        String formatted = FormatManager.getFormattedDuration(view.getContext(), time);
        view.fillTimeToArrive(formatted);
    }

    /**
     * Integer division truncates toward zero: a start 90 500 ms ahead gives 1 minute, one 30 000
     * ms past gives 0, and one 90 000 ms past gives -1.
     */
    private void calculateTimeToMeetingStart() {
        long todayMillis = System.currentTimeMillis();

        long agendaTime = agenda.getStartDateTimestamp();

        long millis = (agendaTime - todayMillis);

        long timeInMinutes = (((millis / 1000) / 60));

        view.fillMeetingIn(timeInMinutes);
    }
}
