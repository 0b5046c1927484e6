/*
 * Keeps the navigation and filter parameters passed between screens as one map from String keys to
 * String values, and can be passed through an Android Parcel. Typed setters turn numbers and flags
 * into decimal strings or "1"/"0", and the getters parse them back, giving -1, -1L or "" when a
 * key is absent. Instances can be copied, merged with another breadcrumb (the other one's values
 * win), or written to and read from a Parcel as a count followed by key/value pairs. Larger
 * payloads such as workflow bundles and quick-creation models are stored as JSON text and turned
 * back into objects with Gson only when they are read.
 */
package com.veldatia.forcemanager;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.veldatia.forcemanager.model.Relation;
import com.veldatia.forcemanager.model.quickCreation.QuickCreationResponse;
import com.veldatia.forcemanager.model.workflow.models.WorkflowBundle;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

public class EntityBreadCrumb implements Parcelable {

    private static final String LOGTAG = "EntityBreadCrumb";

    public static final int EXTRA_INFO = 10000;

    public static final String ARG_WILL_SHOW_SELECT_ITEM_LIST = "ARG_WILL_SHOW_SELECT_ITEM_LIST";
    public static final String ARG_IS_FROM_LATERAL_MENU = "isFromLateralMenu";
    public static final String CREATED_OK = "createdEntityOk";
    public static final String UPDATED_OK = "updatedEntityOk";
    public static final String DELETED_OK = "deletedEntityOk";
    public static final String CHECKIN_WITHOUT_FORM_FINALIZED = "checkinWithoutFormFinalized";
    public static final String RELATED_ENTITY_TYPE = "relatedEntityType";
    /**
     * Unlike the final keys around it, this key and the other non-final static Strings can be
     * reassigned by any code. A new value changes the key that every instance uses from then on.
     */
    public static String SKIP_PARENT_ID = "skipParentId";
    public static String PARENT_ID = "parentId";
    public static String FOLDER_ID = "folderId";
    public static final String COMES_FROM_IMPORT = "comesFromImportActivity";
    public static final String COMES_FROM_NORMAL_ACTIVITY = "comesFromNormalActivity";
    public static final String FROM_ACTIVITY = "fromActivity";
    public static String ALL_ENTITY = "all_entity";
    public static final String KEEP_LIST_FRAGMENT = "keepListFilter";
    public static final String GET_NORMAL_LIST = "getNormalList";
    public static final String IS_DOCUMENT = "isDocument";
    public static final String IS_FOLDER = "isFolder";
    public static final String LIST_REFRESH = "listRefresh";
    public static final String FAVORITE = "favorite";
    public static final String OPENED = "archived";
    public static final String SIGN_AVAILABLE = "isSignAvailable";
    public static final String CHANGE_USER = "changeUser";
    public static final String FROM_DASHBOARD = "FROM_DASHBOARD";
    public static String PRODUCT_ADDED_ID = "productFolderId";
    public static String FROM_ORDER_CRUD = "isFromOrder";
    public static String TOTAL_PRODUCTS = "totalProductsAdded";
    public static final String IS_CHECKOUT = "isCheckout";
    public static String PROD_DISCOUNT = "prodDiscount";
    public static final String ID_COMPANY_FILTER = "idCompany";
    /**
     * Holds the same text, "accountId", as FILTER_ACCOUNT_ID, so both constants read and write one
     * shared map entry.
     */
    public static final String ID_COMPANY= "accountId";
    public static final String ID_CONTACT_FILTER = "idContact";
    public static final String ID_USER_FILTER = "IdUser";
    public static final String ID_ACTIVITY_FILTER = "idActivity";
    public static final String ID_OPPORTUNITY_FILTER = "IdOpportunity";
    /**
     * Holds the same text, "opportunityId", as FILTER_OPPORTUNITY_ID, so setting either one
     * overwrites the other.
     */
    public static final String ID_OPPORTUNITY = "opportunityId";
    public static String REPORT_CONFIDENTIAL = "isConfidential";
    public static final String EVENTS_CRUD_CHECK_DATE = "eventsCrudCheckDate";
    public static final String IS_RECENTS = "isRecents";
    public static String LOAD_ENTITY_BACKGROUND = "loadEntityBackground";
    public static final String RELATED_ENTITY_USERS_VISIBILITY = "relateEntityVisibility";
    public static String REFRESH_LIST_FROM_MAP = "refreshListFromMap";
    public static final String NEED_MARGIN_TOP = "needMarginTop";
    public static final String TOP_MARING = "top_maring";
    public static final String LAST_CAMPAIGN_SHOWN_ON_SCREEN = "lastCampaignSeenId";
    public static final String CP = "CP";
    public static final String COMPANY_NAME = "companyName";
    public static final String TIPO_CONTACTO = "tipoContacto";
    public static final String ID_TIPO_CONTACTO = "idTipoContacto";

