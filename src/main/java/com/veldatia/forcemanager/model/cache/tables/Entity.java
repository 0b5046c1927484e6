/*
 * Base for the cache tables, each a singleton picked by entity type through getEntity. createTable
 * joins fixed system columns with the subclass's getFilterColumns and getSortColumns into one
 * CREATE TABLE, and createIndexes adds lookup indexes. getSelection turns a filter breadcrumb into
 * a Selection, handling system columns here and then handing the same Selection to the subclass's
 * addSelection. getSortOrder maps an orderBy code, or the subclass default, to an SQL ORDER BY
 * fragment, using helpers for server order, modification order and distance from the device.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.LocationManager;
import com.veldatia.forcemanager.model.cache.Selection;

public abstract class Entity extends Table {

    /**
     * Columns present in every entity table; getSelection walks all in this order.
     */
    public interface SystemColumns {
        String id = "_id";
        String serverId = "serverId";
        String object = "object";
        String serializationMode = "serializationMode";
        String updated = "updated";
        String serverUpdated = "serverUpdated";
        String CRUDStatus = "CRUDStatus";
        String isFollowed = "isFollowed";
        String isDeleted = "isDeleted";
        String serverOrder = "serverOrder";
        String search = "search";
        String UUID = "uuid";
        String environmentId = "environmentId";

        String[] all = {id, serverId, object, serializationMode, updated, serverUpdated, CRUDStatus, isFollowed, isDeleted, serverOrder, search, UUID, environmentId};
    }

    public static String MinDateFilter = "MinDateFilter";
    public static String MaxDateFilter = "MaxDateFilter";

    /**
     * Shared column list that subclass fragments follow directly, each starting with ", "; for
     * Documents the result is "CREATE TABLE IF NOT EXISTS documents(_id INTEGER PRIMARY KEY
     * AUTOINCREMENT, serverId INTEGER, …, environmentId INTEGER, folderId INTEGER, …, isDocument
     * INTEGER, orderDate DATETIME)".
     */
    private static final String SYSTEM_COLUMNS = ""
            + SystemColumns.id + " INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", " + SystemColumns.serverId + " INTEGER"
            + ", " + SystemColumns.object + " BLOB"
            + ", " + SystemColumns.serializationMode + " TEXT"
            + ", " + SystemColumns.updated + " DATETIME"
            + ", " + SystemColumns.serverUpdated + " DATETIME"
            + ", " + SystemColumns.CRUDStatus + " INTEGER"
            + ", " + SystemColumns.isFollowed + " INTEGER"
            + ", " + SystemColumns.isDeleted + " INTEGER"
            + ", " + SystemColumns.serverOrder + " INTEGER"
            + ", " + SystemColumns.UUID + " TEXT"
            + ", " + SystemColumns.search + " TEXT"
            + ", " + SystemColumns.environmentId + " INTEGER"
            ;

    /**
     * Returns the table singleton for an entity type, or null for any type not listed; 5 and 45,
     * 16 and 160, and 28 and 48 each share one table.
     */
    public static Entity getEntity(int entityType) {
        switch (entityType) {
            case 1:
                return Accounts.getInstance();
            case 40:
                return Billboards.getInstance();
            case 5:
            case 45:
                return Activities.getInstance();
            case 16:
            case 160:
                return CalendarItems.getInstance();
            case 2:
                return Contacts.getInstance();
            case 3:
                return Opportunities.getInstance();
            case 4:
                return Products.getInstance();
            case 31:
                return SalesOrders.getInstance();
            case 12:
                return Users.getInstance();
            case 11:
                return Documents.getInstance();
            case 9:
                return Reports.getInstance();
            case 47:
                return AnalyticsEntity.getInstance();
            case 24:
                return Pipeline.getInstance();
            case 20:
                return NotificationFM.getInstance();
            case 13:
                return Relations.getInstance();
            case 28:
            case 48:
                return EntityDocumentsTable.getInstance();
            case 35:
                return EntityForms.getInstance();
            case 34:
                return RatesProduct.getInstance();
            case 33:
                return Rates2.getInstance();
            case 37:
                return SyncErrors.getInstance();
            case 39:
                return Address.getInstance();
            case 43:
                return Campaigns.getInstance();
            case 44:
                return Goals.getInstance();
            case 38:
                return PhoneCalls.getInstance();
        }
        return null;
    }

    /**
     * IF NOT EXISTS leaves an existing table as it is, so columns added to a subclass later do not
     * reach a table that was already created.
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        //Create Table
        db.execSQL("CREATE TABLE IF NOT EXISTS " + getName()
                + "(" + SYSTEM_COLUMNS + getFilterColumns() + getSortColumns() + ")"
        );
    }

    /**
     * Index names carry the table name because SQLite index names are shared across the whole
     * database; CRUDStatus is indexed descending.
     */
    @Override
    public void createIndexes(SQLiteDatabase db) {
        //Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_ID_" + getName() + " ON " + getName() + " ("+ SystemColumns.id +")");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_SERVERID_" + getName() + " ON " + getName() + " ("+ SystemColumns.serverId +")");
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_CRUDSTATUS_" + getName() + " ON " + getName() + " ("+ SystemColumns.CRUDStatus +" desc)");
    }

    @Override
    public abstract String getName();

    public abstract String getFilterColumns();

    public abstract String[] getColumns();

    public abstract String getSortColumns();

    public abstract String getDefaultSortOrder();

    public abstract int getEntityType();

    /**
     * Conditions are added in a fixed order: the deleted flag, then system columns, then the
     * subclass's addSelection with the same filters and Selection.
     */
    public Selection getSelection(EntityBreadCrumb filters) {
        Selection selection = new Selection();

        // Rows marked deleted are hidden unless the filters name isDeleted themselves.
        if (!filters.containsKey(Entity.SystemColumns.isDeleted))
            selection.addEqual(SystemColumns.isDeleted, "0");

        for (String column : SystemColumns.all)
            if ((filters.containsKey(column))) {
                String filter = getValueFromFilter(filters, column);

                // Pipeline tables ignore the search key; others lowercase it and collapse runs of
                // whitespace to one space before addLike with a space separator, so "  Acme   Ltd"
                // becomes " acme ltd". getValueFromFilter never returns null, so replaceAll always
                // has a string.
                if (column.equals(SystemColumns.search)) {
                    if (!getName().equalsIgnoreCase(Pipeline.getInstance().getName())) {
                        if (!TextUtils.isEmpty(filter)) filter = filter.toLowerCase();

                        selection.addLike(column, filter.replaceAll("\\s+", " "), " ");
                    }
                } else if (column.equals(SystemColumns.isFollowed)) {
                    // "1" keeps rows with isFollowed above 0, "2" keeps 0 or below, and any other
                    // value adds no condition.
                    switch (filter) {
                        case "1":
                            selection.addBigger(column, "0");
                            break;
                        case "2":
                            selection.addSmallerOrEqual(column, "0");
                            break;
                    }
                } else if (column.equals(SystemColumns.environmentId)) {
                    // environmentId goes through addIn rather than an equality, with the filter
                    // value passed whole.
                    selection.addIn(column, filter);
                } else {
                    selection.addEqual(column, filter);
                }


            }

        return addSelection(filters, selection);
    }

    protected abstract Selection addSelection(EntityBreadCrumb filters, Selection selection);

    /**
     * Returns an empty mapping; subclasses may override it to list renamed columns.
     */
    public Migrate getMigrateColumnsMapping() {
        return new Migrate();
    }

    /**
     * Old column name to current column name, for tables migrated from an earlier schema.
     */
    public static class Migrate {
        /**
         * LinkedHashMap keeps mappings in the order added; adding the same old column again
         * replaces its target.
         */
        private final java.util.Map<String, String> columnMapping = new java.util.LinkedHashMap<>();

        public void addColumnMapping(String oldColumn, String newColumn) {
            columnMapping.put(oldColumn, newColumn);
        }
    }

    /**
     * Gives the column of this table that refers to a parent of the given type; 5 and 28 both map
     * to activityId, 11 to folderId, and any unlisted type yields null, which callers must handle.
     */
    public String getFilterColumnForEntity(int entityType) {
        String filterBy;
        switch (entityType) {
            case 1:
                filterBy = SharedColumns.accountId;
                break;
            case 2:
                filterBy = SharedColumns.contactId;
                break;
            case 3:
                filterBy = SharedColumns.opportunityId;
                break;
            case 5:
                filterBy = SharedColumns.activityId;
                break;
            case 11:
                filterBy = SharedColumns.folderId;
                break;
            case 28:
                filterBy = SharedColumns.activityId;
                break;
            case 31:
                filterBy = SharedColumns.salesOrderId;
                break;
            case 35:
                filterBy = Documents.Columns.entityFormId;
                break;
            case 39:
                filterBy = "idAddress";
                break;
            default:
                filterBy = null;
                break;
        }
        return filterBy;
    }

    /**
     * Returns the filter's string value for the column, or "" when it is missing or empty, so the
     * result is never null and callers test it with TextUtils.isEmpty.
     */
    protected String getValueFromFilter(EntityBreadCrumb filters, String column) {
        if (TextUtils.isEmpty(filters.getString(column)))
            return "";

        if (!TextUtils.isEmpty(filters.getString(column)))
            return filters.getString(column);
        else if (filters.getLong(column) > 0)
            return String.valueOf(filters.getLong(column));
        else if (filters.getInt(column) > 0)
            return String.valueOf(filters.getInt(column));
        return "";
    }

    /**
     * An orderBy value in the filter wins over getDefaultSortOrder, and unknown codes fall back to
     * server order; for Documents with no orderBy the default "6" reaches getCustomOrder.
     */
    public String getSortOrder(Context context, EntityBreadCrumb filter) {
        String result ="";

        String currentSortOrder;
        if(!TextUtils.isEmpty(filter.getString("orderBy"))) {
            currentSortOrder = filter.getString("orderBy");
        }
        else {
            currentSortOrder = getDefaultSortOrder();
        }
        if ("2".equals(currentSortOrder)) {
            result = SharedColumns.orderAlpha + " COLLATE NOCASE";
        } else if ("3".equals(currentSortOrder)) {
            result = SharedColumns.orderDate + " DESC";
        } else if ("101".equals(currentSortOrder)) {
            result = SharedColumns.orderCreatedDate + " DESC";
        } else if ("1".equals(currentSortOrder)) {
            // Code "1" sorts by distance from the last known location, with a missing location
            // counted as 0,0.
            final Location location = LocationManager.getLastKnownLocation(context);
            double latitud = location == null ? 0 : location.getLatitude();
            double longitud = location == null ? 0 : location.getLongitude();

            //if position unknown, order by server order
            if (latitud == 0 && longitud == 0) {
                result = getOrderByServer();
            } else {
                // A non-empty filterByDistance builds the expression from string coordinates via
                // getSortDistance, otherwise getOrderByDistance builds it from the doubles; both
                // produce the same ordering.
                if (filter.containsKey("filterByDistance") && !TextUtils.isEmpty(filter.getString("filterByDistance"))) {
                    result = getSortDistance(String.valueOf(latitud), String.valueOf(longitud));
                } else
                    result = getOrderByDistance(latitud, longitud);
            }

        } else if ("5".equals(currentSortOrder) && 3 != getEntityType()) {
            result = "" + getOrderByServerModify();
        } else if ("8".equals(currentSortOrder) ) {
            result = "" + getOrderByServerModifyOpportunities();
        } else if ("6".equals(currentSortOrder)) {
            result = getCustomOrder(filter.getPersonalizedSearchTye(), filter);
        } else if ("7".equals(currentSortOrder)) {
            result = SharedColumns.orderDate + " ASC";
        }else if ("9".equals(currentSortOrder)) {
            // Code "9" lists rows of the account from filter.getLong(1) first, as built by
            // getOrderByAccountId.
            result = "" + getOrderByAccountId(filter.getLong(1));
        } else if ("10".equals(currentSortOrder)) {
            result = "completed ASC";
        } else if ("orderId".equals(currentSortOrder)) {
            result = SharedColumns.orderId + " ASC";
        } else if ("5".equals(currentSortOrder)) {
            result = "CASE WHEN salesForecastDate < 0 THEN 1 ELSE 0 END ASC, salesForecastDate ASC";
        } else {
            result = "" + getOrderByServer();
        }

        return result;
    }

    // Subclasses provide their own custom order
    protected String getCustomOrder(int searchType, EntityBreadCrumb filter){
        return "";
    }

    /**
     * Rows of another account get -10000 and rows of this account keep their id, so DESC lists
     * this account first; for account 42, matching rows sort as 42 and the rest as -10000.
     */
    private String getOrderByAccountId(Long accountId) {
        return "CASE WHEN " + SharedColumns.accountId + " <> " + accountId + " THEN -10000" +
                " ELSE " + SharedColumns.accountId + " END DESC ";
    }

    /**
     * Newest serverUpdated first; null or negative values become -10000 and fall to the end.
     */
    private String getOrderByServerModifyOpportunities() {
        return "CASE WHEN " + Entity.SystemColumns.serverUpdated + " is null or " + Entity.SystemColumns.serverUpdated + " < 0 THEN -10000" +
                " ELSE " + Entity.SystemColumns.serverUpdated + " END DESC ";
    }

    /**
     * Ascending serverOrder, but null or negative values become -10000 and so come first.
     */
    private String getOrderByServerModify() {
        return "CASE WHEN " + Entity.SystemColumns.serverOrder + " is null or " + Entity.SystemColumns.serverOrder + " < 0 THEN -10000" +
                " ELSE " + Entity.SystemColumns.serverOrder + " END ASC ";
    }

    /**
     * Ascending serverOrder with null or negative values mapped to 10000, so they follow every row
     * whose serverOrder is below 10000.
     */
    protected String getOrderByServer() {
        return "CASE WHEN " + Entity.SystemColumns.serverOrder + " is null or " + Entity.SystemColumns.serverOrder + " < 0 THEN 10000" +
                " ELSE " + Entity.SystemColumns.serverOrder + " END ASC ";
    }

    /**
     * Orders by squared distance, dLat² + dLon²·cos²(lat), scaling longitude gaps by the device
     * latitude and skipping the square root because only the order matters. At latitude 60 cos² is
     * 0.25, so a 1° longitude gap counts like a 0.5° latitude gap. Rows with both coordinates 0 or
     * null get 20000000 and sort last.
     */
    public static String getOrderByDistance(double latitud, double longitud) {
        return " CASE WHEN COALESCE(" + Entity.SharedColumns.latitude + ",0)=0 AND COALESCE(" + Entity.SharedColumns.longitude + ",0)=0 THEN 20000000 ELSE" +
                " ((" + latitud + "" +
                " - " + Entity.SharedColumns.latitude + ")" +
                " * (" + latitud + "" +
                " - " + Entity.SharedColumns.latitude + ")" +
                " + (" + longitud + "" +
                " - " + Entity.SharedColumns.longitude + ")" +
                " * (" + longitud + "" +
                " - " + Entity.SharedColumns.longitude + ")" +
                " * " + Math.pow(Math.cos(Math.toRadians(latitud)), 2) +
                ") END ASC ";
    }

    public static String getSortDistance(String latitud, String longitud) {
        return getDistanceCOALESCE(latitud, longitud) + " END ASC";
    }

    /**
     * Same expression as getOrderByDistance but from string coordinates and with the CASE left
     * open; getSortDistance appends " END ASC", while addFilterDistance passes it on as it stands.
     * latitud must parse as a double, or Double.parseDouble throws NumberFormatException.
     */
    public static String getDistanceCOALESCE(String latitud, String longitud) {
        return "CASE WHEN COALESCE(" + Entity.SharedColumns.latitude + ",0)=0 AND COALESCE(" + Entity.SharedColumns.longitude + ",0)=0 THEN 20000000 ELSE" +
                " ((" + latitud + "" +
                " - " + Entity.SharedColumns.latitude + ")" +
                " * (" + latitud + "" +
                " - " + Entity.SharedColumns.latitude + ")" +
                " + (" + longitud + "" +
                " - " + Entity.SharedColumns.longitude + ")" +
                " * (" + longitud + "" +
                " - " + Entity.SharedColumns.longitude + ")" +
                " * " + Math.pow(Math.cos(Math.toRadians(Double.parseDouble(latitud))), 2) +
                ")";
    }

    /**
     * Adds a distance limit only when filterByDistance, lat and lon are all non-empty, handing the
     * limit and the open distance expression to addSmallerOrEqualDistance.
     */
    public Selection addFilterDistance(EntityBreadCrumb filters, Selection selection){

        String filterByDistance = getValueFromFilter(filters,"filterByDistance");
        String lat = getValueFromFilter(filters,"lat");
        String lon = getValueFromFilter(filters,"lon");

        if (!TextUtils.isEmpty(filterByDistance) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon))
            selection.addSmallerOrEqualDistance(getDistanceCOALESCE(lat, lon), filterByDistance);

        return selection;
    }

    public interface SharedColumns {
        String orderAlpha = "orderAlpha";
        String phone = "phone";
        String cellPhone = "cellPhone";
        String phoneOrCellPhone = "phoneOrCellPhone";
        String cellPhoneOpt = "cellPhoneOpt";
        String latitude = "latitude";
        String longitude = "longitude";
        String accountId = "accountId";
        String contactId = "contactId";
        String opportunityId = "opportunityId";
        String activityId = "activityId";
        String folderId = "folderId";
        String ownerUserId = "ownerUserId";
        String typeId = "typeId";
        String orderDate = "orderDate";
        String orderCreatedDate = "orderCreatedDate";
        String productId = "productId";
        String salesOrderId = "salesOrderId";
        String orderId = "orderId";
        String calendarId = "calendarId";


        String[] all = {latitude, longitude,
                accountId, contactId, opportunityId, activityId, folderId, ownerUserId, typeId,
                orderDate, orderCreatedDate, orderAlpha, productId, orderId,
                salesOrderId, phone, cellPhone, phoneOrCellPhone, cellPhoneOpt};
    }

    /**
     * Filters the comma-separated campaignsIds column by the IdCampaign value; an empty value adds
     * no condition.
     */
    protected void setUpCampaignFilter(EntityBreadCrumb filters, Selection selection) {
        String filter = getValueFromFilter(filters, "IdCampaign");
        if (!TextUtils.isEmpty(filter))
            selection.addInLikeWithSeparator("campaignsIds", filter,",");
    }
}
