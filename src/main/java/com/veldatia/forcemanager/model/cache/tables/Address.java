/*
 * Describes the cached address table, which can be filtered only by account id, with an equality
 * test, and has no extra sort columns. replaceFakeId takes the addresses returned by the cursor
 * helper for type 39. It removes the 1000000000 offset from each non-null company id and maps it
 * through the account cache. Only the addresses it changed are sent to EntitiesCache.forceUpdate.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class Address extends Entity {

    public static interface Columns {
        public static final String accountId = "accountId";

        public static final String[] all = {accountId};
    }

    @Override
    public String getName() {
        return "address";
    }

    @Override
    public String getFilterColumns() {
        // Returns a single INTEGER column definition with a leading comma, matching the fragment
        // form the other tables use.
        return ", " + Columns.accountId + " INTEGER";
    }

    @Override
    public String getSortColumns() {
        return "";
    }

    private static Address instance;

    public Address(){
        super();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static Address getInstance(){
        if(instance == null) instance = new Address();
        return instance;
    }


    @Override
    protected Selection addSelection(EntityBreadCrumb filter, Selection sel){
        String extraValue;
        for(String column : Address.Columns.all){
            if(filter.containsKey(column)) {
                extraValue = getValueFromFilter(filter, column);
                sel.addEqual(column, extraValue);
            }
        }

        return sel;
    }

    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public String getDefaultSortOrder() {
        return "";
    }

    @Override
    public int getEntityType() {
        return 39;
    }

    @Override
    public void replaceFakeId(Context context){
        BaseCursorHelper helper = BaseCursorHelper.getCursorHelper(39);
        ArrayList<com.veldatia.forcemanager.model.Address> modified =
                (ArrayList<com.veldatia.forcemanager.model.Address>) helper.getEntityWithFakeDependences(context);
        com.veldatia.forcemanager.model.Address address;
        IModel accountModified;
        ArrayList<IModel> forcedUpdate = new ArrayList<>();

        for(int index = 0; index < modified.size(); index++){
            address = modified.get(index);
            // No range check is made here, so every non-null company id is offset before lookup;
            // for example, 1000000007 is looked up as "7" under account type 1.
            if(address.getIdCompany() != null){
                accountModified =
                        EntitiesCache.getById(context, 1,
                                String.valueOf((long) (address.getIdCompany() - 1000000000)));

                if(accountModified != null){
                    // The cached account id is narrowed to int to fit the address's company field.
                    address.setIdCompany((int)accountModified.getId());
                    // Only addresses whose account was found are queued, whereas Activities queues
                    // every row.
                    forcedUpdate.add(address);
                }

            }
        }
        // All changed addresses are written in one forceUpdate call; if none matched, the list
        // passed is empty.
        EntitiesCache.forceUpdate(context, forcedUpdate);
    }
}