    //************************************************************************************************
    // FILTERS
    //************************************************************************************************
    public static final String ARG_FILTER = "filter";
    /**
     * setFilterSearch stores this value after running it through Util.getNormalizedString.
     * getFilterSearch returns the stored text unchanged, or "" when the key is absent.
     */
    public static final String CURRENT_FILTER_SEARCH = "searchFilter";
    public static final String CURRENT_JSON_FILTER_SEARCH = "searchJsonFilter";
    public static final String JS_FILTER_SEARCH = "jsfilter";
    // Data ordering
    public static final String ORDER_BY = "orderBy";
    public static final String ORDER_BY_ENTITY_VIEW = "orderBy_entityView";
    //************************************************************************************************
    // PRODUCTS
    //************************************************************************************************
    public static final String ID_ENVIRONMENT = "environmentId";
    public static final String ID_PRODUCTO = "productId";

    public static String IS_FROM_DETAIL = "IS_DETAIL";
    public static final String SIGN_ENTITY_FROM_ID = "SIGN_ENTITY_FROM_ID";
    public static final String SIGN_ENTITY_TYPE_FROM = "ENTITY_TYPE_FROM";
    public static String isPendingList = "isPendingList";
    public static final String SHOW_ALL = "showAll";
    /* Workflow management */
    public static String ARG_WORKFLOW_BUNDLE = "workflowBundle";
    public static String ARG_LOAD_FROM_DRAFT = "loadFromDraft";
    /* Agenda Fullcalendar */
    public static String ARG_AGENDA_VIEW_ATTENDEES = "agendaFullUsuarios";
    /* Dana */
    public static String ARG_PREVIOUS_ENTITY_ID = "previousEntityId";
    public static String ARG_PREVIOUS_ENTITY_TYPE = "previousEntityType";
    /* Dana */
    public static String ARG_IS_DANA = "isDana";

    public static final String ACTIVITY_ID = "activityId";
    public static final String ACTIVITY_TYPE_IDS = "activityTypesIds";
    public static final String ACCOUNT_TYPE = "accountType";
    public static final String ACCOUNT_CALIFICATION = "accountCalifaction";
    public static final String ACCOUNT_STATE = "accountState";
    public static final String AMOUNT = "amount";
    public static final String ACCOUNT_ACTIVIDAD = "accountActividad";

    public static final String ACTIVITY_TYPE = "activityType";
    public static final String FOLDER_NAME = "folderName";


    //Campaign Related
    public static final String CAMPAIGN = "IdCampaign";
    public static final String CAMPAIGN_USER_ID = "userIdCampaign";
    public static final String CAMPAIGN_COMPLETED = "idsCampaignCompleted";
    /**
     * Campaign statuses are kept as strings, so they must be compared as text against map values,
     * not as ints.
     */
    public static final String CAMPAIGN_STATUS_COMPLETED = "2";
    public static final String CAMPAIGN_STATUS_PENDING = "1";
    public static final String CAMPAIGN_DETAIL_COMPLETED = "Completed";




