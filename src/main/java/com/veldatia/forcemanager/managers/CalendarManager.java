/*
 * Gathers and shapes calendar (agenda) events for the screens that show them. showRouteDay and
 * queryEventsList send filter breadcrumbs through GetEntitiesClient, and getCalendarBusyGroupBy
 * runs a grouped SQL count on the local cache using the static single-thread executor. Results
 * from all three reach callers through Callback.handleCallback posted on mainThreadHandler.
 * getCalendarBusyGroupBy keeps its latest job in the static process field and cancels the previous
 * job on each new call. The other helpers build week and month Calendar ranges and copy company or
 * expediente location data onto agenda items.
 */
package com.veldatia.forcemanager.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.BaseClient;
import com.veldatia.forcemanager.client.GetEntitiesClient;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.DayRoute;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager.model.cache.tables.CalendarItems;
import com.veldatia.forcemanager.model.cache.tables.Users;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.activity.CalendarShowRouteActivity;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.model.AgendaViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.joda.time.DateTime;

public class CalendarManager {

    /**
     * 14 × 24 × 60 × 60 = 1,209,600 fits in an int, and the final 1000L makes the product a long:
     * 1,209,600,000 ms.
     */
    public static final java.lang.Long f14_DAYS_IN_MILLIS = 14 * 24 * 60 * 60 * 1000L;
    public static final java.lang.Long SEVEN_DAYS_IN_MILLIS = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Here the long factor matters: 2,592,000 × 1000 = 2,592,000,000 ms, which is larger than
     * Integer.MAX_VALUE.
     */
    public static final java.lang.Long THIRTY_DAYS_IN_MILLIS = 30 * 24 * 60 * 60 * 1000L;

    private static final String FORMAT = "'%d-%m-%Y'";

    /**
     * A single worker thread, so busy-count jobs run one after another and never overlap on the
     * cache query.
     */
    public static ExecutorService processingService = Executors.newSingleThreadExecutor();
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that first
     * initializes this class. All completions in this class are delivered through it.
     */
    public static Handler mainThreadHandler = new Handler();

    public static final String TAG = "CAL_MGR_TRACKER";

    /**
     * Latest job submitted by getCalendarBusyGroupBy. Each new call cancels the old job and
     * replaces this field.
     */
    private static Future<?> process;

    /**
     * Tracks the click, then asks for one day of agenda items (entity 16, typeId 2) starting at
     * targetDate, with tasks excluded and a limit of 500. The completion reports true only after
     * the route activity has been started with at least one DayRoute.
     */
    public static void showRouteDay(final Context context, final Calendar targetDate, final EntityBreadCrumb breadcrumb, final Callback.SuccessException completion) {
        TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getDayRouteClickedEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL);
        final Intent intent = new Intent(context, CalendarShowRouteActivity.class);
        intent.setPackage(context.getPackageName());
        //Prepare parameters for route request
        EntityBreadCrumb breadcrumbRoute = new EntityBreadCrumb();
        breadcrumbRoute.setCurrentEntity(16);
        breadcrumbRoute.put("typeId", "2");
        breadcrumbRoute.put("orderDate", String.valueOf(targetDate.getTimeInMillis()));
        breadcrumbRoute.put("oneDay", "1");
        breadcrumbRoute.put("filterByUser", "1");
        // With a breadcrumb the owner comes from its "ownerUserId" key; without one, the signed-in
        // user's id from Settings is used.
        String userId = breadcrumb != null ? breadcrumb.getString("ownerUserId") : String.valueOf(Settings.getUserId(context));
        breadcrumbRoute.put("ownerUserId", userId);
        //Do not load tasks
        breadcrumbRoute.put("loadTasks", 0);
        //Set limit
        breadcrumbRoute.put("limit", "500");

