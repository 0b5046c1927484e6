/*
 * Describes the cached documents table for entity type 28: its name, extra filter and sort
 * columns, how a breadcrumb filter becomes a Selection, and how documents holding a fake idGestion
 * get a real one. addSelection walks Columns.all, so only keys listed there can filter.
 * replaceFakeId loads documents through the cursor helper for the same type 28, rewrites the fake
 * ids it can resolve and writes every loaded document back through EntitiesCache.forceUpdate.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.EntityDocument;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class EntityDocumentsTable extends Entity {
    private static EntityDocumentsTable mInstance = null;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static EntityDocumentsTable getInstance() {
        if (mInstance == null){
            mInstance = new EntityDocumentsTable();
        }
        return mInstance;
    }

    public EntityDocumentsTable() {

    }

    @Override
    public String getName() {
        return "EntityDocuments";
    }

    @Override
    public String getFilterColumns() {
        // The fragment starts with a comma, so it only forms valid SQL when placed after other
        // column definitions.
        return ", accountId INTEGER, opportunityId INTEGER, folderId INTEGER, activityId INTEGER, typeId TEXT";
    }

    @Override
    public String getSortColumns() {
        return ", orderDate DATETIME";
    }

    @Override
    protected Selection addSelection(EntityBreadCrumb filter, Selection userSelection) {        
        for (String key : Columns.all){
            if (filter.containsKey(key)){
                String value = getValueFromFilter(filter, key);
                // orderDate is passed to addBigger. Every other key from Columns.all that the
                // filter contains is passed to addEqual.
                if(key.equals(Columns.orderDate))
                    userSelection.addBigger(key, value);
                else{
                    userSelection.addEqual(key, value);
                }
            }
        }
        return userSelection;
    }

    @Override
    public int getEntityType() {
        return 28;
    }

    @Override
    public String[] getColumns() {
        return Columns.all;
    }

    @Override
    public String getDefaultSortOrder() {
        return String.valueOf(3);
    }
    
    @Override
    public void replaceFakeId(Context context) {
        //Actualizo documentos que tenian el idGestion en fake
        ArrayList<EntityDocument> facturas = (ArrayList<EntityDocument>) BaseCursorHelper.getCursorHelper(28).getEntityWithFakeDependences(context);
        ArrayList<IModel> updateFacturas = new ArrayList<IModel>();
        for(EntityDocument f : facturas){
        	// Ids above 1000000000 are fake. For 1000000042 the offset is removed and 42 is looked
        	// up as entity type 5. If that entity is found, its real id replaces the fake one.
        	if(f.getIdGestion() > 1000000000L && f.getIdGestion() > 0){
	            IModel gest = EntitiesCache.getById(context, 5, String.valueOf(f.getIdGestion() - 1000000000L));
	            if(gest != null){
	            	f.setIdGestion(gest.getId());
	            }
        	}
        	// Every document is added, whether or not its id was replaced, so forceUpdate writes
        	// all of them back.
        	updateFacturas.add(f);
        }
        //ActualizoTodo
        EntitiesCache.forceUpdate(context, updateFacturas);
    }

    public interface Columns {
        static final String accountId = "accountId";
        static final String opportunityId = "opportunityId";
        static final String folderId = "folderId";
        /**
         * The field name differs from the stored column: filters and selections use activityId,
         * the name declared in getFilterColumns.
         */
        static final String gestionId = "activityId";
        static final String typeId = "typeId";
        static final String orderDate = "orderDate";

        /**
         * addSelection checks keys in this order.
         */
        static final String[] all = {accountId, folderId, opportunityId, typeId, gestionId, orderDate};
    }

}