    // CRUD RELATED
    public static final String ID_TARIFA = "idTarifa";
    public static final String ID_TARIFA_CRUD = "tarifa";
    public static final String FILTER_VIEW_NAME = "viewName";
    public static final String FILTER_VIEW_ID = "viewId";
    public static final String FILTER_VIEW_CANCEL_OPTION = "Hide_cancel_option";
    public static final String CURRENT_TAB_SELECTED = "currentTabSelected";
    public static final String PERSONALIZED_SEARCH_TYPE = "personalizedSearchType";
    //FILTERS
    public static final String FILTER_ACCOUNT_ID = "accountId";
    public static final String FILTER_BY_ONE_DAY= "oneDay";
    public static final String FILTER_BY_DATE= "ffin";
    public static final String FILTER_BY_COMPLETED = "completed";
    public static final String FILTER_BY_IS_AVISO = "isAviso";
    public static final String FILTER_BY_PENDING = "pending";
    public static final String FILTER_BY_EXPIRED = "expired";
    public static final String FILTER_BY_TIME = "timeDay";
    /**
     * Uses the same key, "typeId", as SALES_ORDER_STATE, so removeTiposGestion also clears this
     * filter.
     */
    public static final String FILTER_BY_TYPE = "typeId";
    public static final String FILTER_BY_OPP_TYPE = "opportunityTypeId";
    public static final String FILTER_OPPORTUNITY_ID = "opportunityId";
    public static final String FILTER_BY_PIPELINE = "filterByPipeline";
    /**
     * Same text, "orderDate", as DATE_ORDER. Both names address one entry.
     */
    public static final String FILTER_BY_START_DATE = "orderDate";
    public static final String FILTER_BY_BEFORE_START_DATE = "beforeStartDate";
    public static final String FILTER_BY_AFTER_START_DATE = "afterStartDate";
    public static final String FILTER_VIEW_ID_GENERIC = "None Id";
    public static final String FILTER_BY_USER = "filterByUser";
    public static final String FILTER_LOAD_TASKS = "loadTasks";
    public static final String SALES_ORDER_STATE = "typeId";
    public static final String SALES_ORDER_ID = "salesOrderId";
    public static final String FILTER_BY_DISTANCE = "filterByDistance";
    public static final String FILTER_BY_DISTANCE_FORMATTED = "filterByDistanceFormatted";
    public static final String FILTER_LIMIT = "limit";
    public static final String FILTER_OFFSET= "offset";
    public static final String FILTER_MAGIC_AGENDAS= "magicAgendas";
    public static final String FILTER_ONLY_PENDING_CRUD = "CRUDStatus";
    public static final String FILTER_LATITUDE = "lat";
    public static final String FILTER_LONGITUDE = "lon";
    public static final String FILTER_BY_FOLLOW = "filterFollowItem";
    public static final String OWNER_USER_NAME = "ownerUserName";
    public static final String OWNER_USER_ID = "ownerUserId";
    public static final String OWNER_USER_ID_FORCED = "ownerIdForced";
    public static final String ORDER_BY_NAME = "OrderByName";
    public static String ORDER_STEP_2 = "ORDER_STEP_2";


    public static String VIEW_ATTENDEES = "VIEW_ATTENDEES";

    public static String CHECKIN_TYPE = "checkinType";
    public static String CONTACT_NAME = "contactName";


    // CRUD action types
    public static final String CRUD_ACTION_TYPE = "CRUD_ACTION_TYPE";
    /**
     * These codes are stored through put(String, int) as decimal strings. getCrudActionType
     * returns -1 when no action type has been set, and getCrudTypeFromCrudName never produces the
     * delete or duplicate codes.
     */
    public static final int CRUD_TYPE_CREATE = 0;
    public static final int CRUD_TYPE_UPDATE = 1;
    public static final int CRUD_TYPE_DELETE = 2;
    public static final int CRUD_TYPE_DUPLICATE = 3;
    public static String SELECT_ITEM = "selectItem";

