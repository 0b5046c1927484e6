/*
 * Describes the cached activities table and turns an EntityBreadCrumb filter into Selection
 * conditions, including an order-date window and a pending-conversation filter. replaceFakeId
 * rewrites account, contact, opportunity and calendar references that hold a fake id, recognised
 * as a value above 1000000000. Each such reference becomes the id of the cached entity it points
 * to, and every activity the helper returned is written back through EntitiesCache.forceUpdate.
 * One lazily created instance is shared through getInstance.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class Activities extends Entity {

    public static interface Columns {
        public static final String accountId = "accountId";
        public static final String contactId = "contactId";
        public static final String opportunityId = "opportunityId";
        public static final String ownerUserId = "ownerUserId";
        public static final String orderDate = "orderDate";
        public static final String typeId = "typeId";
        public static final String checkinWithoutFormFinalized = "checkinWithoutFormFinalized";
        public static final String calendarId = "calendarId";
        public static final String campaignsIds = "campaignsIds";
        public static final String subtypeID = "subtypeId";
        public static final String pendingConversations = "pendingConversations";

        /**
         * Its order sets the order in which conditions are added, and any key with no specific
         * case below is compared for equality.
         */
        public static final String[] all = {accountId, contactId, opportunityId, ownerUserId, typeId,
                orderDate, checkinWithoutFormFinalized, calendarId, campaignsIds, subtypeID, pendingConversations};

    }


    @Override
    public String getName() {
        return "activities";
    }

    @Override
    public String getFilterColumns() {
        // campaignsIds is the only TEXT column in this fragment; all the others are INTEGER.
        String list = ", " + Columns.accountId + " INTEGER, "
                + Columns.contactId + " INTEGER, "
                + Columns.opportunityId + " INTEGER, "
                + Columns.ownerUserId + " INTEGER, "
                + Columns.calendarId + " INTEGER, "
                + Columns.typeId + " INTEGER, "
                + Columns.checkinWithoutFormFinalized + " INTEGER, "
                + Columns.campaignsIds + " TEXT, "
                + Columns.subtypeID + " INTEGER, "
                + Columns.pendingConversations + " INTEGER";
        return list;
    }

    @Override
    public String getSortColumns() {
        return ", " + Columns.orderDate + " DATETIME";
    }

    private static Activities instance;

    public Activities(){
        super();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static Activities getInstance(){
        if(instance == null) instance = new Activities();
        return instance;
    }


    @Override
    protected Selection addSelection(EntityBreadCrumb filter, Selection sel){
        String extraValue;
        for(String column : Activities.Columns.all){
            if(filter.containsKey(column)) {
                extraValue = getValueFromFilter(filter, column);

                switch (column){

                    case Columns.typeId :
                        // Type filtering goes to Selection.prepareTypesAndSubtypes instead of an
                        // equality test. subtypeId, which is also in the column list, still gets
                        // its own equality condition when present.
                        sel.prepareTypesAndSubtypes(extraValue);
                        break;

                    case Columns.orderDate :
                        sel.addBigger(column, extraValue);
                        break;

                    case Columns.pendingConversations:
                        // A value of 1 keeps rows with more than zero pending conversations, and 2
                        // keeps rows with zero or fewer. Any other value adds no condition.
                        switch(extraValue){

                            case "1":
                                sel.addBigger(column, "0");
                                break;

                            case "2":
                                sel.addSmallerOrEqual(column, "0");
                        }
                        break;

                    default:
                        sel.addEqual(column, extraValue);
                }
            }
        }

        // The min and max date keys bound orderDate inclusively, and an empty value leaves that
        // side open. If an orderDate key is also present, its strictly-greater condition is added
        // as well.
        extraValue = getValueFromFilter(filter, MinDateFilter);
        if(extraValue.length() > 0) sel.addBigggerOrEqual(Columns.orderDate, extraValue);

        extraValue = getValueFromFilter(filter, MaxDateFilter);
        if(extraValue.length() > 0) sel.addSmallerOrEqual(Columns.orderDate, extraValue);

        setUpCampaignFilter(filter, sel);

        // A viewId of "None Id" or "-1" means no saved view. Any other value limits server ids to
        // those ViewsCache holds for that view and entity type 5.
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
        return 5;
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
    public void replaceFakeId(Context context){
        // The cursor helper is fetched with 5, the same value getEntityType returns, and its
        // result is cast to a list of model Activities.
        BaseCursorHelper helper = BaseCursorHelper.getCursorHelper(5);
        ArrayList<com.veldatia.forcemanager.model.Activities> modified =
                (ArrayList<com.veldatia.forcemanager.model.Activities>) helper.getEntityWithFakeDependences(context);
        com.veldatia.forcemanager.model.Activities activity;
        IModel accountModified;
        IModel contactModified;
        IModel opportunityModified;
        IModel calendarModified;
        ArrayList<IModel> forcedUpdate = new ArrayList<>();
        for(int index = 0; index < modified.size(); index++){
            activity = modified.get(index);
            // An id above 1000000000 marks a fake account reference. The offset is removed and the
            // rest is looked up under type 1; for example, 1000000042 is looked up as "42". If a
            // cached account is found, its id replaces the fake one; otherwise the fake id stays.
            if(activity.getIdEmpresa() != null
                    && activity.getIdEmpresa() > 1000000000L && activity.getIdEmpresa() > 0) {
                accountModified =
                        EntitiesCache.getById(context, 1,
                                String.valueOf(activity.getIdEmpresa() - 1000000000L));
                if(accountModified != null) activity.setIdEmpresa(accountModified.getId());
            }

            // The contact reference follows the same offset rule and is looked up under entity
            // type 2.
            if(activity.getIdContacto() != null
                    && activity.getIdContacto() > 1000000000L && activity.getIdContacto() > 0) {
                contactModified =
                        EntitiesCache.getById(context, 2,
                                String.valueOf(activity.getIdContacto() - 1000000000L));
                if(contactModified != null) activity.setIdContacto(contactModified.getId());
            }

            // The opportunity reference follows the same offset rule and is looked up under entity
            // type 3.
            if(activity.getIdExpediente() != null
                    && activity.getIdExpediente() > 1000000000L && activity.getIdExpediente() > 0) {
                opportunityModified =
                        EntitiesCache.getById(context, 3,
                                String.valueOf(activity.getIdExpediente() - 1000000000L));
                if(opportunityModified != null) activity.setIdExpediente(opportunityModified.getId());
            }

            // The calendar reference follows the same offset rule and is looked up under entity
            // type 16.
            if(activity.getIdCalendar() > 1000000000L && activity.getIdCalendar() > 0) {
                calendarModified =
                        EntitiesCache.getById(context, 16,
                                String.valueOf(activity.getIdCalendar() - 1000000000L));
                if(calendarModified != null) activity.setIdCalendar(calendarModified.getId());
            }
            // Every activity is queued, whether or not any of its references changed.
            forcedUpdate.add(activity);
        }
        // All queued activities are written in one forceUpdate call after the loop.
        EntitiesCache.forceUpdate(context, forcedUpdate);
    }
}
