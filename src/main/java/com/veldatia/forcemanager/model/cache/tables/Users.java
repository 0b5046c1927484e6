/*
 * Describes the users cache table and how filters become a Selection over it. The column loop adds
 * an equality test for each breadcrumb key naming a listed column, with orderDate as a strict
 * lower bound; then a visibility condition is chosen from the relateEntityVisibility filter.
 * getUserVisibilityAccess looks up one non-deleted user by server id and reports whether its
 * view_in_sfm value is positive. The shared instance is created lazily.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.model.cache.Selection;

public class Users extends Entity {
    private static Users mInstance;

    public interface Columns {
        public static final String orderAlpha = "orderAlpha";
        public static final String orderDate = "orderDate";
        public static final String strCellPhone = "cellPhone";
        public static final String strCellPhone2 = "cellPhoneOpt";
        public static final String tel1 = "phone";
        public static final String viewInActivities = "view_in_activities";
        public static final String viewInAgenda = "view_in_agenda";
        public static final String viewInAttendees = "view_in_attendees";
        public static final String viewInCompanies = "view_in_companies";
        public static final String viewInComputeSales = "blnsfmcomputeinsalesstats";
        public static final String viewInOpportunities = "view_in_opportunities";
        public static final String viewInSFM = "view_in_sfm";
        public static final String viewInSalesOrders = "view_in_salesorders";
        /**
         * Only these five columns are filterable by key; the view_in_* flags are reached only
         * through the visibility logic in addSelection.
         */
        public static final String[] all = {"orderDate", orderAlpha, "phone", "cellPhone", "cellPhoneOpt"};
    }

    public static Users getInstance() {
        if (mInstance == null) {
            mInstance = new Users();
        }
        return mInstance;
    }

    @Override
    public String getName() {
        return "users";
    }

    @Override
    public String getFilterColumns() {
        return "";
    }

    @Override
    public String getSortColumns() {
        // Every view_in_* flag defaults to -1, so a row inserted without one fails the "= 1"
        // visibility tests in addSelection.
        return ", orderDate DATETIME , view_in_companies INTEGER DEFAULT -1 , view_in_opportunities INTEGER DEFAULT -1 , view_in_agenda INTEGER DEFAULT -1 , view_in_activities INTEGER DEFAULT -1 , view_in_sfm INTEGER DEFAULT -1 , blnsfmcomputeinsalesstats INTEGER DEFAULT -1 , view_in_attendees INTEGER DEFAULT -1 , view_in_salesorders INTEGER DEFAULT -1 , orderAlpha TEXT, phone TEXT, cellPhone TEXT, cellPhoneOpt TEXT";
    }

    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public String getDefaultSortOrder() {
        return "2";
    }

    @Override
    protected Selection addSelection(EntityBreadCrumb breadCrumb, Selection selection) {
        for (String column : Columns.all) {
            if (breadCrumb.containsKey(column)) {
                String filter = getValueFromFilter(breadCrumb, column);
                if (column.equals("orderDate")) {
                    selection.addBigger(column, filter);
                } else {
                    selection.addEqual(column, filter);
                }
            }
        }
        // The attendees text value is checked first, ignoring case; otherwise the same key is read
        // as a number.
        if (EntityBreadCrumb.ARG_AGENDA_VIEW_ATTENDEES.equalsIgnoreCase(breadCrumb.getString("relateEntityVisibility"))) {
            selection.addEqual(Columns.viewInAttendees, "1");
        } else if (breadCrumb.existsFilterElement("relateEntityVisibility")) {
            // Each number requires one flag to equal 1, e.g. 31, the value
            // SalesOrders.getEntityType returns, requires view_in_salesorders; a number not listed
            // adds no visibility condition.
            switch (breadCrumb.getInt("relateEntityVisibility")) {
                case 1:
                    selection.addEqual(Columns.viewInCompanies, "1");
                    break;
                case 3:
                    selection.addEqual(Columns.viewInOpportunities, "1");
                    break;
                case 5:
                    selection.addEqual(Columns.viewInActivities, "1");
                    break;
                case 9:
                    selection.addEqual(Columns.viewInSFM, "1");
                    break;
                case 16:
                    selection.addEqual(Columns.viewInAgenda, "1");
                    break;
                case 31:
                    selection.addEqual(Columns.viewInSalesOrders, "1");
                    break;
            }
        } else {
            // With no visibility filter a user must both have view_in_sfm set and be counted in
            // sales stats.
            selection.addEqual(Columns.viewInSFM, "1");
            selection.addEqual(Columns.viewInComputeSales, "1");
        }
        return selection;
    }

    public static boolean getUserVisibilityAccess(Context context, String entityServerId) {
        // 12 is the value getEntityType below returns for this table.
        QueryParameters parameters = new QueryParameters(12);
        parameters.setSelection("isDeleted = ? AND serverId = ? ");
        parameters.setSelectionArgs(new String[]{"0", entityServerId});
        try {
            // Any exception, including a failed lookup, returns false, the same result as a user
            // whose view_in_sfm is 0 or below.
            Usuario user = (Usuario) EntitiesCache.getObjects(context, parameters).get(0);
            return user.getView_in_sfm() > 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public int getEntityType() {
        return 12;
    }
}