    public static final String DATE_ORDER ="orderDate";

//////////////////////////////////////////// DOCS FILTERS ///////////////////////////////////////////////////////////////////
    public static final String DOCUMENT_BREADCUMB = "breadcumb";
    public static final String IS_FAVORITE_DOCS = "isFavoriteDocs";

    //CRUD ACTION TYPE
    @Retention(RetentionPolicy.SOURCE)
    public @interface CrudTypeDef {}

    /**
     * The only instance state. Every value, numeric ones included, lives here as a String, and all
     * getters, the copy constructor, merging and parceling work on this map alone.
     */
    HashMap<String, String> filter = new HashMap<>();

    /**
     * Returns the live map, not a copy, so changes made through it show up in this breadcrumb.
     * addFilter replaces the field, though, so a map obtained before a merge no longer tracks the
     * instance.
     */
    public HashMap<String, String> getFilterHashMap(){
        return this.filter;
    }

    public EntityBreadCrumb() {}

    /**
     * The field initializer has already created an empty map, so readFromParce fills a fresh map.
     */
    public EntityBreadCrumb(Parcel source) {
        readFromParce(source);
    }

    /**
     * createFromParcel goes through the Parcel constructor, so unparceling depends on
     * readFromParce reading entries in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){

        public EntityBreadCrumb createFromParcel(Parcel source) {
            return new EntityBreadCrumb(source);
        }

        public EntityBreadCrumb[] newArray(int size) {
            return new EntityBreadCrumb[size];
        }
    };

    /**
     * Copies the entries one by one into this instance's own map. Keys and values are immutable
     * Strings, so later puts on either breadcrumb don't affect the other. A null source gives an
     * empty breadcrumb.
     */
    public EntityBreadCrumb(EntityBreadCrumb entityBreadCrumb) {
        if (entityBreadCrumb != null) {
            for (String key : entityBreadCrumb.filter.keySet()) {
                filter.put(key, entityBreadCrumb.filter.get(key));
            }
        }
    }

    public void clearSearch() {
        if (filter != null) {
            filter.remove("search");
        }
    }

    public String getSearch() {
        // Returns the stored "search" value, or "" when absent, passed again through
        // Util.getNormalizedString.
        return Util.getNormalizedString(getString("search"));
    }

    public void setSearch(String search) {
        // A null or empty search is stored as "" rather than removed, so the "search" key exists
        // after any call to setSearch.
        if (TextUtils.isEmpty(search)) {
            search = "";
        }

        filter.put("search", Util.getNormalizedString(search));

    }

    public void clearFilterSearch() {
        filter.remove(CURRENT_FILTER_SEARCH);
    }

    public String getFilterSearch() {
        return getString(CURRENT_FILTER_SEARCH);
    }

    public void setFilterSearch(String search) {
        if (TextUtils.isEmpty(search)) {
            search = "";
        }
        filter.put(CURRENT_FILTER_SEARCH, Util.getNormalizedString(search));
    }

    public String getJsonFilterSearch() {
        return getString(CURRENT_JSON_FILTER_SEARCH);
    }

    public void setJsonFilterSearch(String jsonSearch) {
        filter.put(CURRENT_JSON_FILTER_SEARCH, jsonSearch);
    }

    public String getFilterTitle(){
        // Unlike getString, this reads the map directly and returns null when no title has been
        // set.
        return filter.get(FILTER_VIEW_NAME);
    }

    public String getFilterViewId(){
        // Gives "" instead of null when no view id is stored, matching getString's default.
        String result = filter.get(FILTER_VIEW_ID);
        if(result == null){
            result = "";
        }
        return result;
    }

    public String setFilterViewId(int viewid){
        // Returns what HashMap.put returns: the previous view id, or null when there was none.
        return filter.put(FILTER_VIEW_ID, String.valueOf(viewid));
    }