        // Runs on BasePresenter's executors; the listener below receives the outcome.
        GetEntitiesClient getAgendaClient = new GetEntitiesClient(BasePresenter.threadExecutor, BasePresenter.mainThread, context);
        getAgendaClient.setFilter(breadcrumbRoute);
        getAgendaClient.setListener(new BaseClient.BaseClientListener() {

            @Override
            public void initClient(BaseClient client) {
            }

            @Override
            public void progressClient(BaseClient client, int current, int max) {
            }

            @Override
            public void successClient(BaseClient client, Object result) {
                //Retrieve List of items
                ListResult agendaListResult = (ListResult) result;
                //Prepare array of Day Route
                ArrayList<DayRoute> listItems = new ArrayList<>();
                //Set TodoDia initially to false
                boolean todoDia = false;
                //Prepare DayRoute for each item
                for (IModel agenda : agendaListResult.getItems()) {
                    // Items in the result that are not Agenda instances are skipped entirely.
                    if (agenda instanceof Agenda) {
                        Agenda agendaItem = (Agenda) agenda;
                        // All-day status is recorded before conversion, because
                        // convertAgendaToDayRoute drops all-day items.
                        if (agendaItem.isTodoDia()) {
                            todoDia = true;
                        }
                        DayRoute model = convertAgendaToDayRoute(context, (Agenda) agenda);
                        if (model != null) {
                            listItems.add(model);
                        }
                    }
                }
                // The DayRoute list travels to CalendarShowRouteActivity as the "listItems" extra.
                // The activity opens only when at least one item passed the geolocation and time
                // filters.
                if (listItems.size() > 0) {
                    intent.putExtra("listItems", listItems);
                    context.startActivity(intent);
                    Callback.handleCallback(mainThreadHandler, completion, true, null);
                } else {
                    //If there are no events at the day or no geolocalized events
                    String generalString = StringsManager.getString(context, R.string.key_error_no_geolocalized_route);
                    String msg = generalString;
                    if (todoDia) {
                        msg = StringsManager.getString(context, R.string.key_error_no_geolocalized_route);
                    }
                    Callback.handleCallback(mainThreadHandler, completion, false, new java.lang.Exception(msg));
                }
            }

            @Override
            public void errorClient(BaseClient client, java.lang.Exception exception) {
                // If the client's exception has no message, the generic localized route error is
                // used, so the completion always gets non-empty text.
                String msg = TextUtils.isEmpty(exception.getMessage()) ? StringsManager.getString(context, R.string.key_error_no_geolocalized_route) : exception.getMessage();
                Callback.handleCallback(mainThreadHandler, completion, false, new java.lang.Exception(msg));
            }
        });
        getAgendaClient.execute();
    }

    /**
     * Every element must be an AgendaViewModel or the cast throws. The method returns true at the
     * first element that is geocoded and whose hour is not deprecated. A null or empty list gives
     * false.
     */
    public static boolean hasAnyGeolocalizedEntity(List<IModel> entities) {
        boolean hasGeolocalized = false;
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                if (((AgendaViewModel) entities.get(i)).isGeocoded && !((AgendaViewModel) entities.get(i)).hourDeprecated) {
                    hasGeolocalized = true;
                    break;
                }
            }
        }
        return hasGeolocalized;
    }

    /**
     * Same test as above, but each element must be a raw Agenda; its view model is built on the
     * fly with getViewModel, and the loop stops at the first match.
     */
    public static boolean hasAgendaAnyGeolocalizedEntity(Context context, List<IModel> entities) {
        boolean hasGeolocalized = false;
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                AgendaViewModel agendaViewModel = (AgendaViewModel) AgendaViewModel.getViewModel(context, (Agenda) entities.get(i));
                if (agendaViewModel.isGeocoded && !agendaViewModel.hourDeprecated) {
                    hasGeolocalized = true;
                    break;
                }
            }
        }
        return hasGeolocalized;
    }


    /**
     * Convert Agenda Model into Route Model
     */
    private static DayRoute convertAgendaToDayRoute(Context context, Agenda item) {
        // Stays null when the item is null, has no location of any kind, or fails the filter
        // below. The caller drops null results.
        DayRoute model = null;
        if (item != null && item.isGeocodedInAnyWay()) {
            Long id = -1L;
            int type = -1;
            String lat = "0L";
            String lon = "0L";
            String subject = "-";
            // Coordinate source priority: the event's own location, then its expediente, then its
            // company. The type codes 16, 3 and 1 match the entity ids this class uses for agenda,
            // expediente (getById(…, 3)) and company (getById(…, 1)).
            if (item.isAgendaGeocoded()) {
                // Set Coordinates
                lat = item.getAgendaLat();
                lon = item.getAgendaLon();
                // Set Name
                subject = item.getAsunto();
                // Set id
                id = item.getId();
                // Set Type Agenda
                type = 16;
            } else if (item.isExpedienteGeoCoded()) {
                // Set Coordinates
                lat = item.getOppLat();
                lon = item.getOppLon();
                // Set Name
                Expediente opp = (Expediente) item.getExpedienteBasicModel();
                // If the linked expediente cannot be loaded, its coordinates are still used but id
                // stays -1 and subject stays "-".
                if (opp != null) {
                    subject = opp.getReferencia();
                    id = opp.getId();
                }
                // Set Type Opp
                type = 3;
            } else if (item.isEmpresaGeoCoded()) {
                // Set Coordinates
                lat = item.getEmpresaLat();
                lon = item.getEmpresaLon();
                // Set Name
                Company empresa = (Company) item.getEmpresaBasicModel();
                // Same fallback as for the expediente: a missing company leaves the id at -1 and
                // the subject at "-".
                if (empresa != null) {
                    subject = empresa.getNombre();
                    id = empresa.getId();
                }
                // Set Type Empresa
                type = 1;
            }

            /*
             * Ignore events without coordinates, already passed, all-day or online
             */
            if (!TextUtils.isEmpty(lat)
                    && !TextUtils.isEmpty(lon)
                    && item.getHourOfEvent() > System.currentTimeMillis()
                    && !item.isTodoDia()
                    && !item.isOnlineMeeting()) {
                // A time text T becomes "Th"; an empty or null time gives an empty title.
                String title = item.getAgendaTime(context);
                title = TextUtils.isEmpty(title) ? "" : title + "h";
                // The last flag is true when the event has a positive check-in id for either its
                // company or its expediente.
                model = new DayRoute(id, subject, title, lat, lon, type,
                        item.isExpired(),
                        item.getIdGestionCheckinCompany() > 0 || item.getIdGestionCheckinExpediente() > 0);
            }
        }
        return model;
    }

    /**
     * dateRanges must hold at least two Calendars: index 0 is the start and index 1 the end
     * ("ffin"). Owner ids are joined with ";", so [5, 8] becomes "5;8". The client is returned so
     * the caller can keep a reference to it, and at most 200 results are requested.
     */
    public static GetEntitiesClient queryEventsList(final Context context, Calendar[] dateRanges, ArrayList<Long> ownersUserId, String viewId, final Callback.SuccessObjectException<ArrayList<IModel>> completion) {
        //Prepare parameters for events request
        EntityBreadCrumb breadcrumbRoute = new EntityBreadCrumb();
        breadcrumbRoute.setCurrentEntity(16);
        breadcrumbRoute.put("typeId", "2");

        breadcrumbRoute.put("orderDate", String.valueOf(dateRanges[0].getTimeInMillis()));
        breadcrumbRoute.put("ffin", String.valueOf(dateRanges[1].getTimeInMillis()));

        breadcrumbRoute.put("viewId", viewId);

        String userIds = TextUtils.join(";", ownersUserId.toArray(new Long[0]));
        breadcrumbRoute.put("ownerUserId", userIds);
        // The JSON filter is generated from the breadcrumb's current entries and then stored back
        // on the same breadcrumb. Every put must therefore come before this call.
        String jsonFilter = App.getBaseFilterModel(16).getJsonFilter(breadcrumbRoute);
        breadcrumbRoute.setJsonFilterSearch(jsonFilter);
        GetEntitiesClient getEventsClient = new GetEntitiesClient(BasePresenter.threadExecutor, BasePresenter.mainThread, context);
        getEventsClient.setFilter(breadcrumbRoute);
        getEventsClient.setMaxResults(200);

        getEventsClient.setListener(new BaseClient.BaseClientListener() {
            @Override
            public void initClient(BaseClient client) {

            }

            @Override
            public void progressClient(BaseClient client, int current, int max) {

            }

            @Override
            public void successClient(BaseClient client, Object result) {
                //Retrieve List of items
                ListResult agendaListResult = (ListResult) result;
                Callback.handleCallback(mainThreadHandler, completion, true, agendaListResult.getItems(), null);
            }

            @Override
            public void errorClient(BaseClient client, java.lang.Exception exception) {
                Callback.handleCallback(mainThreadHandler, completion, false, null, exception);
            }
        });
        getEventsClient.execute();
        return getEventsClient;
    }


    /**
     * Build a 14 days Calendar range starting at the first day of the week of the given date
     */
    public static Calendar[] getIniFinWeekCalendar(Calendar weekDate) {
        // Uses the device's default locale for the two returned Calendars.
        return getIniFinWeekCalendar(weekDate, Locale.getDefault());
    }

    /**
     * Build a 14 days Calendar range starting at the first day of the week of the given date in certain locale
     */
    public static Calendar[] getIniFinWeekCalendar(Calendar weekDate, Locale locale) {
        Calendar[] iniFinWeek = new Calendar[2];
        Calendar weekIni = Calendar.getInstance(locale);
        weekIni.setTimeInMillis(weekDate.getTimeInMillis());
        // Keeps weekDate's time of day and moves to its first weekday. When both calendars share
        // the same first weekday, a Wednesday in a Sunday-first week moves to the Sunday before
        // it.
        weekIni.set(Calendar.DAY_OF_WEEK, weekDate.getFirstDayOfWeek());
        iniFinWeek[0] = weekIni;
        Calendar weekEnd = Calendar.getInstance(locale);
        // The end is start plus exactly 14 × 24 hours in milliseconds, so it falls two weeks after
        // the start at the same clock time.
        weekEnd.setTimeInMillis(weekIni.getTimeInMillis() + f14_DAYS_IN_MILLIS);
        iniFinWeek[1] = weekEnd;
        return iniFinWeek;
    }

    /**
     * Build Calendar Range for the given Month (1-based) and Year
     */
    public static Calendar[] getIniFinMonthCalendar(int month, int year) {
        Calendar[] iniFinWeek = new Calendar[2];
        Calendar weekIni = Calendar.getInstance();
        weekIni.set(Calendar.MONTH, month - 1);
        weekIni.set(Calendar.YEAR, year);
        weekIni.set(Calendar.DATE, 1);
        iniFinWeek[0] = weekIni;
        Calendar weekEnd = Calendar.getInstance();
        // The day is set to 1 before the month changes. Otherwise a current day such as 31 could
        // roll into the next month when the fields are resolved for a shorter month, and the month
        // maximum would be read from the wrong month.
        weekEnd.set(Calendar.DATE, 1);
        weekEnd.set(Calendar.MONTH, month - 1);
        weekEnd.set(Calendar.YEAR, year);
        // getActualMaximum resolves the pending fields and returns that month's last day, for
        // example 28 or 29 for month 2.
        weekEnd.set(Calendar.DATE, weekEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
        iniFinWeek[1] = weekEnd;
        return iniFinWeek;
    }


    /**
     * Synchronized on the class. Returns midnight of the timestamp's day in the default time zone,
     * as a Calendar for the default locale.
     */
    synchronized public static Calendar getCalendarAtStartOfDay(long timeStamp) {
        return new DateTime(timeStamp).withTimeAtStartOfDay().toCalendar(Locale.getDefault());
    }

    /**
     * Count the events per day between the given dates for the given users
     */
    public static void getCalendarBusyGroupBy(Context context, Long finDate, Long iniDate, ArrayList<Long> ownersUserId, String viewId, Callback.SuccessObject<HashMap<Long, Integer>> completion) {
        String params;
        if (ownersUserId.isEmpty()) {
            params = "";
        } else {
            params = " IN (" + EntitiesCache.makePlaceholders(ownersUserId.size()) + ") OR ";
        }
        Log.d(CalendarManager.TAG, "Init Process Calling Method-->".concat(new Date(iniDate).toString()));
        if (process != null) {
            // cancel(true) keeps a queued job from ever running and interrupts one that is already
            // running.
            process.cancel(true);
        }
        process = processingService.submit(() -> {
            Log.d(CalendarManager.TAG, "Init Process-->".concat(new Date(iniDate).toString()));
            QueryParameters queryParams = new QueryParameters(16);
            // The first column turns endTime from milliseconds to seconds, converts it to local
            // time and formats it as the day key; the second column counts the rows in that group.
            String[] columns = new String[]{
                    "strftime(" + FORMAT + ",endTime/1000, 'unixepoch', 'localtime')",
                    "count(*)"};
            StringBuilder selectionbuilder = new StringBuilder();
            selectionbuilder.append("isDeleted").append(" = ? AND ").append("typeId").append(" = ? AND ");
            if (!ownersUserId.isEmpty()) {
                selectionbuilder.append("(").append("ownerUserId").append(params);
                for (int i = 0; i < ownersUserId.size(); i++) {
                    // For two owners this appends "(ownerUserId IN (…) OR invited LIKE ? OR
                    // invited LIKE ?) AND "; the last clause closes the parenthesis.
                    selectionbuilder.append("invited").append(" LIKE ?").append(i == ownersUserId.size() - 1 ? ") AND " : " OR ");
                }
            }
            List<String> serversIds = new ArrayList<>();
            if (!TextUtils.isEmpty(viewId) && !"-1".equalsIgnoreCase(viewId)) {
                serversIds = ViewsCache.getValues(App.getAppContext(), FormatsUtils.parseInt(viewId), 16);
                String baseParams = " IN (" + EntitiesCache.makePlaceholders(serversIds.size()) + ") AND ";
                selectionbuilder.append("serverId").append(baseParams);
            }

            // Rows are filtered by startTime, while the grouping above uses endTime.
            selectionbuilder.append("startTime").append(" >= ? AND ").append("startTime").append(" <= ? ");

            // When recurrence support is active, recurring rows are left out here and added to the
            // map by injectRecurrentTimes below.
            if (RRuLeManager.isRecurrenceActivated) {
                selectionbuilder.append("AND (recurrence IS NULL OR recurrence ='' )");
            }

            String selection = selectionbuilder.toString();
            // The range grows to the start of iniDate's day and the end of finDate's day.
            String startDate = String.valueOf(FMExtensionsKt.getMillisAtStartOfDay(iniDate, true));
            String finishDate = String.valueOf(FMExtensionsKt.getMillisAtEndOfDay(finDate));
            // Arguments must follow the placeholder order: isDeleted "0", typeId "2", one owner id
            // per user, one invited pattern per user, server ids, then the start and end millis.
            ArrayList<String> paramsSelection = new ArrayList<>();
            paramsSelection.add("0");
            paramsSelection.add("2");//Only Tasks(pendientes, reuniones, llamadas, etc...)
            for (Long userId : ownersUserId) {
                paramsSelection.add(String.valueOf(userId));//Add UserId param per Id
            }
            for (Long userId : ownersUserId) {
                // Matches an id wrapped in semicolons inside the invited text: "%;5;%" matches
                // ";3;5;9;" but not ";15;".
                paramsSelection.add("%;" + userId + ";%");
            }

            if (!TextUtils.isEmpty(viewId)) {
                paramsSelection.addAll(serversIds);
            }

            paramsSelection.add(startDate);
            paramsSelection.add(finishDate);

            String[] selectionArgs = paramsSelection.toArray(new String[0]);
            // At most 100 day groups come back.
            queryParams.setLimit(100);
            queryParams.setProjection(columns);
            queryParams.setSelection(selection);
            queryParams.setSelectionArgs(selectionArgs);
            queryParams.setGroupBy("strftime(" + FORMAT + ",endTime/1000, 'unixepoch', 'localtime')");
            ArrayList<String[]> results = EntitiesCache.query(context, queryParams);

            HashMap<Long, Integer> mRecords = new HashMap<>();

            for (String[] result : results) {
                // The day key is parsed back to millis, with -1 when it cannot be parsed. It is
                // then normalized to the start of the day so its keys match those produced by
                // getMillisAtStartOfDay elsewhere.
                Long endTime = FMExtensionsKt.toMillis(result[0], "dd-MM-yyyy", -1L, false);
                Long endTimeAtStartOfDay = FMExtensionsKt.getMillisAtStartOfDay(endTime, true);
                Integer totalEvents = Integer.valueOf(result[1]);
                mRecords.put(endTimeAtStartOfDay, totalEvents);
            }

            RRuLeManager.injectRecurrentTimes(context, ownersUserId, viewId, mRecords, finDate, iniDate);

            Log.d(CalendarManager.TAG, "End Process-->".concat(new Date(iniDate).toString()));
            Callback.handleCallback(mainThreadHandler, completion, !mRecords.isEmpty(), mRecords);
        });
    }

    /**
     * Loads cached agenda objects that have a non-empty recurrence, limited to 100. Ids are
     * written straight into the SQL text instead of bound arguments; users [5, 8] add
     * "(ownerUserId IN (5,8) OR invited LIKE '%;5;%' OR invited LIKE '%;8;%')".
     */
    public static ArrayList<IModel> getCalendarRecurrent(Context context, ArrayList<Long> ownersUserId, String viewId) {
        QueryParameters queryParams = new QueryParameters(16);
        StringBuilder selectionbuilder = new StringBuilder("recurrence IS NOT NULL AND recurrence!=''");
        if (!ownersUserId.isEmpty()) {
            selectionbuilder.append(" AND ");
            Long[] usersIds = ownersUserId.toArray(new Long[0]);
            if (usersIds != null) {
                selectionbuilder.append("(").append("ownerUserId").append(" IN (").append(TextUtils.join(",", usersIds)).append(") OR ");
            }
            for (int i = 0; i < ownersUserId.size(); i++) {
                selectionbuilder.append("invited").append(" LIKE '%;").append(ownersUserId.get(i)).append(";%'").append(i == ownersUserId.size() - 1 ? ")" : " OR ");
            }
        }
        if (!TextUtils.isEmpty(viewId) && !"-1".equalsIgnoreCase(viewId)) {
            List<String> values = ViewsCache.getValues(context, FormatsUtils.parseInt(viewId), 16);
            // A real view id (not empty and not "-1") also restricts the query to the server ids
            // that ViewsCache lists for that view.
            selectionbuilder.append(" AND serverId IN (").append(TextUtils.join(",", values)).append(")");
        }
        queryParams.setLimit(100);
        queryParams.setSelection(selectionbuilder.toString());
        return EntitiesCache.getObjects(context, queryParams);
    }

    /**
     * Looks up the company's first cached event and, if one exists, links the company's location
     * and event summary to it; with no event nothing changes.
     */
    public static void updateCompanyWithAgendaEvent(FragmentActivity context, Long companyId) {
        Agenda agendaItem = CalendarItems.getInstance().getFirstEventFromCompany(context, companyId);
        if (agendaItem != null) {
            prepareAgendaWithCompany(context, agendaItem);
        }
    }

    /**
     * model must be an Agenda. Its company fields are filled in memory from the cached company,
     * and a summary of the event is written into that company.
     */
    public static void prepareAgendaWithCompany(FragmentActivity context, IModel model) {
        Agenda item = (Agenda) model;
        if (item.getIdEmpresa() > 0) {
            Company empresa = (Company) EntitiesCache.getById(context, 1, item.getIdEmpresa());
            if (empresa != null) {
                item.setEmpresaLat(String.valueOf(empresa.getLat()));
                item.setEmpresaLon(String.valueOf(empresa.getLon()));
                item.setEmpresaGeoCoded(true);
                item.setEmpresaCP(empresa.getCp());
                item.setEmpresaDireccion(empresa.getDireccion());
                item.setEmpresaPoblacion(empresa.getPoblacion());
                item.setEmpresaProvincia(empresa.getProvincia());
                // Add Ev. Info
                //Build Agenda info
                //id####asunto####dd-MM-yyyy####hini####(4 blank fields)####usuarioNombre####sqlId
                StringBuilder sb = new StringBuilder();
                // The id and sqlId come from model and the other fields from item; both refer to
                // the same object, cast at the top of this method.
                sb.append(model.getId());
                sb.append("####");
                sb.append(item.getAsunto());
                sb.append("####");
                sb.append(FMExtensionsKt.toStringFormat(item.getStartDateTimestamp(), UtilsFunctions.dd_MM_yyyy, false));
                sb.append("####");
                sb.append(item.getHini());
                sb.append("####");
                sb.append(" ");
                sb.append("####");
                sb.append(" ");
                sb.append("####");
                sb.append(" ");
                sb.append("####");
                sb.append(" ");
                sb.append("####");
                sb.append(item.getUsuarioNombre());
                sb.append("####");
                sb.append(model.getSqlId());
                empresa.setAgendaInfoEvent(sb.toString());
                //Update Empresa
                EntitiesCache.createEntity(context, empresa, true);
            }
        }
    }

    /**
     * model must be an Agenda. The cached expediente's coordinates and address are copied into the
     * agenda in memory, and nothing is written back to the cache.
     */
    public static void prepareAgendaWithExpediente(FragmentActivity context, IModel model) {
        Agenda item = (Agenda) model;
        if (item.getIdExpediente() > 0) {
            Expediente expediente = (Expediente) EntitiesCache.getById(context, 3, item.getIdExpediente());
            if (expediente != null) {
                item.setOppLat(String.valueOf(expediente.getLat()));
                item.setOppLon(String.valueOf(expediente.getLon()));
                item.setExpedienteGeoCoded(true);
                item.setOppCP(expediente.getCp());
                item.setOppDireccion(expediente.getDireccion());
                item.setOppPoblacion(expediente.getPoblacion());
                item.setOppProvincia(expediente.getProvincia());
            }
        }
    }

    /**
     * Check Visibility Flag from a given userId
     */
    public static boolean hasVisibilityFromUser(Context context, String userId) {
        // Delegates to the Users table lookup for the given id.
        return Users.getUserVisibilityAccess(context, userId);
    }
}
