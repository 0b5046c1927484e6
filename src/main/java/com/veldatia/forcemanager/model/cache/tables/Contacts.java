/*
 * Defines the local cache table for contacts: its filter and sort columns, how breadcrumb keys
 * become Selection conditions, and how contacts that point at locally created records get real
 * ids. replaceFakeId reads contacts with pending references through the cursor helper, resolves
 * them with EntitiesCache.getById and saves only the changed ones with forceUpdate.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.Contacto;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class Contacts extends Entity {

    private static Contacts mInstance;

    public Contacts() {

    }

    public static Contacts getInstance() {
        if (mInstance == null) {
            mInstance = new Contacts();
        }
        return mInstance;
    }

    @Override
    public String getName() {
        return "contacts";
    }

    /**
     * Any non-null idEmpresa is reduced by the offset and looked up with type 1; only contacts
     * whose lookup returns an entity are rewritten. Example: 1000000042 looks up "42" and takes
     * the found entity's id.
     */
    @Override
    public void replaceFakeId(Context context) {
        ArrayList<Contacto> contacts = (ArrayList<Contacto>) BaseCursorHelper.getCursorHelper(2).getEntityWithFakeDependences(context);
        ArrayList<IModel> entitiesToUpdate = new ArrayList<>();

        // Fake (locally created) account ids are offset by 1000000000; swap them for the real ids
        for (Contacto contact : contacts) {
            if (contact.getIdEmpresa() != null) {
                IModel account = EntitiesCache.getById(context, 1, String.valueOf(contact.getIdEmpresa().longValue() - 1000000000L));
                if (account != null) {
                    contact.setIdEmpresa(Long.valueOf(account.getId()));
                    entitiesToUpdate.add(contact);
                }
            }
        }
        // Saves all rewritten contacts in a single call.
        EntitiesCache.forceUpdate(context, entitiesToUpdate);
    }

    @Override
    public String getFilterColumns() {

        // The fragment starts with a comma so it can follow the table's other column definitions;
        // phoneOrCellPhone is a stored column of its own and is not derived here.
        String sql = ", " + Columns.accountId + " INTEGER"
                + ", " + Columns.ownerUserId + " INTEGER"
                + ", " + Columns.phone + " TEXT"
                + ", " + Columns.cellPhone + " TEXT"
                + ", " + Columns.phoneOrCellPhone + " TEXT"
                + ", " + Columns.contactType + " INTEGER";

        return sql;
    }

    @Override
    public String getSortColumns() {

        String sql = ", " + Columns.orderDate + " DATETIME"
                + ", " + Columns.orderAlpha + " TEXT";

        return sql;
    }

    @Override
    public String[] getColumns() {

        String[] columns = Columns.all;

        return columns;
    }

    @Override
    public String getDefaultSortOrder() {
        return "0";
    }

    /**
     * For each column key present in the breadcrumb, orderDate becomes a strict lower bound,
     * contactType an IN list, and every other column, the phone columns included, an equality
     * match.
     */
    @Override
    protected Selection addSelection(EntityBreadCrumb data, Selection selection) {
        String value = "";
        String column = "";


        for (String c : Columns.all) {
            if (data.containsKey(c)) {
                value = getValueFromFilter(data, c);
                column = c;

                if (column.equals(Columns.orderDate))
                    selection.addBigger(column, value);
                else if (column.equals(Columns.contactType))
                    selection.addIn(column, value);
                else
                    selection.addEqual(column, value);
            }
        }

        // A viewId other than "None Id" or "-1" is read as an int and limits rows to the server
        // ids that ViewsCache returns for it; an empty list is still passed to addIn.
        if (data.containsKey("viewId")
                && !data.getString("viewId").equals("None Id")
                && !data.getString("viewId").equals("-1"))
            selection.addIn("serverId", ViewsCache.getValues(App.getAppContext(), data.getInt("viewId").intValue(), getEntityType()));

        return selection;
    }

    /**
     * 2 is the same value passed to getCursorHelper in replaceFakeId.
     */
    @Override
    public int getEntityType() {
        return 2;
    }

    public interface Columns {
        String accountId = "accountId";
        String ownerUserId = "ownerUserId";
        String contactType = "contactType";
        String phone = "phone";
        String cellPhone = "cellPhone";
        String phoneOrCellPhone = "phoneOrCellPhone";
        String orderDate = "orderDate";
        String orderAlpha = "orderAlpha";

        /**
         * This order sets the order in which addSelection adds conditions; orderAlpha is listed,
         * so it can also be filtered by equality.
         */
        String[] all = {
                accountId,
                ownerUserId,
                contactType,
                orderDate,
                orderAlpha,
                phone,
                cellPhone,
                phoneOrCellPhone
        };
    }
}