    public void setFilterTitleBreadCrumb(String title){
        filter.put(FILTER_VIEW_NAME, title);
    }

    public void hideCancelFilterImage(){
        // Only the presence of this entry matters. showCancelFilterImage hides the option again by
        // removing the key, not by storing "false".
        filter.put(FILTER_VIEW_CANCEL_OPTION,"true");
    }

    public void showCancelFilterImage(){
        filter.remove(FILTER_VIEW_CANCEL_OPTION);
    }

    /**
     * Sets the filter title, appending the given segment to the current title with " | "
     * unless a new session starts, in which case the title is replaced.
     * @param filterTitle segment to append
     */
    public void setFilterTitle(String filterTitle, boolean isNewSession){
        final String SEGMENT_DIVIDER = " | ";
        ArrayList<String> titleSegments = new ArrayList<>();
        titleSegments.add(filterTitle);
        StringBuilder filterTitleBuilder = new StringBuilder();

        // A new session drops the old title, so the only segment is the new one. Otherwise the
        // current title is put first.
        if(isNewSession)
            filter.put("viewName","");
        else
            titleSegments.add(0,getFilterTitle());

        // Empty or null segments are skipped, and the divider goes after every segment except the
        // last index. Example: title "A", new segment "B", no new session gives segments ["A","B"]
        // and the result "A | B". When no title exists, getFilterTitle gives null, that segment is
        // skipped, and the result is just "B".
        for(int i=0;i<titleSegments.size();i++){
            if(!TextUtils.isEmpty(titleSegments.get(i))){
                if((i+1) == titleSegments.size() ){
                    filterTitleBuilder.append(titleSegments.get(i));
                }
                else{
                    filterTitleBuilder.append(titleSegments.get(i)+ SEGMENT_DIVIDER);
                }
            }
        }
        // Overwrites the "" written above for a new session, so the stored title is always the
        // built string.
        filter.put("viewName", filterTitleBuilder.toString());
    }

    /**
     * Keys that are not present are ignored, so any list of keys can be passed.
     */
    public void remove(String... keys) {
        for (int i = 0; i < keys.length; i++) {
            filter.remove(keys[i]);
        }
    }

    public boolean existsFilterElement(String value){
        // True only when the key maps to a non-null, non-empty string. A key stored as "" counts
        // as absent here but present for containsKey.
        return filter.get(value) != null && filter.get(value).length() > 0;
    }

    public void setCurrentEntity(Integer entityType) {
        // Stores -1 as the entity id, the same value getCurrentEntityID returns when no id is set.
        setCurrentEntity(entityType, (long) -1);
    }

    public void setCrudActionType(@CrudTypeDef int crudType) {
        put(CRUD_ACTION_TYPE, crudType);
    }

    public int getCrudActionType() {
        return getInt(CRUD_ACTION_TYPE);
    }
    public void setCurrentEntity(Integer entityType, Long entityId) {
        // Both arguments are turned to text with toString, so a null type or id throws
        // NullPointerException here.
        filter.put("currentEntityType", entityType.toString());
        filter.put("currentEntityId", entityId.toString());

    }

    public void setCurrentEntity(Integer entityType, Long entityId, String entitySqlId) {
        filter.put("currentEntityType", entityType.toString());
        filter.put("currentEntityId", entityId.toString());
        filter.put("currentEntitySqlId", entitySqlId);

    }

    public void setCurrentEntityId(Long entityId) {
        // Stores the id as a decimal string. getCurrentEntityID parses it back with getLong.
        if (filter.containsKey("currentEntityId")) {
            filter.remove("currentEntityId");
        }
        filter.put("currentEntityId", entityId.toString());

    }
    public static final String CURRENT_ENTITY_TYPE = "currentEntityType";
    public static final String CURRENT_ENTITY_ID = "currentEntityId";
    public static final String CURRENT_ENTITY_SQL_ID = "currentEntitySqlId";


