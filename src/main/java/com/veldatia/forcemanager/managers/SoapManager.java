/*
 * Static facade that builds requests to the back-end web services and often runs them too, mostly
 * from an EntityBreadCrumb's filter values. The list getters map numeric keys (such as 1, 2, 3,
 * 12) and string keys (such as "viewId", "orderBy", "searchJsonFilter") onto setters of a stream
 * object. They return that stream without executing it, so the caller decides when and how it
 * runs. Other methods call execute(WebServiceStatus, Context) and return the parsed result
 * directly, while the executeAsync ones report through a Callback. The only mutable shared state
 * here is processingService, the single worker that getPasswordPoliciesMessage queues its lookups
 * on.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.EntitySnapShotClient;
import com.veldatia.forcemanager.client.cache.SoapCacheEntityUpdateEmpresaGeoPos;
import com.veldatia.forcemanager.client.cache.SoapCacheEntityUpdateOpportunityGeoPos;
import com.veldatia.forcemanager.client.cache.SoapCacheFollowEntity;
import com.veldatia.forcemanager.client.parsers.GetPoliciesParser;
import com.veldatia.forcemanager.client.rest.AccountInfo;
import com.veldatia.forcemanager.client.rest.DuplicatedField;
import com.veldatia.forcemanager.client.rest.RestGetCampaign;
import com.veldatia.forcemanager.client.soap.DeleteSignatureProcessAndFile;
import com.veldatia.forcemanager.client.soap.GetForms;
import com.veldatia.forcemanager.client.soap.SoapBulkMeetingCreation;
import com.veldatia.forcemanager.client.soap.SoapChangeUserPasswordUsingCredentials;
import com.veldatia.forcemanager.client.soap.SoapCreateCompanyAddressStream;
import com.veldatia.forcemanager.client.soap.SoapCrudCreate;
import com.veldatia.forcemanager.client.soap.SoapCrudDelete;
import com.veldatia.forcemanager.client.soap.SoapCrudUpdate;
import com.veldatia.forcemanager.client.soap.SoapDeleteSampleData;
import com.veldatia.forcemanager.client.soap.SoapDeviceCreateRegister;
import com.veldatia.forcemanager.client.soap.SoapEmailInfo;
import com.veldatia.forcemanager.client.soap.SoapForgotPassword;
import com.veldatia.forcemanager.client.soap.SoapFuzzySearch;
import com.veldatia.forcemanager.client.soap.SoapGCMModify;
import com.veldatia.forcemanager.client.soap.SoapGetCompanyAddressStream;
import com.veldatia.forcemanager.client.soap.SoapGetCompanyDataEnvironment;
import com.veldatia.forcemanager.client.soap.SoapGetConversations;
import com.veldatia.forcemanager.client.soap.SoapGetDocumentPublicToken;
import com.veldatia.forcemanager.client.soap.SoapGetEntityCounts;
import com.veldatia.forcemanager.client.soap.SoapGetGeoCoding;
import com.veldatia.forcemanager.client.soap.SoapGetGeoDistance;
import com.veldatia.forcemanager.client.soap.SoapGetImplementationPasswordPolicy;
import com.veldatia.forcemanager.client.soap.SoapGetPlaceDetails;
import com.veldatia.forcemanager.client.soap.SoapGetReportCrystal2;
import com.veldatia.forcemanager.client.soap.SoapGetReportData;
import com.veldatia.forcemanager.client.soap.SoapGetStrings;
import com.veldatia.forcemanager.client.soap.SoapGetValueListPaginated;
import com.veldatia.forcemanager.client.soap.SoapGetValueListsConfig;
import com.veldatia.forcemanager.client.soap.SoapHowManyDaysAreLeftForUserPasswordValidation;
import com.veldatia.forcemanager.client.soap.SoapLogDevicePosition;
import com.veldatia.forcemanager.client.soap.SoapLogDocumentsImagesOpen;
import com.veldatia.forcemanager.client.soap.SoapLogPhoneCall;
import com.veldatia.forcemanager.client.soap.SoapLogStackTrace;
import com.veldatia.forcemanager.client.soap.SoapLogout;
import com.veldatia.forcemanager.client.soap.SoapMarkNotificationsAsRead;
import com.veldatia.forcemanager.client.soap.SoapReminderSignatureUsers;
import com.veldatia.forcemanager.client.soap.SoapRemoveNotification;
import com.veldatia.forcemanager.client.soap.SoapRequestDemo;
import com.veldatia.forcemanager.client.soap.SoapScanCardBusinessCardInfo;
import com.veldatia.forcemanager.client.soap.SoapSearchPlacesByText;
import com.veldatia.forcemanager.client.soap.SoapSendMailSimple;
import com.veldatia.forcemanager.client.soap.SoapSendSignatureReminder;
import com.veldatia.forcemanager.client.soap.SoapSetAgreement;
import com.veldatia.forcemanager.client.soap.SoapSetCompanyDataEnvironment;
import com.veldatia.forcemanager.client.soap.SoapSetDisclaimer;
import com.veldatia.forcemanager.client.soap.SoapSetTourInactive;
import com.veldatia.forcemanager.client.soap.SoapSetTrackingEvent;
import com.veldatia.forcemanager.client.soap.SoapUpdateCompanyAddressStream;
import com.veldatia.forcemanager.client.specifics.CrudResult;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.Address;
import com.veldatia.forcemanager.model.AddressSearch;
import com.veldatia.forcemanager.model.CalendarBulkMeeting;
import com.veldatia.forcemanager.model.ContractFM;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.DevicePosition;
import com.veldatia.forcemanager.model.EntityCount;
import com.veldatia.forcemanager.model.PhoneCall;
import com.veldatia.forcemanager.model.ReportData;
import com.veldatia.forcemanager.model.SignaturePendingUser;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch;
import com.veldatia.forcemanager.model.cache.CacheOpenHelper;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.tables.Pipeline;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.location.FMGeoCodeModel;
import com.veldatia.forcemanager.parser.RatesSnapshotParser;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FileUtils;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.rest.NetworkMethod;
import com.veldatia.forcemanager2.soap.SoapActivityStream;
import com.veldatia.forcemanager2.soap.SoapBillboardStream;
import com.veldatia.forcemanager2.soap.SoapCheckDuplicateFieldsStream;
import com.veldatia.forcemanager2.soap.SoapCheckEmailValidationStream;
import com.veldatia.forcemanager2.soap.SoapCompanyStream;
import com.veldatia.forcemanager2.soap.SoapContactStream;
import com.veldatia.forcemanager2.soap.SoapDocumentListStream;
import com.veldatia.forcemanager2.soap.SoapEmpresasInRouteStream;
import com.veldatia.forcemanager2.soap.SoapEntitiesStream;
import com.veldatia.forcemanager2.soap.SoapEntityDocumentStream;
import com.veldatia.forcemanager2.soap.SoapEntityFormsCompletedStream;
import com.veldatia.forcemanager2.soap.SoapExpedientStream;
import com.veldatia.forcemanager2.soap.SoapGetDocumentsWithSignaturePropertiesStream;
import com.veldatia.forcemanager2.soap.SoapGetEventsStream;
import com.veldatia.forcemanager2.soap.SoapGetPendingAgreementsStream;
import com.veldatia.forcemanager2.soap.SoapGetTasksStream;
import com.veldatia.forcemanager2.soap.SoapNotificationStream;
import com.veldatia.forcemanager2.soap.SoapPipelineStream;
import com.veldatia.forcemanager2.soap.SoapProductListStream;
import com.veldatia.forcemanager2.soap.SoapProductStream;
import com.veldatia.forcemanager2.soap.SoapReportStream;
import com.veldatia.forcemanager2.soap.SoapRoutesStream;
import com.veldatia.forcemanager2.soap.SoapSalesOrderLinesStream;
import com.veldatia.forcemanager2.soap.SoapSalesOrderStream;
import com.veldatia.forcemanager2.soap.SoapUserStream;
import com.veldatia.forcemanager2.soap.SoapUserSyncStream;
import com.veldatia.forcemanager2.ui.views.model.filters.FilterFolderModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so there is no per-instance state; callers use the class only as a
 * namespace for request builders and service calls.
 */
public class SoapManager {
    public static final String LOCAL_APP = "LocalAPP";
    public static final String EXTERNAL_APP = "ExternalAPP";

    public static final int TERMINAL_TYPE_ANDROID = 3;
    public static final int PHONECALL_TYPE_OUTGOING = 1;

    /**
     * One worker thread shared by every getPasswordPoliciesMessage call, so those lookups run one
     * at a time in submission order. The field is public and static, so any other task submitted
     * to it joins the same queue and can delay them.
     */
    public static ExecutorService processingService = Executors.newSingleThreadExecutor();

    /**
     * Downloads the strings from the given url
     */
    public static String getStrings(Context ctx, String url, boolean doTimeout) {
        // Synchronous fetch: execute's result is returned unchanged. The WebServiceStatus is
        // created here and discarded, so the caller sees only the returned string and cannot
        // inspect the call status.
        SoapGetStrings soap = new SoapGetStrings();

        soap.setUrl(url);
        soap.setDoTimeout(doTimeout);

        return soap.execute(new WebServiceStatus(), ctx);
    }

    /*******************************************
     * BUSSINESS
     *******************************************/

    private static SoapEntitiesStream getBusiness(Context ctx, Long entityId, Long idEmpresa, Long userId, String search,
                                                  String lat, String lng, Integer typeTarget,
                                                  Integer orderBy, Integer maxResults, Integer firstRecordPosition, String idView,
                                                  WebServiceStatus wss, String searchInfo, String jsonFilterSearch, boolean getColumnsTitle) {
        // Copies each argument onto a new company stream without executing it. typeTarget and
        // orderBy are turned into strings with toString, so passing a null Integer for either
        // throws NullPointerException before the stream is returned.
        SoapCompanyStream soapCompany = new SoapCompanyStream();
        soapCompany.setEntityId(entityId);
        soapCompany.setIdUser(userId);
        soapCompany.setSearchParameters(search);
        soapCompany.setSearchParameters2(searchInfo);
        soapCompany.setLat(lat);
        soapCompany.setLon(lng);
        soapCompany.setProximityLevel(typeTarget.toString());
        soapCompany.setOrderType(orderBy.toString());
        soapCompany.setMaxResults(maxResults);
        soapCompany.setFirstRecordPosition(firstRecordPosition);
        soapCompany.setRelationIdEmpresa(idEmpresa);
        soapCompany.setStrIdView(idView);
        soapCompany.setJsFilter(jsonFilterSearch);
        soapCompany.setShouldAddCheckList(getColumnsTitle);
        return soapCompany;
    }

