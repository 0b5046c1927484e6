/*
 * Describes the cached opportunities table for entity type 3 and turns a breadcrumb filter into a
 * Selection. addSelection first maps each key in Columns.all to an equality, IN, range or
 * multi-column condition. It then adds optional amount, probability and date bounds held under
 * separate filter keys, plus a distance limit and a saved-view restriction. replaceFakeId resolves
 * opportunities whose company still has a fake id against entity type 1 and saves back those it
 * resolves. getCustomOrder ranks one account's opportunities first.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class Opportunities extends Entity {
    public static final String NAME = "opportunities";

    /**
     * This is the same string as Columns.opportunityTypeId, so the filter key and the column name
     * are one value.
     */
    public static final String TypeExpId = "opportunityTypeId";

    /**
     * These are filter keys, not columns. Their values bound amount, probabilityId,
     * salesForecastDate and orderCreatedDate in addSelection.
     */
    public static final String MinProbabilityFilter = "MinProbabilityFilter";
    public static final String MaxProbabilityFilter = "MaxProbabilityFilter";
    public static final String MinAmountFilter = "MinAmountFilter";
    public static final String MaxAmountFilter = "MaxAmountFilter";

    public static final String salesForecastMinDateFilter = "salesForecastMinDateFilter";
    public static final String salesForecastMaxDateFilter = "salesForecastMaxDateFilter";
    public static final String createdMinDateFilter = "createdMinDateFilter";
    public static final String createdMaxDateFilter = "createdMaxDateFilter";

    private static Opportunities mInstance = null;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static Opportunities getInstance() {
        if (mInstance == null) {
            mInstance = new Opportunities();
        }
        return mInstance;
    }

    public Opportunities() {

    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Returns the table name with a suffix, giving opportunities_AccountId/#.
     */
    public String getPathItemByAccountId() {
        return getName() + "_AccountId/#";
    }

    /**
     * Only opportunities that have a company model are tried. For example, company id 1000000015
     * is looked up as 15 in entity type 1, and if found, its real id is set as the first company.
     * Opportunities whose company is not found are left out of the update list and are not written
     * back.
     */
    @Override
    public void replaceFakeId(Context context) {
        // Actualizo expedientes que tenian la empresa en fake
        ArrayList<Expediente> expedientes = (ArrayList<Expediente>) BaseCursorHelper.getCursorHelper(3).getEntityWithFakeDependences(context);
        ArrayList<IModel> updateExpedientes = new ArrayList<IModel>();

        for (Expediente e : expedientes) {
            if (e.getEmpresaModel() != null) {
                IModel emp = EntitiesCache.getById(context, 1, String.valueOf(e.getEmpresaModel().getId() - 1000000000L));
                if (emp != null) {
                    e.setIdEmpresa1(emp.getId());
                    updateExpedientes.add(e);
                }
            }
        }
        // ActualizoTodo
        EntitiesCache.forceUpdate(context, updateExpedientes);
    }

    @Override
    public String getFilterColumns() {
        // accountId2 and accountId3 let one account filter match any of three account slots.
        // idOwnersExtra is the second column passed with ownerUserId to addEqualORLike.
        return ", accountId INTEGER, accountId2 INTEGER, accountId3 INTEGER, ownerUserId INTEGER, idOwnersExtra TEXT, typeId INTEGER, probabilityId INTEGER, amount NUMERIC, opportunityTypeId INTEGER";
    }

    @Override
    public String getSortColumns() {
        // The fragment starts with a comma, so it must follow other column definitions.
        return ", latitude NUMERIC, longitude NUMERIC, orderDate DATETIME, orderAlpha TEXT, salesForecastDate DATETIME, orderCreatedDate DATETIME";
    }

    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public String getDefaultSortOrder() {
        return String.valueOf(8);
    }

    @Override
    protected String getCustomOrder(int orderingByDistances, EntityBreadCrumb parameters) {
        // Rows whose accountId equals the breadcrumb's value at key 1 score 999999 and all others
        // score 1, so DESC puts that account's opportunities first. With account 42, a row for 42
        // sorts above a row for 7.
        return " CASE WHEN accountId = " + parameters.getString(1) + " THEN 999999 ELSE 1 END DESC ";
    }

    @Override
    protected Selection addSelection(EntityBreadCrumb filter, Selection userSelection) {
        for (String key : Columns.all) {
            if (filter.containsKey(key)) {
                String value = getValueFromFilter(filter, key);
                // typeId goes to addIn, so its value may carry several ids. The three date columns
                // go to addBigger.
                if (key.equals(Columns.typeId))
                    userSelection.addIn(key, value);
                else if (key.equals(Columns.orderDate) || key.equals(Columns.salesForecastDate) || key.equals(Columns.orderCreatedDate))
                    userSelection.addBigger(key, value);
                else {
                    // In this branch, ownerUserId is matched against both ownerUserId and
                    // idOwnersExtra. opportunityTypeId is skipped when its filter value is a
                    // substring of "-1", such as "-1" itself; otherwise it goes to addIn.
                    // accountId fans out over three columns, and any other key becomes an
                    // equality.
                    if (key.equals(Columns.ownerUserId))
                        userSelection.addEqualORLike(Columns.ownerUserId, Columns.idOwnersExtra, value);
                    /* Filtro de tipos de expediente */
                    else if (key.equals(Columns.opportunityTypeId) && !"-1".contains(filter.getString(Opportunities.TypeExpId)))
                        userSelection.addIn(Opportunities.Columns.opportunityTypeId, filter.getString(Opportunities.TypeExpId));
                    else if (key.equals(Columns.accountId)) {
                        //El filtro de cuenta se aplica a todos los campos de cuentas
                        userSelection.addORMultipleColumns(new ArrayList<String>() {{
                            // An opportunity matches when the account sits in any of accountId,
                            // accountId2 or accountId3.
                            add(Columns.accountId);
                            add(Columns.accountId2);
                            add(Columns.accountId3);
                        }}, value);
                    } else
                        userSelection.addEqual(key, value);
                }
            }
        }

        // Dots are stripped before the value is used, so a minimum amount of 1.500 becomes 1500.
        // The bound is added only when the value is non-empty.
        String opportunityMinAmount = getValueFromFilter(filter, MinAmountFilter);
        if (opportunityMinAmount.length() > 0)
            userSelection.addBigggerOrEqual(Columns.amount, opportunityMinAmount.replace(".", ""));

        String opportunityMaxAmount = getValueFromFilter(filter, MaxAmountFilter);
        if (opportunityMaxAmount.length() > 0)
            userSelection.addSmallerOrEqual(Columns.amount, opportunityMaxAmount.replace(".", ""));

        // Probability bounds are stripped of dots the same way and are applied to probabilityId.
        String opportunityMinProbability = getValueFromFilter(filter, MinProbabilityFilter);
        if (opportunityMinProbability.length() > 0)
            userSelection.addBigggerOrEqual(Columns.probabilityId, opportunityMinProbability.replace(".", ""));

        String opportunityMaxProbability = getValueFromFilter(filter, MaxProbabilityFilter);
        if (opportunityMaxProbability.length() > 0)
            userSelection.addSmallerOrEqual(Columns.probabilityId, opportunityMaxProbability.replace(".", ""));

        // Date bounds are passed unchanged to the min and max calls, each only when non-empty.
        String opportunitySalesForecastMin = getValueFromFilter(filter, salesForecastMinDateFilter);
        if (opportunitySalesForecastMin.length() > 0)
            userSelection.addBigggerOrEqual(Columns.salesForecastDate, opportunitySalesForecastMin);

        String opportunitySalesForecastMax = getValueFromFilter(filter, salesForecastMaxDateFilter);
        if (opportunitySalesForecastMax.length() > 0)
            userSelection.addSmallerOrEqual(Columns.salesForecastDate, opportunitySalesForecastMax);

        String opportunityCreatedMin = getValueFromFilter(filter, createdMinDateFilter);
        if (opportunityCreatedMin.length() > 0)
            userSelection.addBigggerOrEqual(Columns.orderCreatedDate, opportunityCreatedMin);

        String opportunityCreatedMax = getValueFromFilter(filter, createdMaxDateFilter);
        if (opportunityCreatedMax.length() > 0)
            userSelection.addSmallerOrEqual(Columns.orderCreatedDate, opportunityCreatedMax);


        /* Filtro por distancia */
        userSelection = addFilterDistance(filter, userSelection);
        // After addFilterDistance, a second distance limit is added only when filterByDistance,
        // lat and lon are all non-empty. The expression from getDistanceCOALESCE(lat, lon) is
        // compared with filterByDistance.
        String filterByDistance = getValueFromFilter(filter, "filterByDistance");
        String lat = getValueFromFilter(filter, "lat");
        String lon = getValueFromFilter(filter, "lon");

        if (!TextUtils.isEmpty(filterByDistance) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
        	userSelection.addSmallerOrEqualDistance(getDistanceCOALESCE(lat, lon), filterByDistance);
        }

        // A view limits results to the serverIds that ViewsCache returns for that view and entity
        // type 3. The values None Id and -1 mean no view is applied.
        if (filter.containsKey("viewId") && !filter.getString("viewId").equals("None Id") && !filter.getString("viewId").equals("-1")) {
            userSelection.addIn("serverId", ViewsCache.getValues(App.getAppContext(), filter.getInt("viewId"), this.getEntityType()));
        }

        return userSelection;
    }

    @Override
    public int getEntityType() {
        return 3;
    }

    public interface Columns {
        static final String latitude = "latitude";
        static final String longitude = "longitude";
        static final String accountId = "accountId";
        static final String ownerUserId = "ownerUserId";
        static final String orderDate = "orderDate";
        static final String orderAlpha = "orderAlpha";
        static final String typeId = "typeId";
        static final String probabilityId = "probabilityId";
        static final String amount = "amount";

        static final String accountId2 = "accountId2";
        static final String accountId3 = "accountId3";

        static final String idOwnersExtra = "idOwnersExtra";
        static final String opportunityTypeId = "opportunityTypeId";
        static final String salesForecastDate = "salesForecastDate";
        static final String orderCreatedDate = "orderCreatedDate";



        /**
         * addSelection visits keys in this order. A key absent from this list is never filtered
         * through the loop, only through the separate bound keys.
         */
        static final String[] all = {latitude, longitude, accountId, ownerUserId, orderDate, orderAlpha, typeId, probabilityId, amount, accountId2, accountId3, idOwnersExtra, opportunityTypeId, salesForecastDate, orderCreatedDate};
    }

}