    public void setEnvironmentId(Integer environmentId) {
        // String.valueOf on a null Integer stores the text "null" rather than removing the entry.
        filter.put(ID_ENVIRONMENT, String.valueOf(environmentId));
    }

    public int getEnvironmentId() {
        return getInt(ID_ENVIRONMENT);
    }

    /**
     * Returns -1 when no personalized search type has been stored.
     */
    public int getPersonalizedSearchTye() {
        return getInt(PERSONALIZED_SEARCH_TYPE);
    }

    public void setCurrentEntityType(int currentEntityType) {
        filter.put(CURRENT_ENTITY_TYPE, String.valueOf(currentEntityType));
    }

    public Integer getCurrentEntityType() {
        // Returns -1 boxed as an Integer when no type is stored, never null.
        return getInt(CURRENT_ENTITY_TYPE);
    }

    public Integer getCurrentRelatedEntityType() {
        return getInt(RELATED_ENTITY_TYPE);
    }
    public void setCurrentRelatedEntityType(int relatedEntityType) {
        put(RELATED_ENTITY_TYPE, relatedEntityType);
    }

    public Long getCurrentEntityID() {
        return getLong(CURRENT_ENTITY_ID);
    }

    public Integer getCurrentEntity() {
        return getCurrentEntityType();
    }

    public Long getCurrentEntityId() {
        return getCurrentEntityID();
    }

    public String getCurrentSqlId() {
        return getString(CURRENT_ENTITY_SQL_ID);
    }

    public void setCurrentSqlId(String uniqueId) {
        if (filter.containsKey("currentEntitySqlId")) {
            filter.remove("currentEntitySqlId");
        }
        filter.put("currentEntitySqlId", uniqueId);
    }

    /**
     * Raw access to the map. The overloads below turn int and Long arguments into decimal strings
     * first.
     */
    public void put(String key, String value) {
        filter.put(key, value);
    }

    public void put(int key, String value) {
        filter.put(String.valueOf(key), value);
    }

    public void put(String key, int value) {
        filter.put(key, String.valueOf(value));
    }
    public void put(Integer key, Long value) {
        if (key != null) {
            if (value != null) {
                filter.put(key.toString(), value.toString());
            } else {
                // A null value is stored as "-1", the same value getLong gives for a missing key.
                // A null key stores nothing.
                filter.put(key.toString(), "-1");
            }

        }

    }

    public Integer getInt(Integer key) {
        // Integer keys are looked up by their decimal text, for example 13 becomes "13". A null
        // key throws NullPointerException.
        return getInt(key.toString());
    }

    public Integer getInt(String key) {
        // A missing key gives -1. A present key, even one holding "", is left to
        // FormatsUtils.parseInt.
        if (!filter.containsKey(key)) {
            return -1;
        }
        return FormatsUtils.parseInt(filter.get(key));
    }

    public Long getLong(Integer key) {
        return getLong(key.toString());
    }

    public Long getLong(String key) {
        if (!filter.containsKey(key)) {
            return -1L;
        }
        return FormatsUtils.parseLong(filter.get(key));
    }

    public String getString(String key) {
        // Gives "" for a missing key, so callers can't tell absent from stored-empty without
        // containsKey.
        if (!filter.containsKey(key)) {
            return "";
        }
        return filter.get(key);
    }

    public String getString(int key) {
        // First checks the map with the boxed int itself, then with its decimal string, which is
        // the form the put(int, String) overload writes. It returns "" when neither matches.
        if (filter.containsKey(key)) {
            return filter.get(key);
        }else if(filter.containsKey(String.valueOf(key))) {
            return filter.get(String.valueOf(key));
        } else {
            return "";
        }


    }

