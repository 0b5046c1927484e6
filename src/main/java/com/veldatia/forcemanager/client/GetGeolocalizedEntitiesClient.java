/*
 * Requests entities that have geographic positions within a latitude and longitude range from a
 * SOAP service, parses the response into a GeolocalizedEntitiesResult, and can drop entries that
 * fail a distance predicate supplied by the caller. Callers set the range, paging, services and
 * filter through setters and then run the client on the executor. run calls notifyInit and then
 * either notifyFinish or notifyError. The error is a NoConnectionException when the status flags
 * an error, or a NoResultsException when parsing returns null.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.client.soap.SoapGetGeolocalizedEntities;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.GeolocalizedEntitiesResult;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager2.ui.exceptions.NoConnectionException;
import com.veldatia.forcemanager2.ui.exceptions.NoResultsException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class GetGeolocalizedEntitiesClient extends BaseClient {

    /**
     * Codes accepted by setServices; ALL selects all three service names in one string.
     */
    public static final int ALL = 0, USER = 1, OPPORTUNITY = 2, ACCOUNT = 3;
    private GeolocalizedEntitiesResult geolocalizedEntitiesResult;
    private String filter;
    private int maxResults;
    private String search;
    private String geoLonTo, geoLon, geoLatTo, geoLat;
    private int firstRecord;
    private String services;
    private Context context;
    /**
     * Null means no distance filtering is applied.
     */
    private Predicate<GeolocalizedEntitiesResult.Geolocalizedentity> distanceCondition;


    public GetGeolocalizedEntitiesClient(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context context) {
        super(threadExecutor, mainThread);
        this.context = context;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setFirstRecord(int firstRecord) {
        this.firstRecord = firstRecord;
    }

    /**
     * Filters in place: the list held by the result is cleared and refilled, so getResult sees
     * only matching entries, for example 3 left out of 10. blockingGet makes run wait for the
     * filtered list.
     */
    private void filterListByDistance(List<GeolocalizedEntitiesResult.Geolocalizedentity> list) {
        if (distanceCondition != null) {
            List<GeolocalizedEntitiesResult.Geolocalizedentity> filtered =
                    Observable.fromIterable(list)
                            .filter(distanceCondition)
                            .observeOn(Schedulers.io())
                            .toList()
                            .blockingGet();
            list.clear();
            list.addAll(filtered);
        }
    }

    @Override
    public void run() {
        notifyInit();
        SoapGetGeolocalizedEntities request = new SoapGetGeolocalizedEntities();
        request.setFirstRecord(firstRecord);
        request.setMaxResults(maxResults);
        // Null if setServices was never called or was only given an unknown code.
        request.setServices(services);
        request.setGeoLat(geoLatTo);
        request.setGeoLatTo(geoLat);
        request.setGeoLon(geoLon);
        request.setGeoLonTo(geoLonTo);
        request.setFilter(filter);
        WebServiceStatus status = new WebServiceStatus();
        // The request fills in status, and any error it reports is turned into
        // NoConnectionException whatever the response text is.
        String response = request.execute(status, context);
        if (status.error) {
            notifyError(new NoConnectionException());
        } else {
            geolocalizedEntitiesResult = GeolocalizedEntitiesResult.parseFromFile(response);
            if (geolocalizedEntitiesResult != null) {
                // Filtering runs before notifyFinish, so listeners never see the unfiltered list.
                filterListByDistance(geolocalizedEntitiesResult.getGeolocalizedentities());
                notifyFinish();
            } else {
                notifyError(new NoResultsException());
            }
        }
    }

    @Override
    public Object getResult() {
        return geolocalizedEntitiesResult;
    }


    /**
     * An unknown code falls through the switch and keeps the previous services string. The
     * single-service values end with a trailing comma, while ALL has none.
     */
    public void setServices(int services) {
        switch (services) {
            case ALL:
                this.services = "user,opportunity,account";
                break;
            case USER:
                this.services = "user,";
                break;
            case ACCOUNT:
                this.services = "account,";
                break;
            case OPPORTUNITY:
                this.services = "opportunity,";
                break;
        }
    }

    public void setGeoLonTo(String geoLonTo) {
        this.geoLonTo = geoLonTo;
    }

    public void setGeoLon(String geoLon) {
        this.geoLon = geoLon;
    }

    public void setGeoLatTo(String geoLatTo) {
        this.geoLatTo = geoLatTo;
    }

    public void setGeoLat(String geoLat) {
        this.geoLat = geoLat;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * The predicate is only stored here; run applies it after parsing, and it is not sent with the
     * request.
     */
    public void prepareToFilterByDistance(Predicate<GeolocalizedEntitiesResult.Geolocalizedentity> condition) {
        this.distanceCondition = condition;
    }
}
