/*
 * Describes the cached accounts table: its name, the typed column definitions used for filtering
 * and sorting, and how an EntityBreadCrumb filter becomes conditions on a Selection. addSelection
 * walks the filterable column names in a fixed order and picks a comparison for each one. It then
 * adds campaign, completed-campaign, distance and saved-view conditions taken from other filter
 * keys. One lazily created instance is shared through getInstance.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.DataRange;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.ViewsCache;

import java.util.ArrayList;

public class Accounts extends Entity {

    public interface Columns {

        public static final String latitude = "latitude";
        public static final String longitude = "longitude";
        public static final String ownerUserId = "ownerUserId";
        public static final String typeId = "typeId";
        public static final String secondTypeId = "segmentId";
        public static final String state = "stateCompany";
        public static final String lastActivity = "lastActivity";
        public static final String cp = "CP";
        public static final String ownerUserId2 = "ownerUserId2";
        public static final String ownerUserId3 = "ownerUserId3";
        public static final String ownerUserId4 = "ownerUserId4";
        public static final String ownerUserId5 = "ownerUserId5";
        public static final String phone = "phone";
        public static final String phone2 = "phone2";
        public static final String cellPhone = "cellPhone";
        public static final String accountId = "accountId";
        public static final String campaignsIds = "campaignsIds";
        public static final String orderDate = "orderDate";
        public static final String orderAlpha = "orderAlpha";
        public static final String orderCreatedDate = "orderCreatedDate";

        /**
         * Sets which filter keys addSelection looks for and what getColumns reports, and its order
         * is the order in which conditions are added. Keys listed here but not handled by a
         * specific case, such as phone or latitude, fall through to an equality test.
         */
        public static final String[] all = {latitude , longitude, ownerUserId, typeId,
                secondTypeId, orderDate, orderAlpha, orderCreatedDate, state, lastActivity, cp,
                ownerUserId2, ownerUserId3, ownerUserId4, ownerUserId5,
                phone, cellPhone, phone2, campaignsIds};

    }

    public static final String NAME = "accounts";


    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getFilterColumns() {
        // Builds a SQL column-definition fragment that starts with a comma so it can follow other
        // definitions. Postal code, phones and the campaign id list are TEXT, while ids, states
        // and lastActivity are INTEGER.
        String list = ", " + Columns.typeId + " INTEGER, "
                + Columns.secondTypeId + " INTEGER, "
                + Columns.state + " INTEGER, "
                + Columns.ownerUserId + " INTEGER, "
                + Columns.ownerUserId2 + " INTEGER, "
                + Columns.ownerUserId3 + " INTEGER, "
                + Columns.ownerUserId4 + " INTEGER, "
                + Columns.ownerUserId5 + " INTEGER, "
                + Columns.lastActivity + " INTEGER, "
                + Columns.cp + " TEXT, "
                + Columns.phone + " TEXT, "
                + Columns.phone2 + " TEXT, "
                + Columns.cellPhone + " TEXT, "
                + Columns.campaignsIds + " TEXT";
        return list;
    }

    @Override
    public String getSortColumns() {
        // Uses the same leading-comma form as the filter fragment. Coordinates are NUMERIC and the
        // two order dates are DATETIME, so they compare by those types when sorting.
        String list = ", " + Columns.latitude + " NUMERIC, "
                + Columns.longitude + " NUMERIC, "
                + Columns.orderDate + " DATETIME, "
                + Columns.orderCreatedDate + " DATETIME, "
                + Columns.orderAlpha + " TEXT";
        return list;
    }

    private static Accounts instance;

    public Accounts(){
        super();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static Accounts getInstance(){
        if(instance == null) instance = new Accounts();
        return instance;
    }


    @Override
    protected Selection addSelection(EntityBreadCrumb filter, Selection sel){
        String extraValue;
        // A condition is added only for keys present in the filter, so a missing key leaves that
        // column unconstrained.
        for(String column : Accounts.Columns.all){
            if(filter.containsKey(column)) {
                extraValue = getValueFromFilter(filter, column);
                switch (column) {

                    case Columns.typeId:
                    case Columns.secondTypeId:
                    case Columns.state:
                        // Type, segment and state each take a value list and match any member of
                        // it rather than one exact value.
                        sel.addIn(column, extraValue);
                        break;

                    case Columns.orderDate:
                    case Columns.orderCreatedDate:
                        // A date filter keeps only rows strictly after the given value.
                        sel.addBigger(column, extraValue);
                        break;

                    case Columns.ownerUserId:
                        // The owner filter is tested against all five owner slots, so a row is
                        // kept when the id sits in any of them, not only in the first.
                        sel.addORMultipleColumns(new ArrayList<String>(){{
                            add(Columns.ownerUserId); add(Columns.ownerUserId2); add(Columns.ownerUserId3);
                            add(Columns.ownerUserId4); add(Columns.ownerUserId5);
                        }}, extraValue);
                        break;

                    case Columns.cp:
                        sel.addLike(column, extraValue, "");
                        break;

                    case Columns.lastActivity:
                        // The raw filter value is turned into a list of date ranges by DataRange
                        // before it is applied.
                        sel.addDataRange(column, DataRange.getDataRangeList(extraValue));
                        break;

                    default:
                        sel.addEqual(column, extraValue);
                        break;
                }
            }
        }

        setUpCampaignFilter(filter, sel);

        if(filter.containsKey("idsCampaignCompleted"))
            sel.addInRaw("serverId", getValueFromFilter(filter, "idsCampaignCompleted"));

        // The distance filter reads the keys lat and lon, not the latitude and longitude column
        // names. It is applied only when all three values are non-empty; if any one is missing, no
        // distance condition is added.
        final String filterByDistance = getValueFromFilter(filter, "filterByDistance");
        final String latitude = getValueFromFilter(filter, "lat");
        final String longitude = getValueFromFilter(filter, "lon");

        if(!TextUtils.isEmpty(filterByDistance) && !TextUtils.isEmpty(latitude)
                && !TextUtils.isEmpty(longitude)) {
            sel.addSmallerOrEqualDistance(getDistanceCOALESCE(latitude, longitude), filterByDistance);
        }

        // A viewId of "None Id" or "-1" means no saved view. Any other value limits server ids to
        // those ViewsCache holds for that view and entity type 1.
        if(filter.containsKey("viewId")
                && !filter.getString("viewId").equals("None Id")
                && !filter.getString("viewId").equals("-1")){
            sel.addIn("serverId",
                    ViewsCache.getValues(App.getAppContext(), filter.getInt("viewId"), getEntityType()));
        }

        return sel;
    }

    @Override
    public int getEntityType() {
        // Activities and Address pass this same type, 1, to EntitiesCache.getById when they look
        // up accounts.
        return 1;
    }


    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public String getDefaultSortOrder() {
        return "1";
    }
}