    /**
     * Only "create" and "update" are recognised, ignoring case. Anything else, null included, maps
     * to -1, since equalsIgnoreCase returns false for null.
     */
    public static @CrudTypeDef int getCrudTypeFromCrudName(String crudName) {
        if ("create".equalsIgnoreCase(crudName)) {
            return CRUD_TYPE_CREATE;
        } else if ("update".equalsIgnoreCase(crudName)) {
            return CRUD_TYPE_UPDATE;
        } else {
            return -1;
        }

    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int dest) {
        // The entry count is written first so readFromParce knows how many key/value pairs follow.
        int size = filter.size();
        out.writeInt(size);

        for (String key : filter.keySet()) {
            out.writeString(key);
            // Null values are written as "", so after a round trip through a Parcel a null entry
            // comes back as "".
            out.writeString(filter.get(key) == null ? "" : filter.get(key));
        }
    }

    public void readFromParce(Parcel in) {
        // Reads exactly the count written by writeToParcel, then one key string and one value
        // string per entry, in the same order.
        int size = in.readInt();
        for (int index = 0; index < size; index++) {
            String key = in.readString();
            String value = in.readString();
            // Entries are added to the existing map, so any key already present is overwritten by
            // the parcelled value.
            filter.put(key, value == null ? "" : value);
        }
    }

    public boolean containsKey(String key) {
        return filter.containsKey(key);
    }

    public boolean containsKey(int key) {
        // Like getString(int), this tries the boxed int and then its decimal text, so keys stored
        // with put(int, String) are found.
        if (filter.containsKey(key)) {
            return true;
        }else{
            if (filter.containsKey(String.valueOf(key))) {
                return true;
            }else{
                return false;
            }
        }
    }

    public boolean isRelations() {
        // getInt(13) looks up the key "13", which gives -1 (and so false) when it is absent.
        // getCurrentEntityType is compared by unboxing, so it never meets null here.
        return getInt(13) > 0 && getCurrentEntityType() == 1;
    }

    public void addFilter(EntityBreadCrumb breadCrumb) {
        // Works on a clone and then assigns a clone of the result. Keys from the given breadcrumb
        // replace matching ones here, other existing keys stay, and the field ends up pointing to
        // a new map.
        HashMap<String, String> tempFilters = (HashMap<String, String>) this.filter.clone();
        for (String key : breadCrumb.filter.keySet()) {
            if (this.filter.containsKey(key)) {
                tempFilters.remove(key);
            }
            tempFilters.put(key, breadCrumb.filter.get(key));
        }
        this.filter = (HashMap<String, String>) tempFilters.clone();
    }

    public void removeTiposGestion() {
        remove(SALES_ORDER_STATE);
    }

    public boolean hasFilters() {
        // Counts every entry, whatever its key. For example, with current entity type, id and sql
        // id set, any fourth entry makes this true.
        return filter.size() > 3;
    }

    /**
     * These keys are private, so a relation can only be written and cleared as a group through
     * setRelation and removeRelation.
     */
    private static final String RELATION_ID = "RelationId";
    private static final String RELATION_SQL_ID = "RelationSqlId";
    private static final String RELATION_TYPE = "RelationType";

    public void setRelation(Relation relation) {
        filter.put(RELATION_ID, String.valueOf(relation.getId()));
        filter.put(RELATION_SQL_ID, String.valueOf(relation.getSqlId()));
        filter.put(RELATION_TYPE, String.valueOf(relation.getRelationType()));
    }

    public Relation getRelation() {

        Relation relation = null;
        // Only the id and sql id are checked. The type is read as well because setRelation always
        // writes all three keys together.
        if (filter.containsKey(RELATION_ID) && filter.containsKey(RELATION_SQL_ID)) {
            relation = new Relation();
            relation.setId(Long.parseLong(filter.get(RELATION_ID)));
            relation.setSqlId(Long.parseLong(filter.get(RELATION_SQL_ID)));
            // The stored values are parsed as numbers, so a stored value that isn't numeric throws
            // NumberFormatException here.
            relation.setRelationType(Integer.valueOf(filter.get(RELATION_TYPE)));
        }
        return relation;
    }

    public void removeRelation() {
        filter.remove(RELATION_ID);
        filter.remove(RELATION_SQL_ID);
        filter.remove(RELATION_TYPE);
    }