    public static SoapEntitiesStream getBusiness(Context ctx, String lat, String lng, Integer first, Integer max, EntityBreadCrumb current, WebServiceStatus result) {
        // Turns the breadcrumb into the full company-list argument set. The stored JSON filter is
        // parsed, campaign ids and the Completed flag are merged in, order and view are
        // normalised, and then the private overload builds the stream.
        String idView = "";
        JSONObject value = new JSONObject();
        String jsonSearchFilter = "";
        // If the stored filter is not valid JSON, the exception is logged and value stays an empty
        // object, so the campaign keys below are still added to a fresh filter instead of being
        // lost.
        try {
            value = new JSONObject(current.getJsonFilterSearch());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String orderBy = "1";
        if (current != null) {
            try {
                // Campaign data is merged only when the breadcrumb holds IdCampaign, and Completed
                // is copied only inside that branch, so a Completed flag without a campaign key is
                // not sent.
                if (current.containsKey("IdCampaign")) {
                    value.put("IdCampaign", getCampaignsFilter(current));
                    if (current.containsKey("Completed")) {
                        value.put("Completed", current.getString("Completed"));
                    }
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
            jsonSearchFilter = value.toString();
            // An empty orderBy falls back to "1". The value is later passed through
            // Integer.valueOf, so it must be numeric: "3" orders by 3, while a non-numeric string
            // throws NumberFormatException.
            orderBy = !TextUtils.isEmpty(current.getString("orderBy")) ? current.getString("orderBy") : "1";
            // An empty view id and the placeholder "None Id" both become an empty string, so the
            // request carries no view id in either case.
            idView = (TextUtils.isEmpty(current.getString("viewId")) || "None Id".equals(current.getString("viewId"))) ? "" : current.getString("viewId");
        }

        // The owner defaults to the id under key 12, and a positive responsable id on base filter
        // model 1 overrides it. For example, with breadcrumb user 7 and filter "42" the request is
        // sent for user 42, while filter "0" keeps 7.
        Long userId = current.getLong(12);
        if (FormatsUtils.parseLong(App.getBaseFilterModel(1).getIdResponsable()) > 0)
            userId = Long.valueOf(App.getBaseFilterModel(1).getIdResponsable());

        // Proximity level is fixed at 0 and the column-title flag at true. The id under key 1
        // becomes the entity id, and key 13 becomes the related company id.
        return getBusiness(ctx,
                current.getLong(1),
                current.getLong(13),
                userId,
                current.getSearch(),
                lat,
                lng,
                0,
                Integer.valueOf(orderBy),
                max,
                first,
                idView,
                result,
                current.getFilterSearch(),
                jsonSearchFilter,
                true);
    }

    /**
     * Returns the campaign filter as a JSON array of {"Id": ...} objects built from the
     * comma-separated IdCampaign value. For example, "4,,9" yields [{"Id":"4"},{"Id":"9"}],
     * because empty pieces are skipped and ids stay strings. With neither IdCampaign nor a usable
     * searchJsonFilter, the result is an empty array.
     */
    private static JSONArray getCampaignsFilter(EntityBreadCrumb value) {
        JSONArray campaignArray = new JSONArray();
        String id = value.getString("IdCampaign");
        if (!TextUtils.isEmpty(id)) {
            try {
                if (id.contains(",")) {
                    String[] campaignIds = id.split(",");
                    for (String campaignId : campaignIds) {
                        if (!TextUtils.isEmpty(campaignId)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Id", campaignId);
                            campaignArray.put(jsonObject);
                        }
                    }
                } else {
                    // A value without commas is wrapped as a single object exactly as stored, with
                    // no trimming or splitting.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Id", id);
                    campaignArray.put(jsonObject);
                }
            } catch (JSONException jex) {
                jex.printStackTrace();
            }
        } else {
            // Fallback when IdCampaign is empty: elements of an IdCampaign array already inside
            // searchJsonFilter are copied one by one as they are, whatever their JSON type,
            // without being rewrapped in {"Id": ...}.
            if (!TextUtils.isEmpty(value.getString("searchJsonFilter"))) {
                try {
                    JSONObject jsonObject = new JSONObject(value.getString("searchJsonFilter"));
                    if (jsonObject.has("IdCampaign")) {
                        JSONArray campaignIdArray = jsonObject.getJSONArray("IdCampaign");
                        for (int i = 0; i < campaignIdArray.length(); i++) {
                            campaignArray.put(campaignIdArray.get(i));
                        }
                    }
                } catch (JSONException jex) {
                    // Malformed filter JSON, or an IdCampaign value that is not an array, is
                    // logged. The method still returns whatever had been added to the array before
                    // the failure.
                    jex.printStackTrace();
                }
            }
        }
        return campaignArray;
    }

    public static SoapEntitiesStream getContactos(Integer first, Integer max, EntityBreadCrumb current) {
        // Contact list request. The id under key 2 becomes the entity id, key 1 the company and
        // key 12 the user. The JSON filter is passed through unchanged, without the campaign
        // merging done for companies and activities.
        String idView = (TextUtils.isEmpty(current.getString("viewId")) || "None Id".equals(current.getString("viewId"))) ? "" : current.getString("viewId");
        SoapContactStream soapContact = new SoapContactStream();

        soapContact.setEntityId(current.getLong(2));
        soapContact.setIdEmpresa(current.getLong(1));
        soapContact.setIdUser(current.getLong(12));
        soapContact.setSearchParameters(current.getSearch());
        soapContact.setMaxResults(max);
        soapContact.setFirstRecordPosition(first);
        soapContact.setStrIdView(idView);
        soapContact.setJsFilter(current.getJsonFilterSearch());
        // Order mapping: "-1" first becomes "0", then "5" also becomes "0", and any other value
        // passes through. For example, "5" becomes "0" and "2" stays "2".
        String orderBy = "-1".equalsIgnoreCase(current.getString("orderBy")) ? "0" : current.getString("orderBy");
        soapContact.setOrderType(orderBy.equalsIgnoreCase("5") ? "0" : orderBy);

        return soapContact;
    }

    public static void getRates(final Context ctx) {

        try {
            // Downloads the "rates" snapshot using the presenter's shared thread executor and
            // main-thread handle. On success, the result is parsed and the parser started. The
            // progress, init and error callbacks do nothing here, so nothing in this method reacts
            // to a failed download.
            EntitySnapShotClient snapShot = new EntitySnapShotClient(ctx, BasePresenter.threadExecutor, BasePresenter.mainThread, "rates");
            snapShot.setListener(new BaseClient.BaseClientListener() {
                @Override
                public void progressClient(BaseClient client, int progress, int total) {

                }

                @Override
                public void initClient(BaseClient client) {

                }

                @Override
                public void errorClient(BaseClient client, Exception e) {

                }

                @Override
                public void successClient(BaseClient client, Object result) {
                    // The downloaded result is cast to String before parsing; an IOException from
                    // parseFile or start is logged under the listener's class name and parsing
                    // stops.
                    RatesSnapshotParser ratesParser = new RatesSnapshotParser(ctx);
                    try {
                        ratesParser.parseFile((String) result);
                        ratesParser.start();
                    } catch (IOException e) {
                        DebugLog.e(getClass().getSimpleName(), e.getMessage());
                    }
                }
            });
            // The target path is set before execute, so the archive is written as rates.zip inside
            // the app's internal directory.
            snapShot.setFilePath(FileUtils.getInternalDir() + File.separator + "rates.zip");
            snapShot.execute();
        } catch (IOException e) {
            DebugLog.e("SoapManager", e.getMessage());
        }
    }


    /*******************************************
     * ROUTES
     *******************************************/

    public static SoapEntitiesStream getRoutes() {
        // Returns an unconfigured routes stream; paging and any filters are left to the caller.
        return new SoapRoutesStream();
    }

    public static SoapEntitiesStream getEmpresasInRoute(Integer first, Integer max, EntityBreadCrumb current) {
        // Only paging and the route id are sent, the route id being the breadcrumb's current
        // entity id; no search text or JSON filter is forwarded.
        SoapEmpresasInRouteStream soapEmpresaInRoute = new SoapEmpresasInRouteStream();

        soapEmpresaInRoute.setMaxResults(max);
        soapEmpresaInRoute.setFirstRecordPosition(first);
        soapEmpresaInRoute.setRouteId(current.getCurrentEntityID());

        return soapEmpresaInRoute;
    }

    /*******************************************
     * ACTIVITIES
     *******************************************/

    public static SoapEntitiesStream getActividades(Integer first, Integer max, EntityBreadCrumb current) {
        // Activity list request. The ids under keys 1, 3, 12, 5 and 2 go to setIdEmpresa,
        // setIdExpediente, setIdUser, setEntityId and setIdContacto, in that order.
        String idView = (TextUtils.isEmpty(current.getString("viewId")) || "None Id".equals(current.getString("viewId"))) ? "" : current.getString("viewId");

        SoapActivityStream soapActivity = new SoapActivityStream();

        soapActivity.setIdEmpresa(current.getLong(1));
        soapActivity.setIdExpediente(current.getLong(3));
        soapActivity.setIdUser(current.getLong(12));
        soapActivity.setEntityId(current.getLong(5));
        soapActivity.setIdContacto(current.getLong(2));
        soapActivity.setWhereInfoJson(current.getJsonFilterSearch());
        // Without activityTypesIds, the type filter is sent as "-1"; with it, the stored string is
        // sent as is, so a list of several type ids passes through in one value.
        if (current.containsKey("activityTypesIds")) {
            soapActivity.setActivityType(current.getString("activityTypesIds"));
        } else {
            soapActivity.setActivityType("-1");
        }
        soapActivity.setIdView(idView);
        soapActivity.setSearchParameters(current.getSearch());
        soapActivity.setMaxResults(max);
        soapActivity.setFirstRecordPosition(first);

        try {
            // The filter is read back from the stream after setWhereInfoJson, so the merge works
            // on what the stream holds. Unlike getBusiness, IdCampaign is always written, even as
            // an empty array when no campaign is selected.
            JSONObject value = new JSONObject(soapActivity.getWhereInfoJson());
            value.put("IdCampaign", getCampaignsFilter(current));
            if (current.containsKey("Completed")) {
                value.put("Completed", current.getString("Completed"));
            }
            soapActivity.setWhereInfoJson(value.toString());

            // userIdCampaign fills in the user only when none was set by key 12, which leaves -1.
            // For example, key 12 = -1 with userIdCampaign "8" sends user 8, while key 12 = 5
            // keeps 5.
            String user = current.getString("userIdCampaign");
            if (!TextUtils.isEmpty(user) && soapActivity.getIdUser() == -1L) {
                soapActivity.setIdUser(Long.valueOf(user));
            }
        } catch (JSONException e) {
            // When the stored filter is not valid JSON, the whole merge block is skipped: the
            // request keeps the raw filter and the key-12 user, and userIdCampaign is ignored.
            e.printStackTrace();
        }

        return soapActivity;
    }

    public static SoapEntitiesStream getOpportunities(Integer first, Integer max, EntityBreadCrumb current, String filterList) {
        // A searchFilter entry in the breadcrumb, when present, replaces the filterList argument
        // as the second search parameter.
        if (current != null && current.getString("searchFilter") != null)
            filterList = current.getString("searchFilter");

        String idView = current.getString("viewId");
        idView = (TextUtils.isEmpty(idView) || "None Id".equals(idView)) ? "" : idView;

        SoapExpedientStream stream = new SoapExpedientStream();

        // Key 3 supplies the entity id and key 12 the user, and the raw searchJsonFilter string is
        // the initial JSON filter.
        stream.setEntityId(current.getLong(3));
        stream.setIdUser(current.getLong(12));
        stream.setSearchParameters(current.getSearch());
        stream.setSearchParameters2(filterList);
        stream.setMaxResults(max);
        stream.setFirstRecordPosition(first);
        stream.setJsFilter(current.getString("searchJsonFilter"));
        stream.setIdView(idView);
        String order = current.getString("orderBy");
        // Both an empty order and "-1" become "1" before int parsing; for example, "-1" sends 1
        // and "4" sends 4.
        order = (TextUtils.isEmpty(order) || "-1".equalsIgnoreCase(order)) ? "1" : order;
        stream.setIntOrder(FormatsUtils.parseInt(order));

        // When filterFollowItem is set, the JSON filter is replaced, not merged, by
        // {"FollowingItem":true}, so any searchJsonFilter set above is discarded for this request.
        if (!TextUtils.isEmpty(current.getString("filterFollowItem"))) {
            try {
                JSONObject followItem = new JSONObject();
                followItem.put("FollowingItem", true);
                stream.setJsFilter(followItem.toString());
            } catch (Exception e) {
                DebugLog.e(SoapManager.class.getSimpleName(), "getOpportunities--> " + e.getMessage());
            }

        }

        return stream;
    }

    public static SoapEntitiesStream getOpportunitiesGeolocalized(String lat, String lng, Integer first, Integer max, EntityBreadCrumb current, String filterList) {
        // Same as getOpportunities plus coordinates, with three differences. filterList is used as
        // given, because searchFilter is not consulted. Only an empty orderBy defaults to "1", so
        // "-1" is sent as -1. The follow-item filter is never applied.
        String idView = current.getString("viewId");
        idView = (TextUtils.isEmpty(idView) || "None Id".equals(idView)) ? "" : idView;

        SoapExpedientStream stream = new SoapExpedientStream();

        stream.setEntityId(current.getLong(3));
        stream.setIdUser(current.getLong(12));
        stream.setSearchParameters(current.getSearch());
        stream.setSearchParameters2(filterList);
        stream.setMaxResults(max);
        stream.setFirstRecordPosition(first);
        stream.setJsFilter(current.getString("searchJsonFilter"));
        stream.setIdView(idView);
        String order = current.getString("orderBy");
        order = TextUtils.isEmpty(order) ? "1" : order;
        stream.setIntOrder(FormatsUtils.parseInt(order));

        stream.setLat(lat);
        stream.setLon(lng);

        return stream;
    }


    /**
     * Clears the cached pipelines before building the request.
     *
     * @param ctx Context
     * @return Bloques y pipelines
     */
    public static SoapEntitiesStream getFoldersPipeline(Context ctx) {
        // Every row of the cached pipeline table is deleted through the content resolver before
        // the request is built. The cache is therefore empty even if the returned stream is never
        // executed or its call fails.
        ctx.getContentResolver().delete(CacheOpenHelper.getContentUri(Pipeline.getInstance().getName()), null, null);
        SoapPipelineStream soapPipelineStream = new SoapPipelineStream();
        soapPipelineStream.setCtx(ctx);
        // Base filter model 3 is cast to FilterFolderModel. When it exists, its JSON filter,
        // computed against an empty breadcrumb, is sent; otherwise no JSON filter is set at all.
        FilterFolderModel filterModel = (FilterFolderModel) App.getBaseFilterModel(3);
        if (filterModel != null) {
            soapPipelineStream.setJsFilter(filterModel.getJsonFilter(new EntityBreadCrumb()));
        }
        return soapPipelineStream;
    }

    public static void deleteSampleData(Context ctx, Callback.SuccessObject sucess) {
        // Fire-and-forget request with no parameters; sucess is handed straight to executeAsync
        // and receives the outcome.
        SoapDeleteSampleData soap = new SoapDeleteSampleData();
        soap.executeAsync(ctx, sucess);
    }

    public static void setTourInActive(Context ctx, Callback.SuccessObject sucess) {
        // Same pattern as deleteSampleData: a parameterless request started asynchronously,
        // reporting through sucess.
        SoapSetTourInactive soap = new SoapSetTourInactive();
        soap.executeAsync(ctx, sucess);
    }

    /*******************************************
     * ACCOUNTS
     *******************************************/
    public static SoapEntitiesStream getSalesOrders(Integer first, Integer max, EntityBreadCrumb current) {
        // Sales order list request. The ids under keys 1, 2, 3 and 12 go to the company, contact,
        // opportunity and user setters. The JSON filter is sent as where-info and the search text
        // as search-info.
        SoapSalesOrderStream soapProduct = new SoapSalesOrderStream();

        soapProduct.setIdCompany(current.getLong(1));
        soapProduct.setIdContact(current.getLong(2));
        soapProduct.setIdOpportunity(current.getLong(3));
        soapProduct.setIdUser(current.getLong(12));
        soapProduct.setWhereInfo(current.getJsonFilterSearch());
        soapProduct.setSearchInfo(current.getSearch());

        soapProduct.setMaxResults(max);
        soapProduct.setFirstRecordPosition(first);

        return soapProduct;
    }

    public static SoapEntitiesStream getBillboards(Integer first, Integer max, EntityBreadCrumb current) {
        // Only paging and the JSON filter are always sent. The pending-list flag is set only when
        // the breadcrumb holds isPendingList, and it is true just for the value "1".
        SoapBillboardStream soapBillboardStream = new SoapBillboardStream();

        soapBillboardStream.setMaxResults(max);
        soapBillboardStream.setFirstRecordPosition(first);
        soapBillboardStream.setWhereInfoJson(current.getJsonFilterSearch());
        if (current.containsKey(EntityBreadCrumb.isPendingList)) {
            soapBillboardStream.setPendingList("1".equalsIgnoreCase(current.getString(EntityBreadCrumb.isPendingList)));
        }

        return soapBillboardStream;
    }

    public static void checkEmailValidation(Context ctx, String email, Callback.SuccessObject result) {
        // The address is sent as the stream's data, and result receives the outcome
        // asynchronously.
        SoapCheckEmailValidationStream stream = new SoapCheckEmailValidationStream();

        stream.setData(email);

        stream.executeAsync(ctx, result);
    }


    public static SoapEntitiesStream getEntityDocuments(EntityBreadCrumb current) {
        // Picks the owning entity by priority: key 1 wins over 3, which wins over 5, and the
        // chosen key number is also sent as the entity type. For example, a breadcrumb holding
        // keys 3 and 5 sends the key-3 id with type 3. With none of them present, no entity is
        // set.
        SoapEntityDocumentStream soapEntityDocumentStream = new SoapEntityDocumentStream();

        if (current.containsKey(1)) {
            soapEntityDocumentStream.setIdEntity(current.getLong(1));
            soapEntityDocumentStream.setEntity(1);
        } else if (current.containsKey(3)) {
            soapEntityDocumentStream.setIdEntity(current.getLong(3));
            soapEntityDocumentStream.setEntity(3);
        } else if (current.containsKey(5)) {
            soapEntityDocumentStream.setIdEntity(current.getLong(5));
            soapEntityDocumentStream.setEntity(5);
        }

        // ALL_ENTITY is tested by key presence alone, so any stored value, even "0", turns it on;
        // getDocuments uses existsFilterElement instead.
        soapEntityDocumentStream.setAllEntity(current.containsKey(EntityBreadCrumb.ALL_ENTITY));
        return soapEntityDocumentStream;
    }

    public static SoapEntitiesStream getEntityForms(EntityBreadCrumb current) {
        // Same priority rule as getEntityDocuments, but only keys 1 and 3 are considered; a
        // breadcrumb holding only key 5 sets no entity.
        SoapEntityFormsCompletedStream soapEntityFormsCompletedStream = new SoapEntityFormsCompletedStream();

        if (current.containsKey(1)) {
            soapEntityFormsCompletedStream.setIdEntity(current.getLong(1));
            soapEntityFormsCompletedStream.setEntity(1);
        } else if (current.containsKey(3)) {
            soapEntityFormsCompletedStream.setIdEntity(current.getLong(3));
            soapEntityFormsCompletedStream.setEntity(3);
        }

        return soapEntityFormsCompletedStream;
    }

    public static SoapEntitiesStream getEntityAddress(EntityBreadCrumb current) {
        // Delegates to getCompanyAddresses with the id under key 1, so the address list is always
        // that of a company.
        return getCompanyAddresses(current.getLong(1));
    }

    public static ArrayList<SignaturePendingUser> getRemindersSignatureUsers(Context ctx, String identifierFileId) {
        // Synchronous call that returns the parsed pending-signer list for one file identifier.
        // The local WebServiceStatus is not returned, so failures show only through the returned
        // value.
        WebServiceStatus result = new WebServiceStatus();
        SoapReminderSignatureUsers soapReminderSignatureUsers = new SoapReminderSignatureUsers();
        soapReminderSignatureUsers.setIdentifierFileId(identifierFileId);
        return soapReminderSignatureUsers.execute(result, ctx);
    }

    public static InfoResult sendSignatureReminder(Context ctx, String identifierFileId, String mail) {
        // Synchronous: the reminder for identifierFileId is sent to mail, and the parsed
        // InfoResult is returned.
        WebServiceStatus result = new WebServiceStatus();
        SoapSendSignatureReminder soapSendSignatureReminder = new SoapSendSignatureReminder();
        soapSendSignatureReminder.setIdentifierFileId(identifierFileId);
        soapSendSignatureReminder.setEmail(mail);
        return soapSendSignatureReminder.execute(result, ctx);
    }

    public static void getAgendaCalendarTasksSafe(Context ctx, Integer first, Integer max, EntityBreadCrumb current, WebServiceStatus result) {
        // Builds the task request and starts it asynchronously with a null callback. Any exception
        // from building or starting is printed and swallowed, so callers get no signal of failure.
        try {
            SoapEntitiesStream stream = getAgendaCalendarTasks(ctx, first, max, current);
            stream.executeAsync(ctx, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*******************************************
     * CALENDAR/TASKS
     *******************************************/

    public static SoapEntitiesStream getAgendaCalendarTasks(Context ctx, Integer first, Integer max, EntityBreadCrumb current) {
        // The user starts from getUserMineAll with type 16: breadcrumb key 12 if set, else the
        // signed-in user when only-mine is on, else -1.
        Long userId = getUserMineAll(ctx, current, 16);

        boolean filterUser = "1".equals(current.getString("filterByUser"));
        String currentUser = current.getString(12);
        String ownerUserId = current.getString("ownerUserId");
        // ownerUserId overrides the user unless filterByUser is "1" and key 12 is non-empty. For
        // example, with filterByUser "0" and ownerUserId "33", user 33 is sent; with filterByUser
        // "1", key 12 = "7" and ownerUserId "33", user 7 stays.
        if ((!filterUser || TextUtils.isEmpty(currentUser)) && !TextUtils.isEmpty(ownerUserId))
            userId = FormatsUtils.parseLong(ownerUserId);


        SoapGetTasksStream soapTask = new SoapGetTasksStream();

        soapTask.setIdContacto(current.getLong(2));
        soapTask.setIdUserForced(isUserIdForced(current));
        soapTask.setIdUser(userId);
        soapTask.setIdGestion(current.getLong(5));
        soapTask.setIdExpediente(current.getLong(3));
        soapTask.setIdEmpresa(current.getLong(1));
        soapTask.setSearchParameters(current.getSearch());
        soapTask.setMaxResults(max);
        soapTask.setFirstRecordPosition(first);

        // The end date comes from ffin and the start date from orderDate, each read through
        // getDate, which yields -1 when the value is missing or already -1.
        soapTask.setEndDate(getDate(current, "ffin"));
        soapTask.setStartDate(getDate(current, "orderDate"));
        soapTask.setGetSpecificDay(!TextUtils.isEmpty(current.getString("oneDay")));

        // afterStartDate replaces the start date. beforeStartDate, checked afterwards, sets the
        // end date and resets the start to fifteen years before now, overriding both orderDate and
        // afterStartDate.
        if (current.existsFilterElement("afterStartDate"))
            soapTask.setStartDate(current.getLong("afterStartDate"));
        if (current.existsFilterElement("beforeStartDate")) {
            soapTask.setEndDate(current.getLong("beforeStartDate"));
            soapTask.setStartDate(DateTime.now().minusYears(15).getMillis());
        }

        // An empty completed value or -1 is sent as 0, and other values are parsed; for example,
        // "2" sends 2. A non-numeric value throws NumberFormatException, which escapes the method.
        int completed = TextUtils.isEmpty(current.getString("completed")) || (Integer.valueOf(current.getString("completed")) == -1) ? 0 : Integer.valueOf(current.getString("completed"));
        soapTask.setStrCompletedFilter(completed);

        // Entity id: currentEntityId wins, then the value stored under the string key "16", else
        // -1. Unlike getEntityId, nothing is trimmed and a parse failure is not caught.
        Long currentEntityId = null;
        if(!TextUtils.isEmpty(current.getString("currentEntityId"))) {
            currentEntityId = Long.valueOf(current.getString("currentEntityId"));
        } else if(!TextUtils.isEmpty(current.getString(String.valueOf(16)))){
            currentEntityId = Long.valueOf(current.getString(String.valueOf(16)));
        }
        soapTask.setEntityId(currentEntityId == null ? -1L : currentEntityId);

        soapTask.setJsonFilter(current.getJsonFilterSearch());
        return soapTask;
    }

    private static boolean isUserIdForced(EntityBreadCrumb current) {
        // True only when ownerIdForced is present and equals 1; every other value, or its absence,
        // gives false.
        if (current.containsKey("ownerIdForced"))
            if (current.getInt("ownerIdForced") == 1)
                return true;
        return false;
    }

    public static void getAgendaCalendarSafe(Context ctx, Integer first, Integer max, EntityBreadCrumb current) {
        // Builds the event request and starts it with a null callback; any exception is logged
        // under this class's name and swallowed.
        try {
            getAgendaCalendar(first, max, current).executeAsync(ctx, null);
        } catch (Exception ex) {
            DebugLog.e(SoapManager.class.getSimpleName(), "getAgendaCalendarSafe-> " + ex.getMessage());
        }
    }

    public static SoapEntitiesStream getAgendaCalendar(Integer first, Integer max, EntityBreadCrumb current) {
        // User ids are sent only when the breadcrumb has no ENTITY_TYPE_FROM key.
        return getAgendaCalendar(first, max, current, !current.containsKey("ENTITY_TYPE_FROM"));
    }

    /**
     * Vista Calendario y Lista de Tareas
     */
    public static SoapEntitiesStream getAgendaCalendar(Integer first, Integer max, EntityBreadCrumb current, boolean canUseUserId) {
        // The user list comes from ownerUserId split on ";", and it is sent only when canUseUserId
        // is true. The view id, already normalised to a string, is then parsed to an int.
        String[] listUsersIds = getUserListMineAll(current);
        String idView = (TextUtils.isEmpty(current.getString("viewId")) || "None Id".equals(current.getString("viewId"))) ? "" : current.getString("viewId");

        SoapGetEventsStream soapEvent = new SoapGetEventsStream();

        soapEvent.setIdView(FormatsUtils.parseInt(idView));
        // Keys 2, 5, 3 and 1 go to the contact, gestion, expediente and company setters, matching
        // the task request built in getAgendaCalendarTasks.
        soapEvent.setIdContacto(current.getLong(2));
        if (canUseUserId)
            soapEvent.setIdUsers(listUsersIds);
        soapEvent.setIdUserForced(isUserIdForced(current));
        soapEvent.setIdGestion(current.getLong(5));
        soapEvent.setIdExpediente(current.getLong(3));
        soapEvent.setIdEmpresa(current.getLong(1));
        soapEvent.setSearchParameters(current.getSearch());
        soapEvent.setMaxResults(max);
        soapEvent.setFirstRecordPosition(first);

        // typeId "0" marks the request as tasks, through isTask. oneDay and timeDay below act as
        // flags by presence: any non-empty value turns them on.
        soapEvent.setTask(isTask(current));
        soapEvent.setEndDate(getDate(current, "ffin"));
        soapEvent.setStartDate(getDate(current, "orderDate"));
        soapEvent.setGetSpecificDay(!TextUtils.isEmpty(current.getString("oneDay")));
        soapEvent.setTimeStart(!TextUtils.isEmpty(current.getString("timeDay")));

        // getEntityId returns null when no id is found or parsing fails, and that null is sent as
        // -1.
        Long entityId = getEntityId(current);
        soapEvent.setEntityId(entityId == null ? -1L : entityId);
        soapEvent.setJsonFilter(current.getJsonFilterSearch());

        return soapEvent;
    }

    private static Long getDate(EntityBreadCrumb current, String key) {
        // Returns the long stored under key, or -1 when the string is empty or the stored number
        // is already -1. For example, "" gives -1 and "1700" gives 1700.
        return (!TextUtils.isEmpty(current.getString(key)) && current.getLong(key) != -1) ? current.getLong(key) : -1L;
    }

    private static Long getEntityId(EntityBreadCrumb current) {
        // Prefers currentEntityId, then the value under the string key "16". A value of only
        // spaces counts as empty for the first key. Any exception, such as a null value reaching
        // trim or a non-numeric id, is printed and yields null.
        Long currentEntityId = null;
        try {
            if (!TextUtils.isEmpty(current.getString("currentEntityId").trim())) {
                currentEntityId = Long.valueOf(current.getString("currentEntityId"));
            } else if (!TextUtils.isEmpty(current.getString(String.valueOf(16)))) {
                currentEntityId = Long.valueOf(current.getString(String.valueOf(16)));
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return currentEntityId;
    }

    /*******************************************
     * PRODUCTS
     *******************************************/

    public static SoapEntitiesStream getProducts(Integer first, Integer max, EntityBreadCrumb current) {
        // With a null breadcrumb only paging is sent. Otherwise key 4 is the entity id and key 13
        // the product relation. PARENT_ID is forwarded only when positive, and isActive becomes
        // true only for "1".
        SoapProductStream soapProduct = new SoapProductStream();
        soapProduct.setMaxResults(max);
        soapProduct.setFirstRecordPosition(first);
        if (current != null) {
            soapProduct.setEntityId(current.getLong(4));
            soapProduct.setProductRelation(current.getLong(13));
            soapProduct.setSearchParameters(current.getSearch());
            if (current.getInt(EntityBreadCrumb.PARENT_ID) > 0) {
                soapProduct.setParentId(current.getInt(EntityBreadCrumb.PARENT_ID));
            }
            if (current.containsKey("isActive")) {
                soapProduct.setActiveProducts("1".equalsIgnoreCase(current.getString("isActive")));
            }
        }

        return soapProduct;
    }

    public static SoapEntitiesStream getProductsList(Integer first, Integer max, EntityBreadCrumb current) {
        SoapProductListStream soapProduct = new SoapProductListStream();
        // Product list request: the FOLDER_ID entry is passed as a raw string, and the parent id
        // comes from key 4, with -1 when empty.
        soapProduct.setSearchParameters(current.getSearch());

        soapProduct.setMaxResults(max);
        soapProduct.setFirstRecordPosition(first);
        soapProduct.setJsonFilter(current.getJsonFilterSearch());
        soapProduct.setProductRelation(current.getLong(13));

        soapProduct.setIdFolder(current.getString(String.valueOf(EntityBreadCrumb.FOLDER_ID)));
        soapProduct.setParentId(TextUtils.isEmpty(current.getString(String.valueOf(4))) ? -1 : FormatsUtils.parseInt(current.getString(String.valueOf(4))));
        // The current entity id is applied only when positive, so a breadcrumb without a current
        // entity keeps the stream's default.
        if (current.getCurrentEntityID() > 0)
            soapProduct.setEntityId(current.getCurrentEntityID());

        if (current.containsKey("isActive")) {
            // isActive is forwarded here as an int, whereas getProducts converts it to a boolean
            // first.
            soapProduct.setActiveProducts(current.getInt("isActive"));
        }
        if(current.containsKey("environmentId")){
            soapProduct.setIdEntorno(current.getString("environmentId"));
        }
        return soapProduct;
    }

    /*******************************************
     * DOCUMENTS / IMAGES
     *******************************************/

    public static SoapEntitiesStream getImagesActivities(EntityBreadCrumb current) {
        // Reuses the entity-document request and sets the documents-or-images flag to 2. The cast
        // holds because getEntityDocuments always returns a SoapEntityDocumentStream.
        SoapEntityDocumentStream soapEntityDocumentStream = (SoapEntityDocumentStream) getEntityDocuments(current);
        soapEntityDocumentStream.setFlagDocumentsOrImages(2);
        return soapEntityDocumentStream;
    }

    /**
     * Gets the documents matching the breadcrumb filters
     *
     * @param first   Position of the first record that will be returned
     * @param max     Maximum number of records that will be returned
     * @param current
     */
    public static SoapEntitiesStream getDocuments(int first, int max, EntityBreadCrumb current) {
        SoapDocumentListStream soapDocument = new SoapDocumentListStream();

        // Keys 1, 3, 5, 4 and 31 give the company, opportunity, gestion, product and sales-order
        // ids, and key 11 the entity id.
        soapDocument.setIdEmpresa(current.getLong(1));
        soapDocument.setIdExpediente(current.getLong(3));
        soapDocument.setIdGestion(current.getLong(5));
        soapDocument.setIdProducto(current.getLong(4));
        soapDocument.setIdSalesOrder(current.getLong(31));
        soapDocument.setEntityId(current.getLong(11));
        soapDocument.setSearchParameters(current.getSearch());
        // The FOLDER_ID int is sent twice: as the parent id, and converted to long as the folder
        // id.
        soapDocument.setParentId(current.getInt(EntityBreadCrumb.FOLDER_ID));
        soapDocument.setIdFolder(FormatsUtils.parseLong(current.getInt(EntityBreadCrumb.FOLDER_ID)));

        soapDocument.setMaxResults(max);
        soapDocument.setFirstRecordPosition(first);


        // When isFollowed is present, "1" sends following item 1 and turns on hierarchy; any other
        // value sends 0 and turns hierarchy off.
        if (current.containsKey("isFollowed")) {
            boolean isFollowed = "1".equalsIgnoreCase(current.getString(("isFollowed")));
            soapDocument.setFollowingItem(isFollowed ? 1L : 0L);
            soapDocument.setSeeHierachy(isFollowed);
        }

        // isRecents, by presence alone, forces hierarchy on. It runs after isFollowed, so it wins
        // when isFollowed is "0".
        if (current.containsKey("isRecents"))
            soapDocument.setSeeHierachy(true);

        String isFolder = current.getString("isFolder");
        // Only isFolder "0" restricts the request to documents; any other value, or none, leaves
        // the stream's default type.
        if ("0".equals(isFolder))
            soapDocument.setDocumentType(SoapDocumentListStream.DOC_TYPE.DOCUMENTS);

        soapDocument.setAllEntity(current.existsFilterElement(EntityBreadCrumb.ALL_ENTITY));

        return soapDocument;
    }

    public static SoapEntitiesStream getDocumentsWithSignatureProperties(int first, int max, EntityBreadCrumb current) {
        // Mirrors getDocuments with the signature-properties stream. There is no hierarchy or
        // isRecents handling, and the folder id is boxed directly with Long.valueOf.
        SoapGetDocumentsWithSignaturePropertiesStream soapDocument = new SoapGetDocumentsWithSignaturePropertiesStream();

        soapDocument.setIdEmpresa(current.getLong(1));
        soapDocument.setIdExpediente(current.getLong(3));
        soapDocument.setIdGestion(current.getLong(5));
        soapDocument.setIdProducto(current.getLong(4));
        soapDocument.setIdSalesOrder(current.getLong(31));
        soapDocument.setEntityId(current.getLong(11));
        soapDocument.setSearchParameters(current.getSearch());
        soapDocument.setParentId(current.getInt(EntityBreadCrumb.FOLDER_ID));
        soapDocument.setIdFolder(Long.valueOf(current.getInt(EntityBreadCrumb.FOLDER_ID)));

        soapDocument.setMaxResults(max);
        soapDocument.setFirstRecordPosition(first);

        if (current.containsKey("isFollowed")) {
            soapDocument.setFollowingItem("1".equalsIgnoreCase(current.getString(("isFollowed"))) ? 1L : 0L);
        }

        String isFolder = current.getString("isFolder");
        if ("0".equals(isFolder))
            soapDocument.setDocumentType(SoapGetDocumentsWithSignaturePropertiesStream.DOC_TYPE.DOCUMENTS);

        soapDocument.setAllEntity(current.existsFilterElement(EntityBreadCrumb.ALL_ENTITY));

        return soapDocument;
    }

    /*******************************************
     * BACKGROUND
     *******************************************/
    public static void logPhoneCallAsync(final Context ctx, final boolean fromCache, PhoneCall callToSave, String type, long crm1, int crm1Type, long crm2, int crm2Type) {
        // Runs when the call log finishes. On success, a call that came from the local cache gets
        // CRUD status 2 and is deleted, then stored again through EntitiesCache.createEntity. On
        // failure, or for a call not from the cache, nothing in the cache changes.
        Callback.SuccessObject onSuccess = (success, value) -> {
            if (success && fromCache) {
                callToSave.setCRUDStatus(2);
                callToSave.Delete();
                EntitiesCache.createEntity(ctx, callToSave, true);
            }
        };
        // The request is built with both related entities before it is started, so the success
        // callback always refers to the same callToSave.
        SoapLogPhoneCall soapLogCall = getPhoneCallService(callToSave, type, crm1, crm1Type, crm2, crm2Type);
        soapLogCall.executeAsync(ctx, onSuccess);
    }

    public static void logPhoneCallAsync(final Context ctx, final boolean fromCache, PhoneCall callToSave, String type) {
        // Overload without related entities: each crm id and type is passed as -1.
        logPhoneCallAsync(ctx, fromCache, callToSave, type, -1L, -1, -1L, -1);
    }

    private static SoapLogPhoneCall getPhoneCallService(PhoneCall phoneCall, String type, long crm1, int crm1Type, long crm2, int crm2Type) {
        // setEntityAndEntityId is called twice, for crm1 and then crm2, so both related entities
        // are attached; type is passed to source as the call's origin.
        SoapLogPhoneCall soapPhoneCall = new SoapLogPhoneCall();
        soapPhoneCall.setPhoneCall(phoneCall);
        soapPhoneCall.setEntityAndEntityId(crm1, crm1Type);
        soapPhoneCall.setEntityAndEntityId(crm2, crm2Type);
        soapPhoneCall.source(type);

        return soapPhoneCall;
    }

    /**
     * Builds the cached request that updates the position of a company
     */
    public static SoapCacheEntityUpdateEmpresaGeoPos soapUpdateEmpresaGeoPos(long entityId, double lat, double lng, float accuracy) {
        // Returns the cached company-position request without executing it. Accuracy is truncated
        // by the int cast, so 12.9 is sent as 12.
        SoapCacheEntityUpdateEmpresaGeoPos soapUpdateEmpresaGeoPos = new SoapCacheEntityUpdateEmpresaGeoPos();
        soapUpdateEmpresaGeoPos.setIdEmpresa(entityId);
        soapUpdateEmpresaGeoPos.setLat(lat);
        soapUpdateEmpresaGeoPos.setLon(lng);
        soapUpdateEmpresaGeoPos.setAccuracy((int) accuracy);
        return soapUpdateEmpresaGeoPos;
    }

    public static SoapCacheEntityUpdateOpportunityGeoPos soapUpdateOpportunityGeoPos(long entityId, double lat, double lng, float accuracy) {
        // Same as soapUpdateEmpresaGeoPos, keyed by opportunity id through setIdExpediente, with
        // the same truncation of accuracy.
        SoapCacheEntityUpdateOpportunityGeoPos soapUpdateOpportunityGeoPos = new SoapCacheEntityUpdateOpportunityGeoPos();
        soapUpdateOpportunityGeoPos.setIdExpediente(entityId);
        soapUpdateOpportunityGeoPos.setLat(lat);
        soapUpdateOpportunityGeoPos.setLon(lng);
        soapUpdateOpportunityGeoPos.setAccuracy((int) accuracy);

        return soapUpdateOpportunityGeoPos;
    }

    /*******************
     * SOAP / Accounts
     *******************/

    public static SoapEntitiesStream getSalesOrderLines(Long entityId) {
        // Returns an unexecuted request for the lines of one sales order; paging is left to the
        // caller.
        SoapSalesOrderLinesStream soapGetProductsFromSalesOrder = new SoapSalesOrderLinesStream();
        soapGetProductsFromSalesOrder.setIdSalesOrder(entityId);
        return soapGetProductsFromSalesOrder;
    }

    /*******************
     * SOAP / Tasks
     *******************/

    public static SoapGetTasksStream getTasks() {
        return new SoapGetTasksStream();
    }

    /*******************
     * SOAP / Companies
     ******************/
    public static SoapEntitiesStream getCompanyAddresses(Long companyId) {
        // Only the company id is set; getEntityAddress also builds its request here.
        SoapGetCompanyAddressStream soapGetCompanyAddressStream = new SoapGetCompanyAddressStream();
        soapGetCompanyAddressStream.setIdCompany(companyId);
        return soapGetCompanyAddressStream;
    }

    public static CrudResult selfCreateEntity(final Context context, IModel entity) {
        // Only Address models are handled; for any other model type, null is returned and no
        // request is made.
        if (entity instanceof Address) {
            return createCompanyAddresses(context, entity);
        }
        return null;
    }

    public static CrudResult selfUpdateEntity(final Context context, IModel entity) {
        // Same dispatch as selfCreateEntity: an Address is updated synchronously, and anything
        // else returns null.
        if (entity instanceof Address) {
            return updateCompanyAddresses(context, entity);
        }
        return null;
    }

    private static CrudResult createCompanyAddresses(final Context context, IModel entity) {
        // Synchronous create; the cast relies on selfCreateEntity having checked that entity is an
        // Address.
        SoapCreateCompanyAddressStream soap = new SoapCreateCompanyAddressStream();
        soap.setAddress((Address) entity);
        return soap.execute(new WebServiceStatus(), context);
    }

    private static CrudResult updateCompanyAddresses(final Context context, IModel entity) {
        // Synchronous update, with the same cast rule as createCompanyAddresses.
        SoapUpdateCompanyAddressStream soap = new SoapUpdateCompanyAddressStream();
        soap.setAddress((Address) entity);
        return soap.execute(new WebServiceStatus(), context);
    }

    /***********
     * Fuzzy Search
     ***********/

    public static void getFuzzySearch(Context ctx, String search, String entity, String usersFromService, Integer maxRowCount, Callback.SuccessObject<List<FuzzySearch>> onSuccess) {
        // All arguments pass unchanged into the search request, and onSuccess receives the list of
        // matches.
        SoapFuzzySearch soapFuzzySearch = new SoapFuzzySearch();
        soapFuzzySearch.setSearch(search);
        soapFuzzySearch.setEntity(entity);
        soapFuzzySearch.setUsersFromService(usersFromService);
        soapFuzzySearch.setMaxRowCount(maxRowCount);
        soapFuzzySearch.executeAsync(ctx, onSuccess);
    }

    /*******************
     * SOAP / Conversations
     *******************/

    public static SoapEntitiesStream getConversations(int first, int max, EntityBreadCrumb current) {
        // Conversation request. The JSON filter gets the same campaign and Completed merge as
        // getActividades, and activity types come straight from activityTypesIds without a -1
        // default.
        SoapGetConversations soapGetConversations = new SoapGetConversations();
        soapGetConversations.setFirstRecordPosition(first);
        soapGetConversations.setMaxResults(max);
        soapGetConversations.setSearchParameters(current.getSearch());
        soapGetConversations.setWhereInfoJson(current.getJsonFilterSearch());
        soapGetConversations.setActivityType(current.getString("activityTypesIds"));
        String idView = (TextUtils.isEmpty(current.getString("viewId")) || "None Id".equals(current.getString("viewId"))) ? "" : current.getString("viewId");
        soapGetConversations.setIdView(idView);
        try {
            // A filter that is not valid JSON skips the merge and keeps the raw filter set above.
            JSONObject value = new JSONObject(soapGetConversations.getWhereInfoJson());
            value.put("IdCampaign", getCampaignsFilter(current));
            if (current.containsKey("Completed")) {
                value.put("Completed", current.getString("Completed"));
            }
            soapGetConversations.setWhereInfoJson(value.toString());
        } catch (JSONException exc) {
            exc.printStackTrace();
        }


        return soapGetConversations;
    }

    /*******************
     * SOAP / EntityCount
     *******************/

    public static void getEntityCount(Context ctx, String entityType, String whereInfoJson, Callback.SuccessObject<EntityCount> onSuccess) {
        // The entity type is fixed in the constructor. When whereInfoJson is empty nothing is
        // executed and onSuccess is never called; a null whereInfoJson throws NullPointerException
        // at isEmpty.
        SoapGetEntityCounts soapGetEntityCounts = new SoapGetEntityCounts(entityType);
        if (!whereInfoJson.isEmpty()) {
            soapGetEntityCounts.setWhereInfoJson(whereInfoJson);
            soapGetEntityCounts.executeAsync(ctx, onSuccess);
        }
    }

    /*******************************
     * SOAP / Get Value List Paginated
     *******************************/

    public static InfoResult<List<ValueListEntry>> getValueList(Context ctx, String table, String language, int firstRecord, WebServiceStatus result) {
        // firstRecord is sent as its decimal string, so 50 becomes "50". The caller's
        // WebServiceStatus goes to execute, unlike calls that create their own.
        SoapGetValueListPaginated soapGetValueListPaginated = new SoapGetValueListPaginated();
        soapGetValueListPaginated.setTable(table);
        soapGetValueListPaginated.setLanguage(language);
        soapGetValueListPaginated.setFirstRecordPosition(String.valueOf(firstRecord));
        return soapGetValueListPaginated.execute(result, ctx);
    }

    /**************************
     * USERS SYNC
     * **************************/
    public static SoapEntitiesStream getUsersSync(int firstRecordPosition, int maxResults, EntityBreadCrumb current) {
        // Search text, JSON filter and first position are always set. maxResults is applied only
        // when above zero, so 0 keeps the stream's default page size.
        SoapUserSyncStream soapUserSync = new SoapUserSyncStream();
        soapUserSync.setSearchParameters(current.getSearch());
        soapUserSync.setJsFilter(current.getJsonFilterSearch());
        soapUserSync.setFirstRecordPosition(firstRecordPosition);
        // A non-empty relateEntityVisibility is sent as the related entity.
        if (current != null && !TextUtils.isEmpty(current.getString("relateEntityVisibility"))) {
            soapUserSync.setRelatedEntity(current.getString("relateEntityVisibility"));
        }
        // The user id under key 12 becomes the entity id when positive; otherwise -1 is sent.
        if (current.getLong(12) > 0) {
            soapUserSync.setEntityId(current.getLong(12));
        } else {
            soapUserSync.setEntityId(-1L);
        }
        // When VIEW_ATTENDEES is "1", the related entity is set again from relateEntityVisibility,
        // even if that value is empty.
        if ("1".equalsIgnoreCase(current.getString(EntityBreadCrumb.VIEW_ATTENDEES)))
            soapUserSync.setRelatedEntity(current.getString("relateEntityVisibility"));
        if (maxResults > 0) {
            soapUserSync.setMaxResults(maxResults);
        }
        return soapUserSync;
    }

    /*******************************************
     * INFO
     *******************************************/

    public static ReportData getReportData(Context ctx, Long idReport, Long idEmpresa, Long idExpediente, Long idEntorno, Long idUsuario,
                                           String params, WebServiceStatus result) {
        // Selects the report by id and sends an empty report name; the overload below does the
        // reverse, sending id -1 and a name.
        SoapGetReportData soapReport = new SoapGetReportData();
        soapReport.setIdReport(idReport);
        soapReport.setIdEmpresa(idEmpresa);
        soapReport.setIdExpediente(idExpediente);
        soapReport.setIdEntorno(idEntorno);
        soapReport.setIdUser(idUsuario);
        soapReport.setReportName("");
        soapReport.setReportParams(params);

        return soapReport.execute(result, ctx);
    }

    public static ReportData getReportData(Context ctx, String reportName, Long idEmpresa, Long idExpediente, Long idEntorno, Long idUsuario,
                                           String reportParams, WebServiceStatus result) {
        // Selects the report by name, with id -1; all other ids and the parameter string pass
        // through as in the id overload.
        SoapGetReportData soapReport = new SoapGetReportData();
        soapReport.setIdReport(-1L);
        soapReport.setIdEmpresa(idEmpresa);
        soapReport.setIdExpediente(idExpediente);
        soapReport.setIdEntorno(idEntorno);
        soapReport.setIdUser(idUsuario);
        soapReport.setReportName(reportName);
        soapReport.setReportParams(reportParams);

        return soapReport.execute(result, ctx);
    }

    public static SoapEntitiesStream getReports(Integer first, Integer max, EntityBreadCrumb current) {
        SoapReportStream report = new SoapReportStream();

        // Analytics-pro is enabled as soon as either the company id (key 1) or the opportunity id
        // (key 3) differs from -1. The environment id is always -1.
        Long empresaId = current.getLong(1);
        report.setIdEmpresa(empresaId);
        Long expedientId = current.getLong(3);
        report.setIdExpediente(expedientId);
        if (empresaId != -1 || expedientId != -1)
            report.setEnableAnalyticsPro(true);
        report.setIdUsuario(current.getLong(12));
        report.setIdEntorno(-1L);
        // The node id is key 9 when positive, else FOLDER_ID when positive, else -1. For example,
        // key 9 = 0 with folder 14 sends 14.
        report.setIdNode(-1L);
        if (current.getLong(9) > 0)
            report.setIdNode(current.getLong(9));
        else if (current.getLong(EntityBreadCrumb.FOLDER_ID) > 0)
            report.setIdNode(current.getLong(EntityBreadCrumb.FOLDER_ID));

        // isFolder is forwarded only when present, and the sales-order id (key 31) only when
        // positive.
        if (current.containsKey("isFolder"))
            report.setGetFolders(current.getInt("isFolder"));
        if (current.getLong(31) > 0)
            report.setIdSalesOrder(current.getLong(31));
        report.setSearchParameters(current.getSearch());
        report.setMaxResults(max);
        report.setFirstRecordPosition(first);

        return report;
    }

    /*******************************************
     * OTHER
     *******************************************/

    public static DevicePosition logDevicePosition(Context ctx, Double lat, Double lon, String mcc, String mnc, String lac, String cid, String actionDate) {
        // Returns null without any request unless at least one of lat, lon or the four cell
        // identifiers is given.
        if (lat != null || lon != null || !Util.StringIsNullOrEmpty(mcc) || !Util.StringIsNullOrEmpty(mnc)
                || !Util.StringIsNullOrEmpty(lac) || !Util.StringIsNullOrEmpty(cid)) {
            WebServiceStatus wsr = new WebServiceStatus();
            SoapLogDevicePosition lpu = new SoapLogDevicePosition();
            lpu.setActionDate(actionDate);
            lpu.setMcc(mcc);
            lpu.setMnc(mnc);
            lpu.setLac(lac);
            lpu.setCellId(cid);

            // A coordinate fix needs both lat and lon. With only one or none, the request is
            // flagged as cell-based and both coordinates are sent as null, so lat without lon is
            // discarded. The cell identifiers are sent in both cases.
            if (lat != null && lon != null) {
                lpu.setIsCell(false);
                lpu.setGeolat(lat);
                lpu.setGeolon(lon);
            } else {
                lpu.setIsCell(true);
                lpu.setGeolat(null);
                lpu.setGeolon(null);
            }

            return lpu.execute(wsr, ctx);
        }
        return null;
    }

    public static CrudResult CRUD_createEntity(Context ctx, String crudType, String entityXml, boolean useUtcDates, WebServiceStatus result) {
        // Synchronous create from an XML payload; the caller's WebServiceStatus goes to execute,
        // and no following flag is set.
        SoapCrudCreate modifyEntity = new SoapCrudCreate();
        modifyEntity.setEntityCrudType(crudType);
        modifyEntity.setEntityXml(entityXml);
        modifyEntity.setUseUtcDates(useUtcDates);

        return modifyEntity.execute(result, ctx);
    }

    public static CrudResult CRUD_createEntity(Context ctx, String crudType, Boolean followed, String entityXml, boolean useUtcDates, WebServiceStatus result) {
        // followed is sent as "true" or "false", and a null Boolean throws NullPointerException at
        // toString.
        SoapCrudCreate modifyEntity = new SoapCrudCreate();
        modifyEntity.setEntityCrudType(crudType);
        modifyEntity.setEntityXml(entityXml);
        modifyEntity.setFollowingItem(followed.toString());
        modifyEntity.setUseUtcDates(useUtcDates);

        return modifyEntity.execute(result, ctx);
    }

    public static CrudResult CRUD_updateEntity(Context ctx, String crudType, Long id, Boolean followed, String entityXml, boolean useUtcDates, WebServiceStatus result) {
        // Synchronous update of entity id with the XML payload; followed is converted like in the
        // create overload.
        SoapCrudUpdate modifyEntity = new SoapCrudUpdate();
        modifyEntity.setEntityCrudType(crudType);
        modifyEntity.setEntityXml(entityXml);
        modifyEntity.setEntityId(id);
        modifyEntity.setFollowingItem(followed.toString());
        modifyEntity.setUseUtcDates(useUtcDates);

        return modifyEntity.execute(result, ctx);
    }

    public static CrudResult CRUD_updateEntity(Context ctx, String crudType, Long id, String entityXml, boolean useUtcDates, WebServiceStatus result) {
        // Update overload without a following flag.
        SoapCrudUpdate modifyEntity = new SoapCrudUpdate();
        modifyEntity.setEntityCrudType(crudType);
        modifyEntity.setEntityXml(entityXml);
        modifyEntity.setEntityId(id);
        modifyEntity.setUseUtcDates(useUtcDates);

        return modifyEntity.execute(result, ctx);
    }

    public static CrudResult CRUD_deleteEntity(Context ctx, String crudType, Long id, WebServiceStatus result) {
        // Short overload: sends an empty xmlFields string.
        return CRUD_deleteEntity(ctx, crudType, id, result, "");
    }

    public static CrudResult CRUD_deleteEntity(Context ctx, String crudType, Long id, WebServiceStatus result, String xmlFields) {
        // The crud type "documents", in any letter case, is sent as "document"; every other type
        // passes unchanged. A null crudType throws NullPointerException here.
        crudType = crudType.equalsIgnoreCase("documents") ? "document" : crudType;
        SoapCrudDelete deleteEntity = new SoapCrudDelete();
        deleteEntity.setEntityCrudType(crudType);
        deleteEntity.setEntityId(id);
        deleteEntity.setXmlFields(xmlFields);

        return deleteEntity.execute(result, ctx);
    }

    public static CrudResult DeleteSignatureProcessAndFile(Context ctx, String providerIdentifierFile, WebServiceStatus result) {
        // Synchronous: removes the signature process and file named by providerIdentifierFile.
        DeleteSignatureProcessAndFile deleteSignatureProcessAndFile = new DeleteSignatureProcessAndFile();
        deleteSignatureProcessAndFile.setProviderIdentifierFile(providerIdentifierFile);

        return deleteSignatureProcessAndFile.execute(result, ctx);
    }

    public static String deleteNotification(Context ctx, Long id, WebServiceStatus result) {
        // The id is sent as a string, so a null Long becomes the text "null".
        SoapRemoveNotification removeNotification = new SoapRemoveNotification();
        removeNotification.setEntityId(String.valueOf(id));
        return removeNotification.execute(result, ctx);
    }

    public static String markNotificationsAsRead(Context ctx, WebServiceStatus result) {
        // Synchronous call with no parameters; the caller's WebServiceStatus receives the call
        // status.
        SoapMarkNotificationsAsRead markNotificationsAsRead = new SoapMarkNotificationsAsRead();
        return markNotificationsAsRead.execute(result, ctx);
    }

    public static CrudResult ForgotPassword(Context context, String email) {
        // Synchronous; the email is the only parameter, and a local WebServiceStatus is used.
        WebServiceStatus wss = new WebServiceStatus();
        SoapForgotPassword soapForgotPassword = new SoapForgotPassword();
        soapForgotPassword.setEmail(email);
        return soapForgotPassword.execute(wss, context);
    }

    public static InfoResult requestEmailInfo(Context context, String email) {
        WebServiceStatus wss = new WebServiceStatus();
        // The server key from Settings is attached as the security key alongside the email.
        SoapEmailInfo soapEmailInfo = new SoapEmailInfo();
        soapEmailInfo.setsecurityKey(Settings.getServerKey());
        soapEmailInfo.setEmail(email);
        return soapEmailInfo.execute(wss, context);
    }

    public static String getDocumentPublicToken(Context ctx, int idEmpresa, int idExpediente, EntityBreadCrumb current, WebServiceStatus result) {
        // The file id, expiration and download limit come from the breadcrumb's fileId, expiration
        // and maxDownloads entries.
        SoapGetDocumentPublicToken soapGetDocumentPublicToken = new SoapGetDocumentPublicToken();
        soapGetDocumentPublicToken.setFileId(current.getString("fileId"));
        soapGetDocumentPublicToken.setExpirationMinutes(current.getString("expiration"));
        soapGetDocumentPublicToken.setMaxDownloads(current.getString("maxDownloads"));
        return soapGetDocumentPublicToken.execute(result, ctx);
    }

    public static void trackEvent(Context ctx, String category, String action) {
        // Fire-and-forget event with a null callback.
        new SoapSetTrackingEvent(category, action).executeAsync(ctx, null);
    }

    public static InfoResult getScanCardBusinessCard(Context context, String base64Image, WebServiceStatus result) {
        // The image must already be base64-encoded; it is sent as the file field.
        SoapScanCardBusinessCardInfo scanCardBusinessCard = new SoapScanCardBusinessCardInfo();
        scanCardBusinessCard.setFile(base64Image);
        return scanCardBusinessCard.execute(result, context);
    }

    /*******************************************
     * Utils
     *******************************************/

    private static Long getUserMineAll(Context ctx, EntityBreadCrumb current, int type) {
        // Starts at -1 and switches to the signed-in user when the only-mine setting for this type
        // is on.
        Long userId = Long.valueOf(-1);
        Long currentUserId = Settings.getOnlyMine(ctx, type) ? Settings.getUserId(ctx) : -1L;
        userId = currentUserId > -1 ? currentUserId : userId;

        // a user id in the breadcrumb takes precedence
        Long currentBC = current.getLong(12);
        // Any key-12 id of 0 or more overrides both. For example, with only-mine on for user 5,
        // key 12 = 9 gives 9 and key 12 = -1 gives 5.
        userId = currentBC > -1 ? currentBC : userId;
        return userId;
    }

    private static String[] getUserListMineAll(EntityBreadCrumb current) {
        // Splits ownerUserId on ";", so "4;7" becomes ["4","7"]; an empty value gives a
        // zero-length array.
        String[] listUsers = new String[0];
        String ownerUserId = current.getString("ownerUserId");
        if (!TextUtils.isEmpty(ownerUserId))
            listUsers = ownerUserId.split(";");
        return listUsers;
    }

    /*******************************************
     * ENTITY BY ID
     *******************************************/

    public static NetworkMethod<ListResult> getEntityById(Context ctx, EntityBreadCrumb current) {
        // Builds a one-record request for the breadcrumb's current entity. The type selects the
        // stream class, then id, type, first position 0 and max 1 are set. Types not listed leave
        // stream null, and null is returned.
        int entityType = current.getCurrentEntityType();
        Long entityId = current.getCurrentEntityID();
        NetworkMethod stream = null;

        if (entityType == 1) {
            stream = new SoapCompanyStream();
            //lat
            String lat = "0";
            String lng = "0";
            // Company requests get the last known location, or "0","0" when no location is
            // available.
            Location location = LocationManager.getLastKnownLocation(ctx);
            if (location != null) {
                lat = (new Double(location.getLatitude())).toString();
                lng = (new Double(location.getLongitude())).toString();
            }
            ((SoapCompanyStream) stream).setLat(lat);
            ((SoapCompanyStream) stream).setLon(lng);

        } else if (entityType == 3) {
            stream = new SoapExpedientStream();
            //lat
            String lat = "0";
            String lng = "0";
            // Opportunity requests get the same location handling as companies.
            Location location = LocationManager.getLastKnownLocation(ctx);
            if (location != null) {
                lat = (new Double(location.getLatitude())).toString();
                lng = (new Double(location.getLongitude())).toString();
            }
            ((SoapExpedientStream) stream).setLat(lat);
            ((SoapExpedientStream) stream).setLon(lng);

        } else if (entityType == 2) {
            stream = new SoapContactStream();

        } else if (entityType == 40) {
            stream = new SoapBillboardStream();

        } else if (entityType == 31) {
            stream = new SoapSalesOrderStream();

        } else if (entityType == 5) {
            stream = new SoapActivityStream();
            // typeId, when present, is the activity type filter; otherwise "-1" is sent.
            if (current.containsKey("typeId"))
                ((SoapActivityStream) stream).setActivityType(current.getString("typeId"));
            else
                ((SoapActivityStream) stream).setActivityType("-1");

        } else if (entityType == 4) {
            // Types 4 and 13 share the product stream; only the entity type sent below differs.
            stream = new SoapProductStream();

        } else if (entityType == 13) {
            stream = new SoapProductStream();

        } else if (entityType == 16) {
            // typeId "0" marks the event request as a task.
            stream = new SoapGetEventsStream();
            ((SoapGetEventsStream) stream).setTask(isTask(current));
        } else if (entityType == 12) {
            // The related entity type is sent as its decimal string.
            stream = new SoapUserStream();
            ((SoapUserStream) stream).setRelatedEntity("" + current.getCurrentRelatedEntityType());
        } else if (entityType == 11) {
            stream = new SoapDocumentListStream();

        } else if (entityType == 43) {
            // Type 43 uses the REST campaign request, which receives the breadcrumb itself.
            stream = new RestGetCampaign(current);
        }


        // The shared id, type and paging setters run only when a stream was chosen.
        if (stream != null) {
            stream.setEntityId(entityId);
            stream.setEntityType(entityType);
            stream.setFirstRecordPosition(0);
            stream.setMaxResults(1);
        }

        return stream;
    }


    private static boolean isTask(EntityBreadCrumb current) {
        // True only when typeId is exactly "0"; empty or any other value gives false.
        return !TextUtils.isEmpty(current.getString("typeId")) && "0".equals(current.getString("typeId"));
    }

    /*******************************************
     * SECURITY
     *******************************************/

    public static String deviceCreateRegister(Context ctx) {
        SoapDeviceCreateRegister soapDeviceCreateRegister = new SoapDeviceCreateRegister();
        // Synchronous; the returned string is execute's result, and the call status is not passed
        // back.
        return soapDeviceCreateRegister.execute(new WebServiceStatus(), ctx);
    }

    public static SoapGCMModify gcmModify(String oldToken, String newToken) {
        // Returns the token-change request unexecuted; the caller runs it.
        SoapGCMModify soapGCMModify = new SoapGCMModify();
        soapGCMModify.setOldToken(oldToken);
        soapGCMModify.setNewToken(newToken);
        return soapGCMModify;
    }


    public static String getReportCrystal2(Context ctx, String data, String reportName, String xml, String reportParameters, WebServiceStatus resultSimple) {
        SoapGetReportCrystal2 soapReport = new SoapGetReportCrystal2();
        // Fixed parameters: no record count, expiration "129600", maxDownloads "-1" and empty
        // search. data is sent as the report id, and the context is set on the request as well as
        // passed to execute.
        soapReport.setBlnGetRecordsCount("false");
        soapReport.setCtx(ctx);
        String tmp = "129600";
        soapReport.setExpirationMinutes(tmp);
        soapReport.setMaxDownloads("-1");
        soapReport.setSearchParameters("");
        soapReport.setReportName(reportName);
        soapReport.setXml(xml);
        soapReport.setReportParams(reportParameters);
        soapReport.setIdReport(data);

        return soapReport.execute(resultSimple, ctx);
    }

    public static SoapCacheFollowEntity doFollowEntity(String entityType, Boolean value, String entityId) {
        // Returns an unexecuted cached follow request; value is sent as "true" or "false".
        SoapCacheFollowEntity soap = new SoapCacheFollowEntity();
        soap.setEntityId(entityId);
        soap.setEntityType(entityType);
        soap.setFollow(value.toString());
        return soap;
    }

    public static String doLogStackTrace(Context ctx, String logText, WebServiceStatus result) {
        // Synchronous: logText is sent as the text to log.
        SoapLogStackTrace soapLogStackTrace = new SoapLogStackTrace();
        soapLogStackTrace.setTextToLog(logText);
        return soapLogStackTrace.execute(result, ctx);
    }

    public static SoapEntitiesStream getNotifications(int first, int max, EntityBreadCrumb current) {
        SoapNotificationStream soapNotificationStream = new SoapNotificationStream();

        // Key 20 gives the message id and key 12 the user; a null breadcrumb sends only paging.
        if (current != null) {
            soapNotificationStream.setIdMensaje(current.getLong(20));
            soapNotificationStream.setIdUser(current.getLong(12));
        }
        soapNotificationStream.setFirstRecordPosition(first);
        soapNotificationStream.setMaxResults(max);

        return soapNotificationStream;
    }

    /**
     * Named alias of Callback.SuccessObject<Object> that adds no methods.
     */
    public interface RequestListener extends Callback.SuccessObject<Object> {
    }

    public static void getUsersPhoto(Context context, android.widget.ImageView imageView, String userId, int placeholder) {
        // Glide loads the photo URL for type 12 into imageView, showing placeholder while loading
        // and on error.
        com.bumptech.glide.Glide.with(context).load(getLogoPhotoURL(context, userId, 12))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void sendFeedbackReview(Context ctx) {
        // Fire-and-forget with a null callback.
        new com.veldatia.forcemanager.client.soap.SoapSendFeedbackFromReview().executeAsync(ctx, null);
    }

    public static com.veldatia.forcemanager.client.specifics.ResultPhoneInfo requestContactInfo(Context ctx, String phoneNumber) {
        // Synchronous lookup keyed only by phoneNumber.
        com.veldatia.forcemanager.client.soap.SoapInfoNumberInfo soap = new com.veldatia.forcemanager.client.soap.SoapInfoNumberInfo();
        soap.setPhoneNumber(phoneNumber);
        return soap.execute(new WebServiceStatus(), ctx);
    }

    public static InfoResult requestDisabledNumberList(Context ctx) {
        // Synchronous call with no parameters, returning the list result.
        return new com.veldatia.forcemanager.client.soap.GetDisabledPhoneNumberListResult().execute(new WebServiceStatus(), ctx);
    }

    public static InfoResult getSyncEmailProperties(Context ctx, WebServiceStatus status) {
        // Synchronous read; the caller's status object goes to execute.
        return new com.veldatia.forcemanager.client.soap.SoapGetSyncEmailProperties().execute(status, ctx);
    }

    public static InfoResult configSyncEmail(Context ctx, String data, WebServiceStatus status) {
        // data is sent as the configuration payload, synchronously.
        com.veldatia.forcemanager.client.soap.SoapConfigSyncEmailAdvanced soap = new com.veldatia.forcemanager.client.soap.SoapConfigSyncEmailAdvanced();
        soap.setData(data);
        return soap.execute(status, ctx);
    }

    public static List<com.veldatia.forcemanager.model.OfertaDetail> getOfertaDetail(Context ctx, long idOferta, WebServiceStatus status) {
        // Synchronous: returns the detail lines for idOferta.
        com.veldatia.forcemanager.client.soap.SoapGetOfertaDetail soap = new com.veldatia.forcemanager.client.soap.SoapGetOfertaDetail();
        soap.setIdOferta(idOferta);
        return soap.execute(status, ctx);
    }

    public static Bitmap getUserImageAsBitmap(Context context, String userId) {
        // Downloads the photo for the URL built for type 12, with the default size parameters. A
        // null download is returned as null, and otherwise the bitmap gets rounded corners.
        String url = getLogoPhotoURL(context, userId, 12);
        Bitmap bm = UtilsFunctions.downloadImage(url);
        return bm != null ? UtilsFunctions.getRoundedCornerBitmap(context, bm) : bm;
    }

    public static String logDocumentosImagenesAbiertos(Context ctx, WebServiceStatus result, String iddocument) {
        // Synchronous: records that iddocument was opened.
        SoapLogDocumentsImagesOpen soapLogDocumentsImagesOpen = new SoapLogDocumentsImagesOpen();
        soapLogDocumentsImagesOpen.setIdDocument(iddocument);
        return soapLogDocumentsImagesOpen.execute(result, ctx);
    }

    public static String getLogoPhotoURL(Context context, String userId, int entityType) {
        // Defaults to asking for the sized variant of the image.
        return getLogoPhotoURL(context, userId, entityType, true);
    }

    public static String getLogoPhotoURL(Context context, String entityID, int entityType, boolean withSize) {
        // Builds a query string and appends it to the image endpoint. The id parameter name
        // depends on the type: 12 idUser, 1 idAccount, 2 idContact, anything else idImage. For
        // example, type 2 with id "55" begins "?idContact=55&userKey=".
        String URL = "?idImage=";

        // A null context falls back to the application context, so the settings below can still be
        // read.
        if (context == null)
            context = App.getAppContext();

        switch (entityType) {
            case 12:
                URL = "?idUser=";
                break;
            case 1:
                URL = "?idAccount=";
                break;
            case 2:
                URL = "?idContact=";
                break;
            default:
                break;
        }

        // The user key, user name and device token are appended in this order after the id.
        URL += entityID + "&userKey=" + SoapMethod.getUserKey(context);
        URL += "&strCellPhoneNumber=" + Settings.getUserName(context);
        URL += "&deviceToken=" + Settings.getDeviceIdToken(context);
        // withSize adds getbytes=true and a 200 by 200 size.
        if (withSize)
            URL += "&getbytes=true&width=200&height=200";

        // When impersonation is on, the impersonated user name is appended last.
        if (Settings.getImpersonalEnabled(context)) {
            URL += "&impersonateUser=" + Settings.getImpersonalUsername(context);
        }

        String endPoint = SoapMethod.getEndpointGetImage(context);
        return endPoint + URL;
    }


    /*******************************************
     * Soap Calls to the new URL
     *******************************************/

    public static InfoResult changeUserPasswordUsingCredentials(Context context, String email, String oldPass, String newPass) {
        // Synchronous password change using the current and new password for user email.
        WebServiceStatus wsr = new WebServiceStatus();
        SoapChangeUserPasswordUsingCredentials soapChangeUserPasswordUsingCredentials = new SoapChangeUserPasswordUsingCredentials();
        soapChangeUserPasswordUsingCredentials.setNewPassword(newPass);
        soapChangeUserPasswordUsingCredentials.setOldPassword(oldPass);
        soapChangeUserPasswordUsingCredentials.setUser(email);
        return soapChangeUserPasswordUsingCredentials.execute(wsr, context);
    }

    public static void requestDemo(Context ctx, Callback.SuccessObject<InfoResult> onSuccess) {
        // Asynchronous request with no parameters; onSuccess receives the InfoResult.
        SoapRequestDemo soapRequestDemo = new SoapRequestDemo();
        soapRequestDemo.executeAsync(ctx, onSuccess);
    }

    public static void sendMailSimple(Context ctx, Callback.SuccessObject<InfoResult> onSuccess) {
        // Sends an upgrade-request mail whose second constructor argument is the localized
        // key_label_license_unknown string.
        SoapSendMailSimple soapMailSimple = new SoapSendMailSimple(SoapSendMailSimple.MAIL_TYPE.UPGRADE_REQUEST, StringsManager.getString(ctx, R.string.key_label_license_unknown));
        soapMailSimple.executeAsync(ctx, onSuccess);
    }

    public static void getCompanyData(Context context, int requestTypeCode, Callback.SuccessObject<AccountInfo> onSuccess) {
        // requestTypeCode is sent as the environment id.
        SoapGetCompanyDataEnvironment soapGetCompanyData = new SoapGetCompanyDataEnvironment();
        soapGetCompanyData.setIdEnvironment(requestTypeCode);
        soapGetCompanyData.executeAsync(context, onSuccess);
    }

    public static void setCompanyData(Context context, AccountInfo info, int idEnvironment, Callback.SuccessObject<InfoResult> onSuccess) {
        // info goes to the constructor, and idEnvironment selects where it is stored.
        SoapSetCompanyDataEnvironment soapSetCompanyData = new SoapSetCompanyDataEnvironment(info);
        soapSetCompanyData.setIdEnvironment(idEnvironment);
        soapSetCompanyData.executeAsync(context, onSuccess);
    }

    public static InfoResult getHowManyDaysAreLeftForUserPasswordValidation(Context context) {
        // Synchronous call with no parameters.
        WebServiceStatus wsr = new WebServiceStatus();
        SoapHowManyDaysAreLeftForUserPasswordValidation soapHowManyDaysLeftUserPassValidation = new SoapHowManyDaysAreLeftForUserPasswordValidation();
        return soapHowManyDaysLeftUserPassValidation.execute(wsr, context);
    }

    public static InfoResult getForms(Context context, int entityType, long entityId, WebServiceStatus wsr) {
        // entityType and entityId select whose forms are returned, synchronously.
        GetForms getForms = new GetForms();
        getForms.setEntityType(entityType);
        getForms.setId(entityId);
        return getForms.execute(wsr, context);
    }

    //CONFIG

    public static void getValuesListConfig(Context context) {
        // Runs synchronously and ignores the returned value; the call's effect comes from the
        // request itself.
        WebServiceStatus wsr = new WebServiceStatus();
        SoapGetValueListsConfig getValueListConfig = new SoapGetValueListsConfig();
        getValueListConfig.execute(wsr, context);
    }

    public static void logout(Context context) {
        // The outcome is only written to the debug log as OK or KO.
        new SoapLogout().executeAsync(context, (success, value) -> {
            Log.d("LogOut", success ? "OK" : "KO");
        });
    }

    public static void getPasswordPoliciesMessage(Context ctx, Callback.SuccessObjectException sucess, String clientToken, String userName) {
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The request runs on processingService, and Callback.handleCallback
        // receives that handler.
        Handler handler = new Handler();
        processingService.execute(() -> {
            WebServiceStatus wsr = new WebServiceStatus();
            String strResponse = GetImplementationPasswordPolicy(ctx, wsr, clientToken, userName);
            // An empty response, or a parsed result whose policies are null, reports failure with
            // a bare Exception; otherwise success is true with the policies.
            if (!TextUtils.isEmpty(strResponse)) {
                GetPoliciesParser policies = GetPoliciesParser.getPolicies(strResponse);
                if (policies.policies != null)
                    Callback.handleCallback(handler, sucess, true, policies.policies, null);
                else
                    Callback.handleCallback(handler, sucess, false, null, new Exception());
            } else
                Callback.handleCallback(handler, sucess, false, null, new Exception());
        });
    }

    private static String GetImplementationPasswordPolicy(Context context, WebServiceStatus wsr, String clientToken, String userName) {
        // Only the user name is set on the request.
        SoapGetImplementationPasswordPolicy soapGetImplementationPasswordPolicy = new SoapGetImplementationPasswordPolicy();
        soapGetImplementationPasswordPolicy.setUserName(userName);
        return soapGetImplementationPasswordPolicy.execute(wsr, context);
    }

    public static void getDuplicatedFields(Context ctx, String entityType, long entityId, HashMap<String, String> fields, Callback.SuccessObject<InfoResult<ArrayList<DuplicatedField>>> onSuccess) {
        // The field map is sent as the values to check for entityType and entityId; onSuccess
        // receives the duplicate fields found.
        SoapCheckDuplicateFieldsStream fieldsStream = new SoapCheckDuplicateFieldsStream();
        fieldsStream.setEntityType(entityType);
        fieldsStream.setEntityId(entityId);
        fieldsStream.setFieldValues(fields);
        fieldsStream.executeAsync(ctx, onSuccess);
    }

    public static List<ContractFM> getContractsFM(Context ctx, String token) {
        // Synchronous: token is the only input.
        WebServiceStatus wsr = new WebServiceStatus();
        SoapGetPendingAgreementsStream contractFMSoap = new SoapGetPendingAgreementsStream();
        contractFMSoap.setToken(token);
        return contractFMSoap.execute(wsr, ctx);
    }

    public static void sendAgreement(Context ctx, String token, long idAgreement, int blnAccepted) {
        // Runs the request on a new single-thread executor. Shutting it down right after execute
        // still lets the queued task finish, and the thread then ends. The result is not read.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            SoapSetAgreement contractFMSoap = new SoapSetAgreement();
            contractFMSoap.setToken(token);
            contractFMSoap.setAccepted(blnAccepted);
            contractFMSoap.setIdAgreement(idAgreement);
            WebServiceStatus wsr = new WebServiceStatus();
            contractFMSoap.execute(wsr, ctx);
        });
        executor.shutdown();
    }

    public static void setDisclaimer(Context ctx, String item, boolean blnAccepted, Callback.SuccessObject onSet) {
        // item names the config entry, and blnAccepted is sent as its accepted flag.
        SoapSetDisclaimer setDisclaimerSoap = new SoapSetDisclaimer();
        setDisclaimerSoap.setConfigItem(item);
        setDisclaimerSoap.setAccepted(blnAccepted);
        setDisclaimerSoap.executeAsync(ctx, onSet);
    }

    public static SoapSearchPlacesByText getPlacesByText(Context sessionContext, AddressSearch address, Callback.SuccessObject<ArrayList<AddressSearch>> onSuccess) {
        // Starts the search asynchronously and also returns the request object to the caller.
        SoapSearchPlacesByText searchPlaces = new SoapSearchPlacesByText();
        searchPlaces.setAddressSearch(address);
        searchPlaces.executeAsync(sessionContext, onSuccess);
        return searchPlaces;
    }

    public static SoapGetGeoCoding getGeoCoding(Context sessionContext, String address, String lat, String lon, Callback.SuccessObject<FMGeoCodeModel> onSuccess) {
        // Address and coordinates are sent as given; the request is started and returned.
        SoapGetGeoCoding geoCoding = new SoapGetGeoCoding();
        geoCoding.setAddress(address);
        geoCoding.setLat(lat);
        geoCoding.setLon(lon);
        geoCoding.executeAsync(sessionContext, onSuccess);
        return geoCoding;
    }

    public static SoapGetPlaceDetails getPlaceDetails(Context sessionContext, String placeId, Callback.SuccessObject<FMGeoCodeModel> onSuccess) {
        // Looks up one place by placeId and returns the started request.
        SoapGetPlaceDetails geoCoding = new SoapGetPlaceDetails();
        geoCoding.setPlaceId(placeId);
        geoCoding.executeAsync(sessionContext, onSuccess);
        return geoCoding;
    }

    public static SoapGetGeoDistance getGeoDistance(Context context, String destinationLatitude, String destinationLongitude, String originLatitude, String originLongitude, String mode, Callback.SuccessObject<String> onSuccess) {
        // Coordinates are passed as strings and mode unchanged; the started request is returned.
        SoapGetGeoDistance geoDistance = new SoapGetGeoDistance();
        geoDistance.setDestinationLatitude(destinationLatitude);
        geoDistance.setDestinationLongitude(destinationLongitude);
        geoDistance.setOriginLatitude(originLatitude);
        geoDistance.setOriginLongitude(originLongitude);
        geoDistance.setMode(mode);
        geoDistance.executeAsync(context, onSuccess);
        return geoDistance;
    }

    public static void bulkMeetingCreation(Context ctx, String jsonApprovers, Callback.SuccessObject<List<CalendarBulkMeeting>> onSuccess) {
        // jsonApprovers is sent as the request data; onSuccess receives the created meetings.
        SoapBulkMeetingCreation bulkMeetingCreation = new SoapBulkMeetingCreation();
        bulkMeetingCreation.setData(jsonApprovers);
        bulkMeetingCreation.executeAsync(ctx, onSuccess);
    }

}
