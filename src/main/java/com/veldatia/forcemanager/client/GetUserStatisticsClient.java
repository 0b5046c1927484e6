/*
 * Supplies statistics for one user with a cache behind them. It parses the cached XML first; if
 * needUpdate says the cache is due for a refresh, it queries the SOAP service, stores the new XML
 * and reports again. Listeners can therefore get notifyFinish more than once in a single run,
 * first with cached data and then with fresh data.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.client.soap.SoapGetUserStatistics;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.GetUserStatistics;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class GetUserStatisticsClient extends BaseClientCache {
    private long idUser = 0;
    private Context context;
    private GetUserStatistics getUserStatistics;

    public GetUserStatisticsClient(ThreadExecutor threadExecutor, MainThreadImpl mainThread, Context context) {
        super(threadExecutor, mainThread);
        this.context = context;
    }

    public void setIdUser(long idUser) {
        this.idUser = idUser;
    }

    @Override
    public void run() {
        notifyInit();
        // The cache is parsed first, so stored statistics can be reported before the network call.
        getUserStatistics = GetUserStatistics.parseFromFile(getCache(context));
        boolean fetch = needUpdate(context);
        if (fetch) {
            if (getUserStatistics != null) {
                notifyFinish();
            }
            SoapGetUserStatistics soapRequestStatistics = new SoapGetUserStatistics();
            soapRequestStatistics.setIdUser(idUser);
            String xmlResult = soapRequestStatistics.execute(new WebServiceStatus(), context);
            getUserStatistics = GetUserStatistics.parseFromFile(xmlResult);
            if (getUserStatistics != null) {
                // Only XML that parses is written to the cache, so a failed response never
                // replaces the stored copy.
                setCache(context, xmlResult);
                notifyFinish();
            } else {
                // When the fresh response does not parse, the cached statistics are restored and
                // reported if present, and the error notification follows in either case.
                getUserStatistics = GetUserStatistics.parseFromFile(getCache(context));
                if (getUserStatistics != null) {
                    notifyFinish();
                }
                notifyError(new Exception(""));
            }
        } else {
            if (getUserStatistics != null) {
                notifyFinish();
            } else {
                notifyError(new Exception(""));
            }
        }
    }

    @Override
    public Object getResult() {
        return getUserStatistics;
    }

    @Override
    public String getNameCache() {
        return GetUserStatisticsClient.class.getName();
    }

    @Override
    protected long getTimeToRefreshCache() {
        // Ten minutes in milliseconds, 600000.
        return 10 * 60 * 1000;
    }
}