    public void setWorkflowBundle(String workflowBundle) {
        put(ARG_WORKFLOW_BUNDLE, workflowBundle);
    }

    public void setLoadFromDraft(boolean loadFromDraft){
        // Stored as "1" or "0". getLoadFromDraft treats anything but "1", including an absent key
        // ("" from getString), as false.
        put(ARG_LOAD_FROM_DRAFT, loadFromDraft ? "1" : "0");
    }

    public boolean getLoadFromDraft(){
        return "1".equals(getString(ARG_LOAD_FROM_DRAFT));
    }

    public WorkflowBundle getWorkflowBundle() {
        String bundleJson = getString(ARG_WORKFLOW_BUNDLE);

        // A missing or empty entry gives null instead of reaching Gson. Otherwise every call
        // parses the JSON again and returns a new object.
        if (TextUtils.isEmpty(bundleJson)) {
            return null;
        }

        return new Gson().fromJson(bundleJson, WorkflowBundle.class);
    }

    public void setQuickCreationModel(String quickCreationModel) {
        put("quickCreationModel", quickCreationModel);
    }

    public QuickCreationResponse getQuickCreationResponse() {
        String quickCreationModel = getString("quickCreationModel");

        // As with the workflow bundle, an absent or empty model gives null, and each call builds a
        // new object from the stored JSON.
        if (TextUtils.isEmpty(quickCreationModel)) {
            return null;
        }

        return new Gson().fromJson(quickCreationModel, QuickCreationResponse.class);
    }

    /* Begin : Dana */
    public void setDanaEntityModel(String danaEntityModel) {
        put("danaEntityModel", danaEntityModel);
    }

    public String getDanaEntityModel() {
        String danaEntityModel = getString("danaEntityModel");

        // Turns the "" default from getString back into null, so callers only need a null check.
        if (TextUtils.isEmpty(danaEntityModel)) {
            return null;
        }

        return danaEntityModel;
    }
    /* End : Dana */

    public boolean isFromDetail(){
        // True only when the stored value parses to 1. An absent key gives -1 and so false.
        return getInt(IS_FROM_DETAIL) == 1;
    }

    public Pair<String, String> getParentEntityIfExists(){
       // The source type and id are used only when both keys are present. Only when they aren't
       // does the owner user id give the user filter pair.
       if(filter != null &&
        filter.containsKey(SIGN_ENTITY_TYPE_FROM) && filter.containsKey(SIGN_ENTITY_FROM_ID)){
           // Maps the source entity type to the id filter key of that entity
           int fromEntityType = Integer.parseInt(filter.get(SIGN_ENTITY_TYPE_FROM));
           // The stored source type is parsed with Integer.parseInt, so text that isn't numeric
           // throws NumberFormatException. Example: type "2" with id "45" returns the pair
           // ("idContact", "45").
           switch (fromEntityType){
               case 5:
                   return new Pair<>(ID_ACTIVITY_FILTER,filter.get(SIGN_ENTITY_FROM_ID));
               case 2:
                   return new Pair<>(ID_CONTACT_FILTER,filter.get(SIGN_ENTITY_FROM_ID));
               case 1:
                   return new Pair<>(ID_COMPANY_FILTER,filter.get(SIGN_ENTITY_FROM_ID));
               case 3:
                   return new Pair<>(ID_OPPORTUNITY_FILTER,filter.get(SIGN_ENTITY_FROM_ID));
               case 12:
                   return new Pair<>(ID_USER_FILTER,filter.get(SIGN_ENTITY_FROM_ID));
               default:
                   // An unlisted source type returns null at once, without falling back to the
                   // owner user id.
                   return null;
           }
       }else if (filter != null && filter.get(OWNER_USER_ID) != null){
                  return new Pair<>(ID_USER_FILTER, filter.get(OWNER_USER_ID));
       }
            return null;
    }
}
