/*
 * Pages through sync data for one service since a given sync date, one request per call. It is not
 * a BaseClient, so getNextSyncFileFromServer runs synchronously on the caller's thread. offset
 * moves forward only when the parsed data has no error, so a failed page is requested again with
 * the same offset on the next call.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.soap.SoapGetSyncData;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.SyncData;

public class GetSyncDataClient {
    private final Context context;
    private final int service;
    private String lastSyncDate;
    private int offset = 0;
    private boolean onlyCountItems;

    public GetSyncDataClient(Context context, int service) {
        this.context = context;
        this.service = service;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public SyncData getNextSyncFileFromServer() {
        SoapGetSyncData soapGetSyncData = new SoapGetSyncData();
        soapGetSyncData.setServices(service);
        soapGetSyncData.setSyncDate(lastSyncDate);
        soapGetSyncData.setFirstRecord(offset);

        // Page size is 400, so successful calls ask for offsets 0, 400, 800 and so on. In
        // count-only mode the size is 0 and the offset never moves.
        int maxResult = getMaxResult();
        soapGetSyncData.setMaxResults(maxResult);
        String syncXML = soapGetSyncData.execute(new WebServiceStatus(), context);

        SyncData syncData = new SyncData().getSyncData(syncXML, context);
        if (TextUtils.isEmpty(syncData.Error)) {
            offset += maxResult;
        }
        return syncData;
    }

    public void setOnlyCountItems(boolean onlyCountItems) {
        this.onlyCountItems = onlyCountItems;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    private int getMaxResult() {
        return onlyCountItems ? 0 : 400;
    }
}
