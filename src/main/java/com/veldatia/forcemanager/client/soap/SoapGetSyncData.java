/*
 * Builds the GetSyncData request that asks the server for changes since a given time, in pages set
 * by maxResults and firstRecord. setServices fills the comma-separated service lists for created,
 * updated and deleted records, and setSyncDate stores the time and may switch mode to "created".
 * Both setters must run before fillSoapParameters for their values to be sent. The reply text is
 * returned as it is, or an empty string when the status is an error or the reply is empty.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import org.joda.time.DateTime;

/**
 * Object class to represent database command to sync with the server (GetSyncData).
 */

public class SoapGetSyncData extends SoapMethod<String> {

    private int maxResults = 10;
    private int firstRecord = 0;
    private static final String MODE_CREATED = "created";
    private String servicescreated = "";
    private String servicesupdated = "";
    private String servicesdeleted = "";
    private String mode = "";

    private String lastSyncTime;

    /**
     * The value -1 selects the full service list, both in setServices and in getSyncService.
     */
    private static final int ALL = -1;
    private static final String AVAILABLE_PRODUCTS_AND_DOCUMENTS = "availableproducts,documents";

    @Override
    public String getSoapAction() {
        return "GetSyncData";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_sync_data.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("EntityType", "");
        // Stays null unless setSyncDate has been called.
        soapParameters.put("strLastSyncTime", lastSyncTime);
        soapParameters.put("intMaxResults", String.valueOf(maxResults));
        soapParameters.put("firstRecordPosition", String.valueOf(firstRecord));
        soapParameters.put("mode", mode);
        soapParameters.put("servicescreated", servicescreated);
        soapParameters.put("servicesupdated", servicesupdated);
        soapParameters.put("servicesdeleted", servicesdeleted);
    }

    @Override
    public String onError(WebServiceStatus webServiceStatus) {
        super.onError(webServiceStatus);
        // The caller receives the server's error text in place of sync data.
        return webServiceStatus.errorMessage;
    }

    @Override
    public String onSuccess(WebServiceStatus webServiceStatus) {
        // A status marked as an error gives "" even when a reply body is present.
        if (!webServiceStatus.error && !TextUtils.isEmpty(embeddedXML))
            return embeddedXML;
        else
            return "";
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setFirstRecord(int firstRecord) {
        this.firstRecord = firstRecord;
    }

    public void setServices(int byEntity) {
        // Traced: -1 gives created "billboards", updated
        // "agendasutc,tareasutc,availableproducts,documents" and deleted the full list; -5 gives
        // "agendasutc,tareasutc" for all three; any other value gives the full list for all three,
        // with ",availableproducts,documents" appended to the updated list.
        switch (byEntity) {
            case ALL: {
                servicescreated = getSyncService(40);
                servicesupdated = getSyncService(16, true);
                servicesdeleted = getSyncService(ALL);
                break;
            }
            case -5:
                servicescreated = getSyncService(16);
                servicesupdated = getSyncService(16);
                servicesdeleted = getSyncService(16);
                break;

            default:
                servicescreated = getSyncService(ALL);
                servicesupdated = getSyncService(ALL, true);
                servicesdeleted = getSyncService(ALL);
        }

        DebugLog.e("SyncInfo", "ServicesCreated: " + servicescreated);
        DebugLog.e("SyncInfo", "ServicesUpdated: " + servicesupdated);
        DebugLog.e("SyncInfo", "ServicesDeleted: " + servicesdeleted);
    }

    public void setSyncDate(String lastSyncDate) {
        lastSyncTime = lastSyncDate;
        // A null date counts as now, so it can never trigger the "created" mode.
        DateTime syncDate = lastSyncDate != null ? new DateTime(FMExtensionsKt.toMillis(lastSyncDate, UtilsFunctions.dd_MM_yyyy_HH_mm_ss, DateTime.now().getMillis(), false)) : DateTime.now();
        // A date in a year such as 1970 sets mode to "created"; nothing here resets mode, so a
        // later call with a recent date leaves it unchanged.
        if (syncDate.getYear() < 1980) {
            mode = MODE_CREATED;
        }
    }

    private String getSyncService(int byEntity, boolean includeAvailableProductsAndDocuments) {
        String syncService = getSyncService(byEntity);
        // Appends with a leading comma, so "agendasutc,tareasutc" becomes
        // "agendasutc,tareasutc,availableproducts,documents".
        if (includeAvailableProductsAndDocuments) return syncService + "," + AVAILABLE_PRODUCTS_AND_DOCUMENTS;
        else return syncService;
    }

    private String getSyncService(int byEntity) {
        switch (byEntity) {
            case ALL:
                return "empresas,contactos,expedientes,productos,users,agendasutc,tareasutc,actividadesutc,documents,salesOrders,billboards";
            case 16:
                return "agendasutc,tareasutc";
            case 40:
                return "billboards";
            default:
                // Codes other than -1, 16 and 40 give an empty list; setServices only passes these
                // three.
                return "";
        }
    }
}
