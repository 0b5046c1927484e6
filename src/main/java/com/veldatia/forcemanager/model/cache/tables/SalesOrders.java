/*
 * Describes the sales order cache table: its name, extra filter and sort column definitions, the
 * filterable column list, and how a breadcrumb of filters becomes a Selection. addSelection first
 * adds one condition for each listed column found in the breadcrumb, then inclusive range
 * conditions from the separate min/max amount, order date and close date keys. replaceFakeId
 * rewrites parent ids above 1000000000 to the real ids of cached parents found by the id minus
 * that offset, then saves the changed orders through EntitiesCache.forceUpdate. One shared
 * instance is created lazily by getInstance.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.SalesOrder;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class SalesOrders extends Entity {
    private static SalesOrders mInstance;
    /**
     * Breadcrumb keys for the range filters; they are not column names, so the column loop in
     * addSelection skips them and each is read on its own afterwards.
     */
    public static String MinDateFilter = "MinDateFilter";
    public static String MaxDateFilter = "MaxDateFilter";
    public static String MinAmountFilter = "MinAmountFilter";
    public static String MaxAmountFilter = "MaxAmountFilter";
    /**
     * Unlike the other keys this one equals a column name, so its value is matched by equality
     * inside the column loop of addSelection.
     */
    public static String SalesOrdersTypeFilter = "salesOrderType";
    public static String CloseMinDateFilter = "CloseMinDateFilter";
    public static String CloseMaxDateFilter = "CloseMaxDateFilter";

    public interface Columns {
        public static final String amount = "amount";
        public static final String amountReal = "amountReal";
        public static final String archived = "archived";
        public static final String closedDate = "closedDate";
        public static final String favorite = "favorite";
        public static final String idAddress = "idAddress";
        public static final String idTarifa = "idTarifa";
        public static final String ownerUserId = "ownerUserId";
        public static final String orderDate = "orderDate";
        public static final String salesOrderType = "salesOrderType";
        public static final String salesOrderDate = "salesOrderDate";
        public static final String typeId = "typeId";
        public static final String opportunityId = "opportunityId";
        public static final String contactId = "contactId";
        public static final String accountId = "accountId";
        /**
         * Column names the filter loop walks; salesOrderDate is here as well as in the date range
         * filters, so a breadcrumb entry under that exact key adds an equality test on top of any
         * range.
         */
        public static final String[] all = {accountId, "contactId", opportunityId, ownerUserId, orderDate, typeId, salesOrderType, amount, archived, salesOrderDate, "closedDate", idTarifa, favorite, "idAddress", "amountReal"};
    }

    public static SalesOrders getInstance() {
        if (mInstance == null) {
            mInstance = new SalesOrders();
        }
        return mInstance;
    }

    @Override
    public String getName() {
        return "salesOrders";
    }

    @Override
    public String getFilterColumns() {
        // The leading comma lets this fragment be appended to another column definition list;
        // amount is stored as TEXT, while the amount range filters compare amountReal, a REAL
        // column.
        return ", accountId INTEGER, contactId INTEGER, opportunityId INTEGER, ownerUserId INTEGER, typeId INTEGER, amount TEXT, idAddress INTEGER, idTarifa TEXT, orderDate DATETIME, archived INTEGER, favorite INTEGER, closedDate DATETIME, salesOrderType INTEGER, amountReal REAL";
    }

    @Override
    public String getSortColumns() {
        return ", salesOrderDate DATETIME";
    }

    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public String getDefaultSortOrder() {
        return "3";
    }

    @Override
    protected Selection addSelection(EntityBreadCrumb breadCrumb, Selection selection) {
        // Only columns present in the breadcrumb produce a condition: typeId gets an IN test,
        // orderDate a strict greater-than, and every other column an equality.
        for (String column : Columns.all) {
            if (breadCrumb.containsKey(column)) {
                String filter = getValueFromFilter(breadCrumb, column);
                if (column.equals("typeId")) {
                    selection.addIn(column, filter);
                } else if (column.equals("orderDate")) {
                    selection.addBigger(column, filter);
                } else {
                    selection.addEqual(column, filter);
                }
            }
        }
        // An empty value adds no condition; dots are stripped before comparing, so "1.500" becomes
        // "1500" and is compared with amountReal as 1500.
        String min_amount = getValueFromFilter(breadCrumb, MinAmountFilter);
        if (min_amount.length() > 0) {
            selection.addBigggerOrEqual("amountReal", min_amount.replace(".", ""));
        }
        String max_amount = getValueFromFilter(breadCrumb, MaxAmountFilter);
        if (max_amount.length() > 0) {
            selection.addSmallerOrEqual("amountReal", max_amount.replace(".", ""));
        }
        // Order date and close date bounds include both ends, unlike the strict orderDate test in
        // the loop above.
        String min_date = getValueFromFilter(breadCrumb, MinDateFilter);
        if (min_date.length() > 0) {
            selection.addBigggerOrEqual("salesOrderDate", min_date);
        }
        String max_date = getValueFromFilter(breadCrumb, MaxDateFilter);
        if (max_date.length() > 0) {
            selection.addSmallerOrEqual("salesOrderDate", max_date);
        }
        String min_date_close = getValueFromFilter(breadCrumb, CloseMinDateFilter);
        if (min_date_close.length() > 0) {
            selection.addBigggerOrEqual("closedDate", min_date_close);
        }
        String max_date_close = getValueFromFilter(breadCrumb, CloseMaxDateFilter);
        if (max_date_close.length() > 0) {
            selection.addSmallerOrEqual("closedDate", max_date_close);
        }
        return selection;
    }

    @Override
    public void replaceFakeId(Context context) {
        // Orders whose parent ids may still carry the local offset; helper 31 is the same number
        // getEntityType returns.
        ArrayList localIds = BaseCursorHelper.getCursorHelper(31).getEntityWithFakeDependences(context);
        ArrayList<IModel> commits = new ArrayList<>();
        for (Object model : localIds) {
            SalesOrder company = (SalesOrder) model;
            // An id above 1000000000 is looked up in cache type 1 by the id minus that offset,
            // e.g. 1000000042 looks for 42; on a hit the id becomes the parent's id, on a miss it
            // stays unchanged for a later run.
            if (company.getIdCompany() > 1000000000L && company.getIdCompany() > 0L) {
                IModel parent = EntitiesCache.getById(context, 1, String.valueOf(company.getIdCompany() - 1000000000L));
                if (parent != null) {
                    company.setIdCompany(parent.getId());
                    commits.add(company);
                }
            }
            // Contact and opportunity ids follow the same rule with cache types 2 and 3; an order
            // is added to commits once for each id it changes.
            if (company.getIdContacto() > 1000000000L && company.getIdContacto() > 0L) {
                IModel parent2 = EntitiesCache.getById(context, 2, String.valueOf(company.getIdContacto() - 1000000000L));
                if (parent2 != null) {
                    company.setIdContacto(parent2.getId());
                    commits.add(company);
                }
            }
            if (company.getIdOpportunity() > 1000000000L && company.getIdOpportunity() > 0L) {
                IModel parent3 = EntitiesCache.getById(context, 3, String.valueOf(company.getIdOpportunity() - 1000000000L));
                if (parent3 != null) {
                    company.setIdOpportunity(parent3.getId());
                    commits.add(company);
                }
            }
        }
        // Called even when nothing changed, in which case the list is empty.
        EntitiesCache.forceUpdate(context, commits);
    }

    @Override
    public int getEntityType() {
        return 31;
    }
}
