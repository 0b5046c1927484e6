/*
 * Defines the local cache table for calendar items: the typed columns its rows carry, how list
 * queries are filtered and ordered, and how rows that point at locally created records are
 * remapped to real ids. The base Entity calls these overrides with an EntityBreadCrumb whose keys
 * choose the filters that addSelection turns into conditions on a shared Selection. The view id
 * passed to getCustomOrder is compared with PERSONALIZED_TYPE ordinals. getFirstEventFromCompany
 * is a separate query that reads the cache through EntitiesCache with hand-written SQL.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Agenda;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.QueryParameters;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class CalendarItems extends Entity {

    /**
     * Shared instance created by the first getInstance call and returned by every later call.
     */
    private static CalendarItems mInstance;
    /**
     * The two columns OR-ed together when an owner filter is forced, so a value can match either
     * the owner or an invitee.
     */
    private ArrayList<String> arrayOwnerUserId;

    public CalendarItems() {
        arrayOwnerUserId = new ArrayList();
        arrayOwnerUserId.add(Columns.ownerUserId);
        arrayOwnerUserId.add(Columns.invited);
    }

    public static CalendarItems getInstance() {
        if (mInstance == null) {
            mInstance = new CalendarItems();
        }
        return mInstance;
    }

    /**
     * These constants are compared by ordinal against view ids, so reordering them changes which
     * view id gets which ordering.
     */
    public enum PERSONALIZED_TYPE {DAY_VIEW, MONTH_VIEW, BOTH_VIEW, TASKS_VIEW}

    @Override
    public String getName() {
        return "calendarItems";
    }

    /**
     * Returns a column-definition fragment that begins with a comma so it can be appended after
     * the table's other columns; these names must match Columns because addSelection filters on
     * them.
     */
    @Override
    public String getFilterColumns() {

        String sql = ", " + Columns.accountId + " INTEGER"
                + ", " + Columns.contactId + " INTEGER"
                + ", " + Columns.opportunityId + " INTEGER"
                + ", " + Columns.activityId + " INTEGER"
                + ", " + Columns.ownerUserId + " INTEGER"
                + ", " + Columns.invited + " INTEGER"
                + ", " + Columns.typeId + " INTEGER"
                + ", " + Columns.endTime + " DATETIME"
                + ", " + Columns.startTime + " DATETIME"
                + ", " + Columns.isAviso + " INTEGER"
                + ", " + Columns.recurrence + " TEXT";

        return sql;
    }

    @Override
    public String getSortColumns() {

        String sql = ", " + Columns.orderDate + " DATETIME";

        return sql;
    }

    /**
     * BOTH_VIEW (ordinal 2) sorts by typeId descending and then by orderDate within each type;
     * every other view id sorts by orderDate alone.
     */
    @Override
    protected String getCustomOrder(int viewId, EntityBreadCrumb data) {
        super.getCustomOrder(viewId, data);

        if (viewId == PERSONALIZED_TYPE.BOTH_VIEW.ordinal()) {
            return Columns.typeId + " DESC , " + Columns.orderDate + " ASC";
        } else {
            return Columns.orderDate + " ASC";
        }
    }

    /**
     * Fetches calendar items whose references still hold offset ids, rewrites each reference whose
     * lookup succeeds, and writes all fetched items back in one forceUpdate call. Example:
     * idEmpresa 1000000042 looks up id "42" with type 1 and takes the found entity's id; if
     * nothing is found the offset id stays.
     */
    @Override
    public void replaceFakeId(Context context) {
        ArrayList<Agenda> calendarItems = (ArrayList<Agenda>) BaseCursorHelper.getCursorHelper(16).getEntityWithFakeDependences(context);
        ArrayList<IModel> entitiesToUpdate = new ArrayList<>();

        // Fake (locally created) ids are offset by 1000000000; swap them for the real ids
        for (Agenda item : calendarItems) {

            // Only ids above the offset are remapped; the same subtraction and lookup repeat for
            // idExpediente with type 3 and for idGestion with type 5.
            if (item.getIdEmpresa() > 0 && item.getIdEmpresa() > 1000000000L && item.getIdEmpresa() > 0) {
                IModel Account = EntitiesCache.getById(context, 1, String.valueOf(item.getIdEmpresa() - 1000000000L));
                if (Account != null) {
                    item.setIdEmpresa(Long.valueOf(Account.getId()));
                }
            }

            if (item.getIdExpediente() > 0 && item.getIdExpediente() > 1000000000L && item.getIdExpediente() > 0) {
                IModel contact = EntitiesCache.getById(context, 3, String.valueOf(item.getIdExpediente() - 1000000000L));
                if (contact != null) {
                    item.setIdExpediente(Long.valueOf(contact.getId()));
                }
            }

            // idGestion is a boxed Long, so it is null-checked before the comparison.
            if (item.getIdGestion() != null)
                if (item.getIdGestion() > 1000000000L && item.getIdGestion() > 0) {
                    IModel activity = EntitiesCache.getById(context, 5, String.valueOf(item.getIdGestion().longValue() - 1000000000L));
                    if (activity != null) {
                        item.setIdGestion(Long.valueOf(activity.getId()));
                    }
                }

            // Every fetched item is queued, including those where no lookup succeeded, so those
            // are written back unchanged.
            entitiesToUpdate.add(item);
        }

        EntitiesCache.forceUpdate(context, entitiesToUpdate);
    }

    @Override
    public String[] getColumns() {

        String[] columns = Columns.all;

        return columns;
    }

    @Override
    public String getDefaultSortOrder() {
        return "7";
    }

    /**
     * Walks Columns.all and, for each column present as a breadcrumb key, adds a condition built
     * from getValueFromFilter; the special keys handled after the loop then add card, date and
     * view filters to the same selection.
     */
    @Override
    protected Selection addSelection(EntityBreadCrumb data, Selection selection) {
        String value = "";
        String column = "";
        for (String c : Columns.all) {
            if (data.containsKey(c)) {
                value = getValueFromFilter(data, c);
                column = c;

                switch (column) {
                    // contactId may hold several ids joined by ";", so it uses the separator-aware
                    // like match.
                    case Columns.contactId: {
                        selection.addInLikeWithSeparator(Columns.contactId, value, ";");
                        break;
                    }
                    case Columns.typeId: {
                        selection.addIn(column, value);
                        break;
                    }
                    // A lower bound on orderDate applies only when no day filter is set, because
                    // the timeDay and oneDay branches below bound startTime or endTime from the
                    // same orderDate value instead.
                    case Columns.orderDate: {
                        if (!data.existsFilterElement("oneDay") && !data.existsFilterElement("timeDay"))
                            selection.addBigger(column, value);
                        break;
                    }
                    // If neither filterByUser nor ownerIdForced is "1", an ownerUserId key adds no
                    // condition at all; filterByUser matches ";"-separated ids against ownerUserId
                    // or invited.
                    case Columns.ownerUserId: {
                        if ("1".equals(data.getString("filterByUser")))
                            selection.addInORLikeMultipleIds(Columns.ownerUserId, Columns.invited, value, ";");
                        else if (data.containsKey("ownerIdForced") && "1".equalsIgnoreCase(data.getString("ownerIdForced")))
                            selection.addORMultipleColumns(arrayOwnerUserId, value);
                        break;
                    }
                    default: {
                        selection.addEqual(column, value);
                        break;
                    }
                }
            }
        }

        // magicAgendas adds a fixed selection taken from Selection and reads no value from the
        // breadcrumb.
        if (data.existsFilterElement("magicAgendas"))
            selection.addAgendaMagicCardSelection();

        // timeDay keeps everything from the start of the orderDate day onward, checked on
        // startTime, or on endTime when FROM_DASHBOARD is set, so items that began earlier but end
        // that day or later also match.
        if (data.existsFilterElement("timeDay")) {
            String startDate = String.valueOf(FMExtensionsKt.getMillisAtStartOfDay(
                    data.getLong(Columns.orderDate).longValue(),
                    false
            ));
            if (!data.existsFilterElement("FROM_DASHBOARD"))
                selection.addBigggerOrEqual(Columns.startTime, startDate);
            else
                selection.addBigggerOrEqual(Columns.endTime, startDate);
        } else if (data.existsFilterElement("oneDay")) {
            // oneDay bounds startTime inclusively between the start and the end of that single
            // day.
            selection.addBigggerOrEqual(Columns.startTime, String.valueOf(FMExtensionsKt.getMillisAtStartOfDay(
                    data.getLong(Columns.orderDate).longValue(),
                    true
            )));
            selection.addSmallerOrEqual(Columns.startTime, String.valueOf(FMExtensionsKt.getMillisAtEndOfDay(data.getLong(Columns.orderDate).longValue())));
        }

        // Explicit start-time bounds are inclusive and are added on top of any day filter above,
        // so they can only narrow the range.
        if (data.existsFilterElement("afterStartDate"))
            selection.addBigggerOrEqual(Columns.startTime, data.getLong("afterStartDate") + "");

        if (data.existsFilterElement("beforeStartDate"))
            selection.addSmallerOrEqual(Columns.startTime, data.getLong("beforeStartDate") + "");

        // A viewId of "None Id", "-1" or empty means no saved view; otherwise rows are limited to
        // the server ids that ViewsCache holds for this view and entity type.
        if (data.containsKey("viewId")
                && !data.getString("viewId").equals("None Id")
                && !data.getString("viewId").equals("-1")
                && !TextUtils.isEmpty(data.getString("viewId"))) {

            List<String> values = ViewsCache.getValues(
                    App.getAppContext(),
                    data.getString("viewId"),
                    getEntityType()
            );
            // An empty id list adds no condition, so the view then does not restrict the results.
            if(!values.isEmpty())
                selection.addIn("serverId", values);
        }

        return selection;
    }

    /**
     * Returns the earliest calendar item for the given company that belongs to the current user,
     * is not deleted and starts strictly after the current time, or null if there is none.
     */
    public Agenda getFirstEventFromCompany(Context context, Long companyId) {

        QueryParameters qp = new QueryParameters(16);

        long startDate = System.currentTimeMillis();
        String ownerId = String.valueOf(Settings.getUserId(context));

        // The argument order must match the four placeholders in the selection string below:
        // isDeleted, ownerUserId, accountId, then startTime in millis.
        String[] selectionArgs = {
                "0",
                ownerId,
                String.valueOf(companyId),
                String.valueOf(startDate)
        };

        qp.setSelection("isDeleted = ? AND ownerUserId = ? AND accountId = ? AND startTime > ?");
        qp.setSelectionArgs(selectionArgs);
        qp.setSortOrder("startTime ASC");

        // With an empty result get(0) throws; that and any other failure is printed and becomes a
        // null return.
        try {
            return (Agenda) EntitiesCache.getObjects(context, qp).get(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public interface Columns {
        String accountId = "accountId";
        String startTime = "startTime";
        String endTime = "endTime";
        String contactId = "contactId";
        String activityId = "activityId";
        String opportunityId = "opportunityId";
        String ownerUserId = "ownerUserId";
        String typeId = "typeId";
        String orderDate = "orderDate";
        String orderAlpha = "orderAlpha";
        String isAviso = "isAviso";
        String invited = "invited";
        String recurrence = "recurrence";

        /**
         * addSelection checks breadcrumb keys in this order, so this array also sets the order in
         * which conditions are added.
         */
        String[] all = {
                accountId,
                startTime,
                endTime,
                contactId,
                activityId,
                opportunityId,
                ownerUserId,
                typeId,
                orderDate,
                orderAlpha,
                isAviso,
                invited,
                recurrence};
    }

    /**
     * 16 is the same value this class passes to getCursorHelper and QueryParameters, and
     * ViewsCache lookups also use it.
     */
    @Override
    public int getEntityType() {
        return 16;
    }
}
