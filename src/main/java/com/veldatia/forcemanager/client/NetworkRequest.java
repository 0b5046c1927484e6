/*
 * Fetches one page of list data for the entity type held in an EntityBreadCrumb filter. fetch
 * first checks for a connected network, then getData builds a request through
 * getSoapMethodFactory, which switches on the filter's current entity type. getData gives that
 * request the id check list when it is a SoapEntitiesStream and executes it with the stored
 * context. Failures travel back through a WebServiceStatus that getData and the type 1 request can
 * fill in, and fetch turns a flagged status into an exception. setFilter and setContext must be
 * called before fetch, since both are dereferenced without checks.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.rest.RestGetAnalytics;
import com.veldatia.forcemanager.client.rest.RestGetCampaigns;
import com.veldatia.forcemanager.client.rest.RestGetGoals;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.exceptions.NetworkException;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.rest.NetworkMethod;
import com.veldatia.forcemanager2.soap.SoapEntitiesStream;

import java.util.List;

public class NetworkRequest {

    /**
     * Its current entity type picks the request, and its keys (lat, lon, getNormalList and the
     * parent ids) feed the request parameters.
     */
    private EntityBreadCrumb filter;

    /**
     * Replaced on every getData call by the request built for that call.
     */
    private NetworkMethod<ListResult> mSoap;
    /**
     * Passed only to SoapEntitiesStream requests; it stays null unless setIdCheckList was called.
     */
    private List<Long> idCheckList;
    private Context context;

    public void setFilter(EntityBreadCrumb filter) {
        this.filter = filter;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Throws NetworkException when no network is connected. Throws a plain Exception with the
     * status message when the request flags an error or throws. Otherwise it returns the page,
     * which is null when no request matches the entity type.
     */
    public ListResult fetch(final int offset, final int count) throws Exception {
        ListResult data = null;
        // The context must be set before this call, or it fails with a NullPointerException.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network, so a missing network
        // and a disconnected one both end here before any request is built.
        if (info == null || !info.isConnected()) {
            throw new NetworkException(StringsManager.getString(context, R.string.key_error_no_data_service));
        } else {

            // A fresh status on each call, so an error from an earlier fetch never carries into
            // this one.
            WebServiceStatus status = new WebServiceStatus();
            data = getData(offset, count, status);

            if (status.error)
                throw new Exception(status.errorMessage);
        }
        return data;
    }

    private ListResult getData(final int offset, final int count, WebServiceStatus status) {
        ListResult result = null;
        // Null when the entity type has no case; nothing then runs, and null comes back with
        // status untouched.
        mSoap = getSoapMethodFactory(status, offset, count);

        // Set the idCheckList member of mSoap, if it instance of SoapEntitiesStream
        if (mSoap instanceof SoapEntitiesStream)
            ((SoapEntitiesStream) mSoap).setIdCheckList(idCheckList);

        // An interrupted thread skips the request and returns null without flagging an error, so
        // fetch returns null as well.
        if (mSoap != null && !Thread.currentThread().isInterrupted()) {
            try {
                // An exception here leaves result null. It is printed and recorded in status,
                // so fetch reports it as an error.
                result = mSoap.execute(context);
            } catch (Exception e) {
                e.printStackTrace();
                status.error = true;
                status.errorMessage = e.getMessage();
            }
        }

        return result;
    }

    /**
     * Types 1, 16 and 160 go through getSoapMethod. Types 32, 24, 47, 14, 43, 44, 35, 39, 48 and
     * 28 are built without offset and count, so the paging arguments have no effect on them.
     */
    private NetworkMethod getSoapMethodFactory(WebServiceStatus status, int offset, int count) {
        switch (filter.getCurrentEntityType()) {
            case 1:
                return getSoapMethod(status, offset, count);
            case 3:
                // With geolocation allowed, the filter's lat and lon strings are sent along with
                // the paging and search arguments; otherwise only paging, filter and search are
                // sent.
                if (Settings.getAllowOpportunityGeolocation(context))
                    return SoapManager.getOpportunitiesGeolocalized(filter.getString("lat"),
                            filter.getString("lon"), offset, count, filter, filter.getFilterSearch());
                else return SoapManager.getOpportunities(offset, count, filter, filter.getFilterSearch());
            case 4:
                // A getNormalList value above zero picks the plain list request; otherwise the
                // default product request is built.
                if (filter.getInt("getNormalList") > 0)
                    return SoapManager.getProductsList(offset, count, filter);
                return SoapManager.getProducts(offset, count, filter);
            case 5:
                return SoapManager.getActividades(offset, count, filter);
            case 16:
                return getSoapMethod(status, offset, count);
            case 9:
                return SoapManager.getReports(offset, count, filter);
            case 2:
                return SoapManager.getContactos(offset, count, filter);
            case 11:
                // When any parent id in the filter is above zero, the documents are requested with
                // their signature properties.
                if (isDetail(filter))
                    return SoapManager.getDocumentsWithSignatureProperties(offset, count, filter);
                return SoapManager.getDocuments(offset, count, filter);
            case 12:
                return SoapManager.getUsersSync(offset, count, filter);
            case 20:
                return SoapManager.getNotifications(offset, count, filter);
            case 45:
                return SoapManager.getConversations(offset, count, filter);
            case 31:
                return SoapManager.getSalesOrders(offset, count, filter);
            case 32:
                return SoapManager.getSalesOrderLines(filter.getCurrentEntityID());
            case 24:
                return SoapManager.getFoldersPipeline(context);
            case 47:
                return new RestGetAnalytics(filter);
            case 14:
                return SoapManager.getRoutes();
            case 15:
                return SoapManager.getEmpresasInRoute(offset, count, filter);
            case 43:
                return new RestGetCampaigns(filter);
            case 44:
                return new RestGetGoals(filter);
            case 160:
                return getSoapMethod(status, offset, count);
            case 35:
                return SoapManager.getEntityForms(filter);
            case 40:
                return SoapManager.getBillboards(offset, count, filter);
            case 39:
                return SoapManager.getEntityAddress(filter);
            case 48:
                return SoapManager.getImagesActivities(filter);
            case 28:
                return SoapManager.getEntityDocuments(filter);
            // getData treats the null from an unknown type as nothing to run.
            default:
                return null;
        }
    }

    /**
     * True when any of the six parent-id keys is present with a value above zero. Each containsKey
     * runs before its getLong, so absent keys are never read. Example: opportunityId 0 and
     * accountId 17 give true through the third clause.
     */
    private boolean isDetail(EntityBreadCrumb filter) {
        return (filter.containsKey("opportunityId") && filter.getLong("opportunityId") > 0)
                || (filter.containsKey("salesOrderId") && filter.getLong("salesOrderId") > 0)
                || (filter.containsKey("accountId") && filter.getLong("accountId") > 0)
                || (filter.containsKey("contactId") && filter.getLong("contactId") > 0)
                || (filter.containsKey("productId") && filter.getLong("productId") > 0)
                || (filter.containsKey("activityId") && filter.getLong("activityId") > 0);
    }

    /**
     * Builds the stream-typed request. Only type 1 passes status on, so only that request sets
     * status itself.
     */
    private SoapEntitiesStream getSoapMethod(WebServiceStatus status, int offset, int count) {
        switch (filter.getCurrentEntityType()) {
            case 1:
                // This request receives context, the filter's coordinates and the shared status,
                // so errors it records there are thrown by fetch.
                return SoapManager.getBusiness(context, filter.getString("lat"),
                        filter.getString("lon"), offset, count, filter, status);
            case 3:
                if (Settings.getAllowOpportunityGeolocation(context))
                    return SoapManager.getOpportunitiesGeolocalized(filter.getString("lat"),
                            filter.getString("lon"), offset, count, filter, filter.getFilterSearch());
                else return SoapManager.getOpportunities(offset, count, filter, filter.getFilterSearch());
            case 4:
                if (filter.getInt("getNormalList") > 0)
                    return SoapManager.getProductsList(offset, count, filter);
                return SoapManager.getProducts(offset, count, filter);
            case 16:
                return SoapManager.getAgendaCalendar(offset, count, filter);
            case 160:
                return SoapManager.getAgendaCalendarTasks(context, offset, count, filter);
            case 24:
                return SoapManager.getFoldersPipeline(context);
            case 35:
                return SoapManager.getEntityForms(filter);
            default:
                return null;
        }
    }

    /**
     * Applied to every later request that is a SoapEntitiesStream; a null list is passed on as it
     * is.
     */
    public void setIdCheckList(List<Long> idCheckList) {
        this.idCheckList = idCheckList;
    }
}
