/*
 * Resolves named value lists: tables of id and label entries that feed pickers and filters. The
 * instance method load looks in order at lists built in code, a static map of large lists,
 * ListOfValuesCache, and then the server through SoapManager with paging. When offline it falls
 * back to the cached copy, and it adds a "No result" placeholder entry when nothing usable comes
 * back. The static getValueList and the instance loadAsync run load on one shared background
 * thread and post the outcome to the main thread. Alongside this, a static map keeps the recently
 * chosen ids per table, persisted as JSON through Settings. Static helpers map entity and filter
 * keys to table names, pick activity-type ids, and filter lists by ids the user selected.
 */
package com.veldatia.forcemanager.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.MultiEnvironmentManager;
import com.veldatia.forcemanager.managers.SignUpManager;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.cache.ListOfValuesCache;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.joda.time.DateTime;

/**
 * Most state here is static and shared across the process: recent ids, the preloaded map and the
 * current loaded list. Only ctx and listValueHolder belong to the singleton instance.
 */
public class ValuesListManager {

    /**
     * Table names act both as cache keys and as the table argument sent to the server. A name only
     * reaches the server when loadHardcodedValueList builds nothing for it.
     */
    public static final String VIDEO_CALL_PROVIDERS_TABLE = "tblVideoCallProviders";
    public static final String TIPO_ESTADO_SALES_ORDERS = "tblestadossalesorders";
    public static final String TIPO_SALES_ORDERS = "tblTiposSalesOrders";
    public static final String TIPO_TIPOS_USUARIO = "tblTiposUsuario";
    public static final String TIPO_GESTION = "tblTiposGestion";
    public static final String TIPO_GESTION_GENERAL = "tblTiposGestionGeneral";
    public static final String TIPO_EMPRESA = "tblTiposEmpresa";
    public static final String TIPO_EMPRESAS_CALIFICACION = "tblTiposCalificacionEmpresa";
    public static final String TIPO_ESTADO_EMPRESA = "tblEstadosEmpresa";
    public static final String TIPO_EXPEDIENTE = "tblTiposExpediente";
    public static final String TIPO_ESTADO_EXPEDIENTES = "tblEstadoExpediente";
    public static final String TIPO_CURRENCY = "tblcurrency";
    public static final String TIPO_SUCURSALES = "tblSucursales";
    public static final String TIPO_COUNTRIES = "tblCountries";
    public static final String TIPO_IDIOMA = "tblTiposIdioma";
    /**
     * This name is private, but loadHardcodedValueList still builds a two-entry list for it when
     * the literal "yesno" is passed to load.
     */
    private static final String TIPO_YESNO = "yesno";
    public static final String TIPO_CAMPAÑA = "tblCampaignsTypes";
    public static final String TIPO_CAMPAIGNS_STATUS = "campaignsStatus";
    public static final String TIPO_AVISO_AGENDA = "tblAvisos";
    public static final String TIPO_ACTIVE_FALSE = "activefalse";
    public static final String TIPO_SIGNATURE = "tblTiposSignature";
    public static final String TBL_HARDCODED_INDUSTRIES = "tblHardcodedIndustries";
    public static final String TBL_HARDCODED_ROLES = "tblHardcodedRoles";
    public static final String TBL_HARDCODED_TEAM_SIZE = "tblHardcodedTeamSize";
    public static final String TASKS_DATES_FAST_FILTER_VALUELIST = "tblTasksDatesHardcoded";
    /**
     * Maps a table name to at most MAX_RECENT_VALUES ids, oldest first. loadRecentValuesMap
     * replaces it from the persisted JSON whenever it is empty.
     */
    private static Map<String, List<Integer>> recentValuesMap = new HashMap<>();
    /**
     * Holds large tables by name. insertValueListToPreloadedMap keeps the first table stored under
     * a name. Unless ignoreCache is set, load answers from this map before reading the cache.
     */
    private static Map<String, ValueListTable> preloadedValueLists = new HashMap<>();
    public static final int MAX_RECENT_VALUES = 3;
    public static final int NUM_VALUES_FOR_RECENT = 8;

    // Value lists with at least this many entries are kept in the preloaded map
    public static final int LARGE_VALUE_LIST_SIZE = 2500;

    /**
     * getInstance overwrites this on every call, so load, loadAsync and the Activity toast check
     * use whatever context was passed most recently.
     */
    private Context ctx;
    /**
     * Buffers per table that getValues fills page by page. load removes a table's buffer before
     * each server fetch, so every fetch starts again from offset zero.
     */
    private HashMap<String, List<ValueListEntry>> listValueHolder = new HashMap<>();
    private static final int MINUTES = 1;
    private static final int HOURS = 4;
    /**
     * 1 * 60 * 1000 gives 60,000 ms, one minute. isValueListForcedToDownload uses it when
     * UtilsFunctions.isDebug() is true.
     */
    private static final long EXPIRE_TIME_DEBUG = MINUTES * 60 * 1000;
    /**
     * 4 * 60 * 60 * 1000 gives 14,400,000 ms, four hours. This is the staleness threshold outside
     * debug builds.
     */
    private static final long EXPIRE_TIME = HOURS * 60 * 60 * 1000;
    /**
     * Serves as the label of the placeholder entry with id -1. load also tests whether a server
     * error message starts with this text, to tell an empty table apart from a real failure.
     */
    private static final String NO_RESULT = "No result";

