/*
 * Loads calendar busy data for a date range and pushes it to a CalendarMonthViewPresenter. getData
 * normalises the range and at once sends the cached grouping to the view through sendCacheEvent.
 * Unless cacheOnly is set, it also queries the server and sends the cache again on success, taking
 * the user ids and view id for both calls from the agenda filter model. Each new getData call and
 * onDestroy cancel the pending query, and onDestroy also clears the view so later results are
 * dropped.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.client.GetEntitiesClient;
import com.veldatia.forcemanager.managers.CalendarManager;
import com.veldatia.forcemanager.managers.RRuLeManager;
import com.veldatia.forcemanager.ui.presenter.interfaces.CalendarMonthViewPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.OnLoadListener;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaModel;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarPresenter {

    Context context;
    private GetEntitiesClient client;
    private CalendarMonthViewPresenter view;

    public CalendarPresenter(Context context) {
        this.context = context;
    }

    public CalendarPresenter(Context context, CalendarMonthViewPresenter view) {
        this.context = context;
        this.view = view;
    }

    public void init() {
    }

    public void onDestroy() {
        if (client != null) {
            client.cancel(true);
        }
        view = null;
    }

    /**
     * Passes true as isMonthRange, forwards its own isMonthRange argument as the cacheOnly flag,
     * and sets isFillFullMonth to true.
     */
    public void getData(final Calendar startPivot, final Calendar endPivot, boolean isMonthRange, final OnLoadListener callback) {
        getData(startPivot, endPivot, true, isMonthRange, true, callback);
    }

    public void getData(
            final Calendar startPivot,
            final Calendar endPivot,
            boolean isMonthRange,
            final boolean cacheOnly,
            final OnLoadListener callback
    ) {
        getData(startPivot, endPivot, isMonthRange, cacheOnly, true, callback);
    }

    /**
     * synchronized serialises the range computation and the replacement of client across threads.
     */
    public synchronized void getData(
            Calendar startPivot,
            Calendar endPivot,
            boolean isMonthRange,
            final boolean cacheOnly,
            boolean isFillFullMonth,
            final OnLoadListener callback
    ) {

        Calendar startLocal;
        Calendar endLocal;

        if (startPivot == null) {
            ToastUtils.makeTextAndShowLongSafeDebug(context, "ERROR --- DateIni == Null");
            Log.e("CalendarPresenter", "ERROR --- DateIni == Null");
            return;
        }

        // Cancelling the earlier query keeps client referring only to the latest request.
        if (client != null) {
            client.cancel(true);
        }


        // Month mode covers the whole month of startPivot: for a 30-day month the range runs from
        // day 1 at the start of the day to day 30 at the end of the day. The start takes its year
        // from startPivot, and the end from endPivot, or stays in the current year when endPivot
        // is null.
        if (isMonthRange) {

            // Start Date
            startLocal = Calendar.getInstance();
            startLocal.set(Calendar.MONTH, startPivot.get(Calendar.MONTH));
            startLocal.set(Calendar.DAY_OF_MONTH, 1);
            startLocal.setTimeInMillis(FMExtensionsKt.getMillisAtStartOfDay(startLocal.getTimeInMillis(), true));
            startLocal.set(Calendar.YEAR, startPivot.get(Calendar.YEAR));

            // End Date
            endLocal = Calendar.getInstance();
            endLocal.set(Calendar.DAY_OF_MONTH, 1);
            endLocal.set(Calendar.MONTH, startPivot.get(Calendar.MONTH));
            endLocal.setTimeInMillis(FMExtensionsKt.getMillisAtEndOfDay(endLocal.getTimeInMillis()));
            // The last day comes from startLocal's month length, so it matches the pivot month and
            // year.
            endLocal.set(Calendar.DAY_OF_MONTH, startLocal.getActualMaximum(Calendar.DAY_OF_MONTH));

            if (endPivot != null) {
                endLocal.set(Calendar.YEAR, endPivot.get(Calendar.YEAR));
            }

            if (!cacheOnly) {

                // For server loads the end may widen. With isFillFullMonth, the month start is
                // kept and endPivot becomes the end. Without it, both pivots are used and the end
                // moves to the last day of its month, a change made on the caller's endPivot
                // object itself.
                if (isFillFullMonth) {

                    if (endPivot != null) {
                        endLocal = endPivot;
                    }
                } else {

                    if (endPivot != null) {
                        startLocal = startPivot;
                        endLocal = endPivot;
                        endLocal.set(Calendar.DAY_OF_MONTH, endLocal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                }
            }
            Log.d(RRuLeManager.TAG_RRuLeManager,"TRANSFORMED--PRESENTER-----Start--->"+RRuLeManager.format(startLocal.getTimeInMillis())+" End--->"+RRuLeManager.format(endLocal.getTimeInMillis()));
        }else{
            startLocal = startPivot;
            endLocal = endPivot;
            Log.d(RRuLeManager.TAG_RRuLeManager,"-1--PRESENTER-----Start--->"+RRuLeManager.format(startLocal.getTimeInMillis())+" End--->"+RRuLeManager.format(endLocal.getTimeInMillis()));
        }



        final Calendar[] filterDateIniEnd = new Calendar[]{startLocal, endLocal};
        Log.d("CAL_MGR_TRACKER", "sendCacheEvent Method-->" + filterDateIniEnd[0].getTime());
        // The cached grouping is sent before any network call, so the view has data at once.
        sendCacheEvent(filterDateIniEnd, getUsersIds());

        if (!cacheOnly) {
            if (callback != null) {
                callback.onLoadStarted();
            }
            // onLoadFinished runs whether or not the query succeeds; only success triggers a
            // second cache read with the fresh data.
            client = CalendarManager.queryEventsList(context, filterDateIniEnd, getUsersIds(), getViewId(), (success, events, error) -> {
                if (success) {
                    Log.d("CAL_MGR_TRACKER", "sendCacheEvent on Success Method-->" + filterDateIniEnd[0].getTime());
                    sendCacheEvent(filterDateIniEnd, getUsersIds());
                }
                if (callback != null) {
                    callback.onLoadFinished();
                }
            });
        } else {
            if (callback != null) {
                callback.onLoadFinished();
            }
        }
    }

    private void sendCacheEvent(final Calendar[] filterDateIniEnd, ArrayList<Long> usersIds) {

        // Passes the end millis before the start millis, followed by the user ids and view id.
        CalendarManager.getCalendarBusyGroupBy(
                context,
                filterDateIniEnd[1].getTimeInMillis(),
                filterDateIniEnd[0].getTimeInMillis(),
                usersIds,
                getViewId(),
                (success, object) -> {
                    // The view may have been cleared by onDestroy before this callback arrives.
                    if (view != null) {
                        view.setData(object);
                    }
                });
    }

    private String getViewId() {
        String idView = ((FilterAgendaModel) App.getBaseFilterModel(16)).getIdView();
        // A view id of "-1" is sent as an empty string.
        return String.valueOf(-1).equalsIgnoreCase(idView) ? "" : idView;
    }

    private ArrayList<Long> getUsersIds() {
        ArrayList<Long> list = new ArrayList<>();
        try {
            // Any exception, such as a non-numeric id, stops the loop, and the ids parsed so far
            // are returned.
            for (String item : ((FilterAgendaModel) App.getBaseFilterModel(16)).getResponsibleIds()) {
                list.add(Long.valueOf(item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