    /**
     * The type keys for companies and opportunities are the same string, "idtipo". getTableName
     * decides between TIPO_EMPRESA and TIPO_EXPEDIENTE by idEntity, not by the key.
     */
    public static final String FILTER_KEY_COMPANIES_ID_TYPE = "idtipo";
    public static final String FILTER_KEY_COMPANIES_ID_STATUS = "idestadoempresa";

    public static final String FILTER_KEY_OPPORTUNITIES_ID_TYPE = "idtipo";
    public static final String FILTER_KEY_OPPORTUNITIES_ID_STATUS = "idestadoobra";

    public static final String FILTER_KEY_VIEWS = "idView";
    /**
     * Callers set and read this list. clean() empties the list object in place, while
     * clearCurrentLoadedValueList only drops the reference.
     */
    private static List<ValueList> currentLoadedValueList;

    /**
     * A single worker runs every getValueList and loadAsync task one at a time, in the order
     * submitted. One slow paged server fetch therefore delays all later requests.
     */
    private static ExecutorService processingService = Executors.newSingleThreadExecutor(); // In another thread to not to block the UI thread
    private static final Handler main = new Handler(Looper.getMainLooper()); // main thread handler


    private ValuesListManager(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Creates the instance lazily on the first call, then points it at the given context on every
     * call, so the shared object always carries the latest caller's context.
     */
    public static ValuesListManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new ValuesListManager(ctx);

        }
        instance.ctx = ctx;
        return instance;
    }

    private static ValuesListManager instance = null;
    /**
     * Builds a fresh table on every call, with labels resolved from the current strings at that
     * moment. For any name not matched here no values are assigned, and load takes an empty values
     * list to mean "not built in code" and moves on to the preloaded map.
     */
    public static ValueListTable loadHardcodedValueList(String tableToLoad) {
        ValueListTable valueListTable = new ValueListTable(tableToLoad);

        if (TIPO_AVISO_AGENDA.equals(tableToLoad)) {
            valueListTable.values = createAgendaAvisosList();
        } else if (TIPO_SIGNATURE.equals(tableToLoad)) {
            valueListTable.values = createTiposSignatureList();
        } else if (TIPO_YESNO.equals(tableToLoad)) {
            valueListTable.values = createTiposYesNoList();
        } else if (TIPO_ACTIVE_FALSE.equals(tableToLoad)) {
            valueListTable.values = createActiveFalseList();
        } else if (TIPO_CAMPAIGNS_STATUS.equals(tableToLoad)) {
            valueListTable.values = createCampaignsStatusList();
        } else if (TASKS_DATES_FAST_FILTER_VALUELIST.equals(tableToLoad)) {
            valueListTable.values = createTasksDatesFastFilterList();
        } else if(TBL_HARDCODED_INDUSTRIES.equals(tableToLoad)) {
            valueListTable.values = createHardcodedIndustriesList();
        } else if(TBL_HARDCODED_ROLES.equals(tableToLoad)) {
            valueListTable.values = createHardcodedRolesList();
        } else if (TBL_HARDCODED_TEAM_SIZE.equals(tableToLoad)) {
            valueListTable.values = createHardcodedTeamSizeList();
        }

        return valueListTable;
    }

    private static List<ValueListEntry> createHardcodedIndustriesList() {
        List<ValueListEntry> hardcodedList = new ArrayList<>();

        int idx = 0;
        // Ids come from a counter that follows enum declaration order and starts at 0. Reordering
        // or inserting INDUSTRY constants therefore changes the id stored for an existing choice.
        // The same holds for ROLE below.
        for (SignUpManager.INDUSTRY industry : SignUpManager.INDUSTRY.values()) {
            hardcodedList.add(new ValueListEntry(idx, App.getAppContext().getResources().getString(industry.getStringRes())));
            idx++;
        }

        return hardcodedList;
    }

    private static List<ValueListEntry> createHardcodedRolesList() {
        List<ValueListEntry> hardcodedList = new ArrayList<>();

        int idx = 0;
        for (SignUpManager.ROLE role : SignUpManager.ROLE.values()) {
            hardcodedList.add(new ValueListEntry(idx, App.getAppContext().getResources().getString(role.getStringRes())));
            idx++;
        }

        return hardcodedList;
    }

    /**
     * Team size ids run from 1 to 6, in the same order as the ranges shown.
     */
    private static List<ValueListEntry> createHardcodedTeamSizeList() {
        List<ValueListEntry> hardcodedList = new ArrayList<>();
        String greaterThan = ">";

        // Config hardcoded list options
        hardcodedList.add(new ValueListEntry(1, "1 (Freelance)"));
        hardcodedList.add(new ValueListEntry(2, "2-4"));
        hardcodedList.add(new ValueListEntry(3, "5-10"));
        hardcodedList.add(new ValueListEntry(4, "11-50"));
        hardcodedList.add(new ValueListEntry(5, "51-99"));
        hardcodedList.add(new ValueListEntry(6, greaterThan+"100"));

        return hardcodedList;
    }

    /**
     * Here "no" is id 0 and "yes" is id 1. The activefalse list below instead uses yes = 1 and no
     * = 2, so ids from the two tables do not mean the same thing.
     */
    private static List<ValueListEntry> createTiposYesNoList() {
        List<ValueListEntry> hardcodedList = new ArrayList<>();
        ValueListEntry noEntry = new ValueListEntry();
        noEntry.id = 0;
        noEntry.label = StringsManager.getString(App.getAppContext(), R.string.key_common_no);
        noEntry.order = 0;
        hardcodedList.add(noEntry);
        ValueListEntry yesvalue = new ValueListEntry();
        yesvalue.id = 1;
        yesvalue.label = StringsManager.getString(App.getAppContext(), R.string.key_common_yes);
        yesvalue.order = 1;
        hardcodedList.add(yesvalue);
        return hardcodedList;
    }

    private static List<ValueListEntry> createActiveFalseList() {
        List<ValueListEntry> hardcodedList = new ArrayList<>();
        ValueListEntry yesvalue = new ValueListEntry();
        yesvalue.id = 1;
        yesvalue.label = StringsManager.getString(App.getAppContext(), R.string.key_common_yes);
        yesvalue.order = 0;
        hardcodedList.add(yesvalue);
        ValueListEntry noEntry = new ValueListEntry();
        noEntry.id = 2;
        noEntry.label = StringsManager.getString(App.getAppContext(), R.string.key_common_no);
        noEntry.order = 1;
        hardcodedList.add(noEntry);
        return hardcodedList;
    }

    /**
     * Three filter choices, with ids 0, 1 and 2 equal to their order.
     */
    private static List<ValueListEntry> createCampaignsStatusList() {
        List<ValueListEntry> hardcodedList = new ArrayList<>();
        ValueListEntry noEntry = new ValueListEntry();
        noEntry.id = 0;
        noEntry.label = StringsManager.getString(App.getAppContext(), R.string.key_label_all);
        noEntry.order = 0;
        hardcodedList.add(noEntry);
        ValueListEntry yesvalue = new ValueListEntry();
        yesvalue.id = 1;
        yesvalue.label = StringsManager.getString(App.getAppContext(), R.string.key_label_see_completed_campaigns);
        yesvalue.order = 1;
        hardcodedList.add(yesvalue);

        ValueListEntry dontnclude = new ValueListEntry();
        dontnclude.id = 2;
        dontnclude.label = StringsManager.getString(App.getAppContext(), R.string.key_label_see_pending_completed_campaigns);
        dontnclude.order = 2;
        hardcodedList.add(dontnclude);
        return hardcodedList;
    }

    private static List<ValueListEntry> createTasksDatesFastFilterList() {
        List<ValueListEntry> valueListEntries = new ArrayList<>();
        // order is read from size() before each add, so the three entries get orders 0, 1 and 2,
        // matching their positions.
        valueListEntries.add(new ValueListEntry(0, StringsManager.getString(App.getAppContext(), R.string.key_label_today), valueListEntries.size()));
        valueListEntries.add(new ValueListEntry(1, StringsManager.getString(App.getAppContext(), R.string.key_label_upcoming), valueListEntries.size()));
        valueListEntries.add(new ValueListEntry(2, StringsManager.getString(App.getAppContext(), R.string.key_label_overdue), valueListEntries.size()));
        return valueListEntries;
    }

    private static List<ValueListEntry> createTiposSignatureList() {
        List<ValueListEntry> hardcodedList = new ArrayList<>();
        ValueListEntry noEntry = new ValueListEntry();
        noEntry.id = 0;
        noEntry.label = StringsManager.getString(App.getAppContext(), R.string.key_label_webview_signature);
        noEntry.order = 0;
        hardcodedList.add(noEntry);
        ValueListEntry yesvalue = new ValueListEntry();
        yesvalue.id = 1;
        yesvalue.label = StringsManager.getString(App.getAppContext(), R.string.key_label_email_signature);
        yesvalue.order = 1;
        hardcodedList.add(yesvalue);
        return hardcodedList;
    }

    /**
     * After the two leading entries, each id counts minutes before the start, matching its label.
     * For example, 60 * 24 = 1440 is one day and 60 * 24 * 7 = 10080 is one week. The orders are
     * not contiguous, and the first two entries share order 0.
     */
    private static ArrayList<ValueListEntry> createAgendaAvisosList() {
        ArrayList<ValueListEntry> hardcodedList = new ArrayList<>();
        ValueListEntry noEntry = new ValueListEntry();
        noEntry.id = -2;
        noEntry.label = StringsManager.getString(App.getAppContext(), R.string.key_placeholder_not_assignes);
        noEntry.order = 0;
        hardcodedList.add(noEntry);
        ValueListEntry noEntry2 = new ValueListEntry();
        noEntry2.id = 0;
        noEntry2.label = StringsManager.getString(App.getAppContext(), R.string.key_placeholder_time_start);
        noEntry2.order = 0;
        hardcodedList.add(noEntry2);

        // 5 min before
        ValueListEntry entry = new ValueListEntry();
        entry.id = 5;
        entry.label = 5 + " " + StringsManager.getString(App.getAppContext(), R.string.key_common_minutes) + " " + StringsManager.getString(App.getAppContext(), R.string.key_label_before);
        entry.order = 1;
        hardcodedList.add(entry);
        // 15 min before
        ValueListEntry entry3 = new ValueListEntry();
        entry3.id = 15;
        entry3.label = 15 + " " + StringsManager.getString(App.getAppContext(), R.string.key_common_minutes) + " " + StringsManager.getString(App.getAppContext(), R.string.key_label_before);
        entry3.order = 3;
        hardcodedList.add(entry3);
        // 30 min before
        ValueListEntry entry5 = new ValueListEntry();
        entry5.id = 30;
        entry5.label = 30 + " " + StringsManager.getString(App.getAppContext(), R.string.key_common_minutes) + " " + StringsManager.getString(App.getAppContext(), R.string.key_label_before);
        entry5.order = 6;
        hardcodedList.add(entry5);
        // 1 h before
        ValueListEntry entry6 = new ValueListEntry();
        entry6.id = 60;
        entry6.label = 1 + " " + StringsManager.getString(App.getAppContext(), "h") + " " + StringsManager.getString(App.getAppContext(), R.string.key_label_before);
        entry6.order = 7;
        hardcodedList.add(entry6);
        // 1 day before
        ValueListEntry entry7 = new ValueListEntry();
        entry7.id = 60 * 24;
        entry7.label = 1 + " " + StringsManager.getString(App.getAppContext(), R.string.key_common_day) + " " + StringsManager.getString(App.getAppContext(), R.string.key_label_before);
        entry7.order = 11;
        hardcodedList.add(entry7);
        // 1 week before
        ValueListEntry entry8 = new ValueListEntry();
        entry8.id = 60 * 24 * 7;
        entry8.label = 1 + " " + StringsManager.getString(App.getAppContext(), R.string.key_common_week) + " " + StringsManager.getString(App.getAppContext(), R.string.key_label_before);
        entry8.order = 13;
        hardcodedList.add(entry8);
        return hardcodedList;
    }

    /**
     * The callback always receives success true, even when the table holds only the "No result"
     * placeholder. Callers such as getValueListEntry have to inspect the entries themselves. The
     * cache is not bypassed here, and no error toast is requested.
     */
    public static void getValueList(Context ctx, String tableToLoad, boolean omitNoResult, Callback.SuccessObject<ValueListTable> callback) {
        processingService.execute(()-> { // new thread to not to block main thread
            ValueListTable valuelist = ValuesListManager.getInstance(ctx).load(tableToLoad, omitNoResult);  // this is the worker thread
            Callback.handleCallback(main, callback, true, valuelist); // send information to the UI thread
        });
    }

    /**
     * Returns "" for any idEntity not listed, and also when the field key matches no known filter
     * key. For 31 and 160 the fieldName is ignored.
     */
    public static String getTableName(int idEntity, String fieldName) {
        String tableName = "";
        switch (idEntity) {
            case 1:
                tableName = getCompaniesTableName(fieldName);
                break;
            case 3:
                tableName = getOpportunitiesTableName(fieldName);
                break;
            case 31:
                tableName = TIPO_SALES_ORDERS;
                break;
            case 160:
                tableName = TASKS_DATES_FAST_FILTER_VALUELIST;
                break;
        }
        return tableName;
    }

    private static String getCompaniesTableName(String filterKey) {
        String table = "";
        if (FILTER_KEY_COMPANIES_ID_TYPE.equals(filterKey)) {
            table = TIPO_EMPRESA;
        } else if (FILTER_KEY_COMPANIES_ID_STATUS.equals(filterKey)) {
            table = TIPO_ESTADO_EMPRESA;
        }
        return table;
    }

    private static String getOpportunitiesTableName(String filterKey) {
        String table = "";
        if (FILTER_KEY_OPPORTUNITIES_ID_TYPE.equals(filterKey)) {
            table = TIPO_EXPEDIENTE;
        } else if (FILTER_KEY_OPPORTUNITIES_ID_STATUS.equals(filterKey)) {
            table = TIPO_ESTADO_EXPEDIENTES;
        }
        return table;
    }

    /**
     * A null entry gives false. A workflow entry matches every gestion type. GENERAL relies on
     * isGeneral() alone, while every other type also requires blnIsGeneral to be non-null before
     * its own flag counts.
     */
    public static boolean isActivityEntry(ValueListEntry entry, TypeGestion gestion) {
        boolean res = false;
        if (entry != null) {
            if (entry.isWorkflow()) {
                return true;
            }
            switch (gestion) {
                case GENERAL:
                    res = entry.isGeneral();
                    break;
                case FAST_CHECKIN:
                    res = entry.blnIsGeneral != null && entry.isFastCheckin();
                    break;
                case CHECKIN:
                    res = entry.blnIsGeneral != null && entry.isCheckin();
                    break;
                case REPORT_CALL:
                    res = entry.blnIsGeneral != null && entry.isPhoneCall();
                    break;
                case VISITA:
                    res = entry.blnIsGeneral != null && entry.isVisita();
                    break;
                case VIDEOGESTION:
                    res = entry.blnIsGeneral != null && entry.isVideoGestion();
                    break;
                case VIDEOCHECKIN:
                    res = entry.blnIsGeneral != null && entry.isVideoCheckin();
                    break;
                case WHATSAPP:
                    res = entry.blnIsGeneral != null && entry.isWhatsapp();
                    break;
                default:
                    break;
            }
        }

        return res;
    }

    public enum TypeGestion {
        FAST_CHECKIN, GENERAL, REPORT_CALL, CHECKIN, VISITA, VIDEOGESTION, VIDEOCHECKIN, WHATSAPP
    }

    /**
     * Only a TIPO_GESTION table is scanned; any other table gives an empty array. Ids are kept in
     * first-seen order, without duplicates, and returned boxed as Integer inside an Object array.
     * vlt.table must be non-null.
     */
    public static Object[] getActivitiesFilteredValues(ValueListTable vlt, TypeGestion typeGestion) {
        List<Integer> added = new ArrayList<>();

        if (vlt.table.equals(ValuesListManager.TIPO_GESTION)) {
            for (ValueListEntry entry : vlt.values) {
                if (ValuesListManager.isActivityEntry(entry, typeGestion) && !added.contains(entry.id)) {
                    added.add(entry.id);
                }
            }
        }

        return added.toArray(new Object[added.size()]);
    }

    /**
     * Runs on the shared worker using this instance's current ctx. The callback reports failure
     * with an exception only when load returns null; otherwise it reports success with the table.
     */
    public void loadAsync(String tableName, Callback.SuccessObjectException callback) {
        processingService.execute(()-> { // new thread
            ValueListTable list = load(tableName, false); // doing work

            if (list != null)
                Callback.handleCallback(main, callback, true, list, null);
            else
                Callback.handleCallback(main, callback, false, list, new Exception("_Value list empty"));
        });
    }

    /**
     * Asks the server for value list configuration at most once per day, as judged by isSameDay.
     * The date is stored before the SOAP call, so a failed call is not retried until the next day.
     * shutdown() lets the one queued task finish and releases the new thread afterwards.
     */
    public void getValueListExtraFieldsConfig(Context context){
        long now = DateTime.now().getMillis();

        if (!FMExtensionsKt.isSameDay(now, Settings.getLastGetConfigValueList(context))){
            ExecutorService configExecutor = Executors.newSingleThreadExecutor();
            configExecutor.execute(() -> {
                Settings.setLastGetConfigValueList(context, now);
                SoapManager.getValuesListConfig(context);
            });
            configExecutor.shutdown();
        }
    }

    /**
     * These overloads default ignoreCache, omitNoResult and showErrorToast to false, in that
     * parameter order.
     */
    public ValueListTable load(String tableToLoad) {
        return load(tableToLoad, false, false, false);
    }

    public ValueListTable load(String tableToLoad, boolean omitNoResult) {
        return load(tableToLoad, false, omitNoResult);
    }

    public ValueListTable load(String tableToLoad, boolean ignoreCache, boolean omitNoResult) {
        return load(tableToLoad, ignoreCache, omitNoResult, false);
    }

    /**
     * @param tableName    the tablename and cache locator key
     * @param ignoreCache  ask for the server always
     * @param omitNoResult if there is an affirmative result and no result then omit the noresult adding to list, if not add it
     * @param showErrorToast show the server error message as a toast when the context is an activity
     * @return the valuelist filled with result
     */
    public ValueListTable load(String tableName, boolean ignoreCache, boolean omitNoResult, boolean showErrorToast) {
        // Lists built in code win over the preloaded map, the cache and the server, even when
        // ignoreCache is true.
        ValueListTable hardcodedVLT = loadHardcodedValueList(tableName);
        if (!hardcodedVLT.values.isEmpty()) {
            return hardcodedVLT;
        }

        if (!ignoreCache) {
            ValueListTable preloadedValuesTable = getValueListFromPreloadedMap(tableName);
            if (preloadedValuesTable != null)
                return preloadedValuesTable;
        }

        ListOfValuesCache valueListCache = ListOfValuesCache.getInstance();
        // The cache is read even when ignoreCache is set. This cached copy is the offline
        // fallback, and it also decides whether a server error adds the placeholder.
        ValueListTable valuesTable = valueListCache.getValueList(ctx, tableName);

        // A cached table of 2500 or more entries goes into the preloaded map, so the next load
        // returns it at the earlier step without reading the cache.
        saveListOnPreloadedMapIfIsLarge(valuesTable);

        // case when valueListTable is in cache: return it without asking the server
        if (!isCacheValueListEmpty(valuesTable) && !ignoreCache) {
            // With multiple environments, only branches whose ids are among the selected
            // environment ids are kept. For example, selected [3,7] and entries 1, 3, 5 leave only
            // 3.
            if (tableName.equals(ValuesListManager.TIPO_SUCURSALES) && MultiEnvironmentManager.hasMultiEnvironment(ctx)) {
                List<Integer> selectedIds = MultiEnvironmentManager.getSelectedEnvironmentIds(ctx);
                // Get only the selected valuelist filtered by id
                valuesTable.values = valuesTable.values
                        .stream()
                        .filter(valueListEntry -> selectedIds.contains(valueListEntry.id))
                        .collect(Collectors.toCollection(ArrayList::new));
            }
            return valuesTable;
        }

        // getValues fills this status object with error and errorMessage, and the branches below
        // choose their path from it.
        WebServiceStatus res = new WebServiceStatus();
        ValueListTable valueListTable = new ValueListTable(tableName);
        if (Util.isDataConnectionEnabled(ctx)) {
            // The next page is requested at offset values.size(), so the list held in
            // listValueHolder for this table is dropped first and a new one is filled. Otherwise
            // paging would start after the old entries and append to them.
            if (listValueHolder != null) {
                List<ValueListEntry> values = listValueHolder.get(tableName);
                if (values != null) {
                    listValueHolder.remove(tableName);
                }
            }

            // Pages are requested with the user language from getLanguage. The returned list is
            // the buffer held in listValueHolder.
            List<ValueListEntry> result = getValues(ctx, tableName, getLanguage(ctx), res);
            // A real failure: the message is toasted only when ctx is an Activity and the caller
            // asked for it. The toast is posted with runOnUiThread because load runs on a worker.
            // The placeholder is added only when the cache holds nothing either.
            if (res.error && !res.errorMessage.startsWith(NO_RESULT)) {
                if (ctx instanceof Activity && showErrorToast) {
                    ((Activity) ctx).runOnUiThread(() -> {
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            ToastUtils.makeText(ctx, res.errorMessage, Toast.LENGTH_LONG).show();
                        }
                    });

                }
                if (isCacheValueListEmpty(valuesTable)) {
                    setNoResultToValueListTable(valueListTable);
                }
            } else if (res.error && res.errorMessage.startsWith(NO_RESULT) && !omitNoResult) {
                setNoResultToValueListTable(valueListTable);
            } else { // result OK
                // This list is the same object held in listValueHolder until the next server fetch
                // of this table replaces it with a new list.
                valueListTable.values = result;

                // The cache now holds the fresh server list under tableName. The next load without
                // ignoreCache returns it without asking the server.
                valueListCache.setValueList(ctx, valueListTable);

                saveListOnPreloadedMapIfIsLarge(valueListTable);
            }
        } else {
            // Offline: the cached entries, if any, are copied into the new table rather than
            // handing out the cached table object itself.
            if (valuesTable.values != null){
                valueListTable.values.clear();
                valueListTable.values.addAll(valuesTable.values);
            }

            // An offline table with no cached entries gets the placeholder unless omitNoResult is
            // set.
            if (!omitNoResult && valueListTable.values != null && valueListTable.values.isEmpty()) {
                setNoResultToValueListTable(valueListTable);
            }
        }

        // The same environment filter as above, applied to server or offline results. The
        // placeholder with id -1 survives only if -1 is among the selected ids.
        if (tableName.equals(ValuesListManager.TIPO_SUCURSALES) && MultiEnvironmentManager.hasMultiEnvironment(ctx)) {
            List<Integer> selectedIds = MultiEnvironmentManager.getSelectedEnvironmentIds(ctx);
            // Get only the selected valuelist filtered by id
            valueListTable.values = valueListTable.values
                    .stream()
                    .filter(valueListEntry -> selectedIds.contains(valueListEntry.id))
                    .collect(Collectors.toCollection(ArrayList::new));
        }

        return valueListTable;
    }

    /**
     * if the incoming valueListTable is larger than the limit, is inserted on the preloaded map
     */
    private void saveListOnPreloadedMapIfIsLarge(ValueListTable valueListTable) {
        // The threshold is inclusive: 2500 entries are stored, 2499 are not.
        if (valueListTable.values.size() >= LARGE_VALUE_LIST_SIZE) {
            insertValueListToPreloadedMap(valueListTable);
        }
    }

    /**
     * The placeholder is appended after any existing entries. Its order is left at the
     * ValueListEntry default.
     */
    private void setNoResultToValueListTable(ValueListTable valueListTable) {
        ValueListEntry noResultValueListEntry = new ValueListEntry();
        noResultValueListEntry.id = -1;
        noResultValueListEntry.label = NO_RESULT;
        valueListTable.values.add(noResultValueListEntry);
    }

    private void testValueListTableEmpty() {
        ValueListTable valueListTable = new ValueListTable("PRUEBA");
        ValueListEntry noResultValueListEntry = new ValueListEntry();
        noResultValueListEntry.id = -1;
        noResultValueListEntry.label = NO_RESULT;
        valueListTable.values.add(noResultValueListEntry);
        isCacheValueListEmpty(valueListTable);
    }


    /**
     * @param displayTable displayTable the valueListTable in cache which contains NO_RESULT value
     * @return true if the ValueListTable has no values or its first value is the NO_RESULT entry
     */
    public static boolean isCacheValueListEmpty(ValueListTable displayTable) {
        // Only the first entry is checked. A list whose first entry is the placeholder counts as
        // empty even if real entries follow it. Any first entry with id -1 also counts, whatever
        // its text.
        List<ValueListEntry> values = displayTable.values;
        if (values == null || values.isEmpty()) {
            return true;
        }

        return NO_RESULT.equalsIgnoreCase(values.get(0).getValue()) || -1 == values.get(0).id;
    }

    /**
     * Synchronized on the instance, so two fetches through the same manager cannot fill
     * listValueHolder at the same time. A table's list is created here after load has dropped
     * the previous one, and kept until the next server fetch of that table.
     */
    private synchronized List<ValueListEntry> getValues(Context ctx, String tableName, String lang, WebServiceStatus res) {
        // The buffer is reused if one is still present; after load has removed it, a new empty
        // list is created and registered before paging starts.
        List<ValueListEntry> values = listValueHolder.get(tableName);
        if (values == null) {
            values = new ArrayList<>();
            listValueHolder.put(tableName, values);
        }

        requestValuesAndPaginateIfNeeded(ctx, tableName, lang, res, values);
        listValueHolder.put(tableName, values);
        return values;
    }

    /**
     * request values and paginate if it is necessary
     * if paginate, call this method again adding the values to the list until the end is reached
     */
    private void requestValuesAndPaginateIfNeeded(Context ctx, String tableName, String lang,
                                                  WebServiceStatus res, List<ValueListEntry> values) {
        // The offset is the number of entries collected so far. The first request uses 0; after a
        // first page of, say, 100 entries, the next request uses 100. The same status object is
        // passed to every page.
        InfoResult<List<ValueListEntry>> valueListResult = SoapManager.getValueList(ctx, tableName, lang, values.size(), res);
        List<ValueListEntry> result = valueListResult.getResult();

        // An empty page ends paging even if EOF is 0. Each further page adds one level of
        // recursion.
        if (!result.isEmpty()) {
            values.addAll(result);

            // paginate call action
            if (valueListResult.getEOF() == 0) {
                requestValuesAndPaginateIfNeeded(ctx, tableName, lang, res, values);
            }
        }

    }

    /**
     * Falls back to the device locale language only when Settings throws. Any other value, null
     * included, is returned as it is.
     */
    public String getLanguage(Context ctx) {
        String userLanguage = null;
        try {
            userLanguage = Settings.getUserLanguage(ctx);
        } catch (Exception e) {
            userLanguage = Locale.getDefault().getLanguage();
        }
        return userLanguage;
    }

    /**
     * @return if is necessary or not force the download, because the last sync is older than EXPIRE_TIME.
     */
    public static boolean isValueListForcedToDownload(Context ctx, String table) {
        // Has a side effect: every true result stores the current time as the table's last sync,
        // so an immediate second call returns false. For example, outside debug a sync 3 h ago
        // gives 10,800,000 < 14,400,000, so false; after 5 h it gives true and resets the time.
        try {
            long lastTime = Settings.getLastSyncDateValueList(ctx, table);
            // -1 marks a table never synced. It is recorded now and a download is forced.
            if (lastTime == -1) {
                Settings.setLastSyncDateValueList(ctx, System.currentTimeMillis(), table);
                return true;
            }
            Date lastChecked = new Date(lastTime);
            Date now = new Date();
            long timeBetween = (now.getTime() - lastChecked.getTime());
            if (timeBetween < (UtilsFunctions.isDebug() ? EXPIRE_TIME_DEBUG:EXPIRE_TIME ))
                return false;

            Settings.setLastSyncDateValueList(ctx, System.currentTimeMillis(), table);
            return true;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * En una variable se almacenan las listas de valores con los ultimos valores de cada lista usados
     */
    public static void updateRecentValuesMap(Context ctx, String table, List<Integer> selectedValueIds) {
        // Loading comes first, so the persisted entries are in memory before this table's list is
        // changed.
        loadRecentValuesMap(ctx);

        if (selectedValueIds == null || selectedValueIds.isEmpty())
            return;

        List<Integer> tableValues = recentValuesMap.get(table);

        if (tableValues == null)
            tableValues = new ArrayList<>();

        for (Integer valueItemId : selectedValueIds) {
            // Each table keeps at most MAX_RECENT_VALUES ids, with the most recent at the end.
            // An id already present is moved to the end; otherwise, when full, the oldest, at index
            // 0, is dropped. For example, [4,9,7] plus 5 gives [9,7,5], and [4,9,7] plus 9 gives
            // [4,7,9].
            if (tableValues.size() >= MAX_RECENT_VALUES || tableValues.contains(valueItemId)) {
                // The ternary yields an int, so List.remove(int) removes by position, not by
                // value.
                tableValues.remove(tableValues.contains(valueItemId) ? tableValues.indexOf(valueItemId) : 0);
            }
            tableValues.add(valueItemId);
        }
        // Changes stay in memory until saveRecentValuesMapToSharedPreferences writes the whole
        // map.
        recentValuesMap.put(table, tableValues);
    }



    public static void saveRecentValuesMapToSharedPreferences(Context ctx) {
        Gson json = new Gson();
        // Gson serialises the entire map as one JSON object keyed by table name.
        // loadRecentValuesMap reads that format back.
        Settings.setRecentValueList(ctx, json.toJson(recentValuesMap));
    }

    private static void loadRecentValuesMap(Context ctx) {
        // Reloads only when the map is empty. After clean(), the next call therefore restores the
        // persisted ids, because clean does not touch Settings.
        if (recentValuesMap == null || recentValuesMap.isEmpty()) {
            String json = Settings.getRecentValueList(ctx);
            if (!TextUtils.isEmpty(json)) {
                Type stringListType = new TypeToken<HashMap<String, List<Integer>>>(){}.getType();
                recentValuesMap = new Gson().fromJson(json, stringListType);
            } else {
                recentValuesMap = new HashMap<>();
            }
        }
    }

    /**
     * Returns the id's position in the table's recent list, where 0 is the oldest. For example,
     * [9,7,5] with id 5 gives 2. The result is -1 when the table has no entry or the id is absent.
     */
    public static int getRecentValueListIndex(Context ctx, int valueId, String table) {
        loadRecentValuesMap(ctx);

        if (recentValuesMap.containsKey(table)) {
            return recentValuesMap.get(table).indexOf(valueId);
        }

        return -1;
    }

    /**
     * Clears the static collections in place. Because currentLoadedValueList is the very list
     * passed to setCurrentLoadedValueList, the caller's list is emptied too.
     */
    public static void clean() {
        if (recentValuesMap != null)
            recentValuesMap.clear();

        if (preloadedValueLists != null)
            preloadedValueLists.clear();

        if (currentLoadedValueList != null)
            currentLoadedValueList.clear();
    }

    /**
     * Matches the entry by its label through getEntry on the loaded table. When nothing is found,
     * the callback gets false and -1. A null callback is never invoked.
     */
    public static void getIdFromValue(Context context, String table, String foreignKeyLabel, Callback.SuccessObject<Integer> callback) {
        ValuesListManager.getValueList(context, table, true, (success, valueTable)-> {

            if (success) {
                if (valueTable != null) {
                    ValueListEntry entry = valueTable.getEntry(foreignKeyLabel);

                    if (callback != null && entry != null)
                        callback.completion(true, entry.getOptionId());
                    else
                        respondFail(callback);
                } else
                    respondFail(callback);

            } else
                respondFail(callback);

        });
    }

    private static void respondFail(Callback.SuccessObject<Integer> callback) {
        if (callback != null)
            callback.completion(false, -1);
    }

    /**
     * The first table stored under a name is kept. To replace it, call removeValueListFromMap
     * first.
     */
    public static void insertValueListToPreloadedMap (ValueListTable valueListTableResult) {
        if (!preloadedValueLists.containsKey(valueListTableResult.table))
            preloadedValueLists.put(valueListTableResult.table, valueListTableResult);
    }

    /**
     * Returns null for a table not in the map, which load treats as "not preloaded".
     */
    public static ValueListTable getValueListFromPreloadedMap (String table) {
        if (preloadedValueLists.containsKey(table)) {
            return preloadedValueLists.get(table);
        } else
            return null;
    }

    public static void removeValueListFromMap(String table) {
        preloadedValueLists.remove(table);
    }

    public static void setCurrentLoadedValueList(List<ValueList> vl) {
        currentLoadedValueList = vl;
    }

    public static List<ValueList> getCurrentLoadedValueList() {
        return currentLoadedValueList;
    }

    public static void clearCurrentLoadedValueList() {
        currentLoadedValueList = null;
    }

    public static ValueListEntry getValueListEntry(Integer entryId, ValueListTable vlt) {
        ValueListEntry entry = null;

        if (vlt != null) {
            entry = vlt.getEntryId(entryId);
        }

        return entry;
    }

    /**
     * Success requires an entry with that id and non-empty text. callback must not be null, since
     * it is invoked unconditionally.
     */
    public static void getValueListEntry(Context context, String table, Integer intId, Callback.SuccessObject<ValueListEntry> callback) {
        ValuesListManager.getValueList(context, table, false, (success, valueListTable) -> {
            ValueListEntry valueListEntry = getValueListEntry(intId, valueListTable);
            callback.completion(valueListEntry != null && !TextUtils.isEmpty(valueListEntry.getValue()), valueListEntry); // conditional return for cases with "No result"
        });
    }

    public static String getValueListName(Context context, String deepLink, String fieldName) {
        // Loads the field definitions of the entity type derived from the deep link and looks the
        // field up by its lowercased name.
        Map<String, FieldEntry> allCustomFields = Settings.getAllFieldsByEntityHashMap(context, ForceManagerEntityManager.getCrudString(ForceManagerEntityManager.getEntityTypeFromDeepLink(deepLink)), false);
        FieldEntry fe = allCustomFields.get(fieldName.toLowerCase());
        // Stays "" when the field is not found.
        String valueListName = "";

        if (fe != null) {
            valueListName = fe.getValueListName();
        }
        return valueListName;
    }

    /**
     * Matches on the tag text, ignoring case, not on the constant name. For example,
     * "intEndStateType" finds blnEndState, while "blnEndState" finds nothing and gives null.
     */
    public static ValuesListEntryType getValueListEntryType(String valueListTag){

        for (ValuesListEntryType type : ValuesListEntryType.values()) {
            if (type.getTag().equalsIgnoreCase(valueListTag)) {
                return type;
            }
        }

        return null;
    }

    public enum ValuesListEntryType {
        blnIsCheckin("blnIsCheckin", TIPO_GESTION),
        blnIsVisita("blnIsVisita", TIPO_GESTION),
        blnEndState("intEndStateType", TIPO_ESTADO_EXPEDIENTES),
        win("win", TIPO_ESTADO_SALES_ORDERS);

        private String tag;
        private String defaultList;

        ValuesListEntryType(String tag, String defaultList) {
            this.tag = tag;
            this.defaultList = defaultList;
        }

        public String getTag() {
            return tag;
        }

        public String getDefaultList() {
            return defaultList;
        }
    }

    /**
     * Stores the ids of active providers only as the user filter for VIDEO_CALL_PROVIDERS_TABLE,
     * in the form filterByIdMatch reads.
     */
    public static void saveVideoCallProvidersValueList(Context context, List<VideoCallProvider> callProvidersList) {
        ArrayList<Integer> list = new ArrayList<>();

        for (VideoCallProvider vcp : callProvidersList) {
            if (vcp.isActive())
                list.add(vcp.getId());
        }

        Settings.addValueListFiltersByUser(context, VIDEO_CALL_PROVIDERS_TABLE, list);
    }

    /**
     * With no filter stored for the table, the input list itself is returned. With a stored empty
     * filter, the result is an empty list. For example, filter [2,4] over ids 1, 2, 3 keeps only
     * 2.
     */
    public static List<ValueList> filterByIdMatch(Context context, String table, List<ValueList> unfilteredValueListObjects) {
        List<Integer> appliedValueListFilters = Settings.getValueListFiltersByUser(context).get(table);
        if (appliedValueListFilters != null) {
            ArrayList<ValueList> filteredValues = new ArrayList<>();
            for (ValueList v : unfilteredValueListObjects) {
                if (appliedValueListFilters.contains(v.getId())) {
                    filteredValues.add(v);
                }
            }
            return filteredValues;
        } else
            return unfilteredValueListObjects;
    }
}
