/*
 * Describes the cached forms table for entity type 35, where each form points at another entity
 * through entityId and entityType. addSelection turns breadcrumb keys listed in Columns.all into
 * Selection conditions, with orderDate passed to addBigger and every other key to addEqual.
 * replaceFakeId reads forms with fake dependencies through the type 35 cursor helper. It resolves
 * each form's fake entityId against the entity type stored on that form and saves back only the
 * forms it resolved.
 */
package com.veldatia.forcemanager.model.cache.tables;

import android.content.Context;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.EntityForm;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.model.cache.Selection;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;

public class EntityForms extends Entity {

	private static EntityForms mInstance = null;
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static EntityForms getInstance(){
		if (mInstance == null){
			mInstance = new EntityForms();
		}
		return mInstance;
	}
	
	public EntityForms() {
	}

	@Override
	public String getName() {
		return "entityForms";
	}
	
	/**
	 * The lookup type comes from each form's getEntityTypeFrom rather than a fixed type, so one
	 * pass resolves forms attached to any kind of entity.
	 */
	@Override
    public void replaceFakeId(Context context) {
        //Actualizo formularios que tenian la entidad en fake
        ArrayList<EntityForm> forms = (ArrayList<EntityForm>)BaseCursorHelper.getCursorHelper(35).getEntityWithFakeDependences(context);
        ArrayList<IModel> updateForms = new ArrayList<IModel>();
        
        for(EntityForm f : forms){
	        // The fake offset is removed, so 1000000007 looks up 7 in the form's entity type.
	        IModel entity = EntitiesCache.getById(context, f.getEntityTypeFrom(), String.valueOf(f.getEntityId() - 1000000000L));
	        if(entity != null){
	            f.setEntityId(entity.getId());
	            // Only forms whose entity was found are saved again. The rest keep their
	            // fake id until a later pass.
	            updateForms.add(f);
            }            
        }        
        //ActualizoTodo
        EntitiesCache.forceUpdate(context, updateForms);
    }

	@Override
	public String getFilterColumns() {
        // These are the filterable columns. orderDate is declared separately, as a sort column.
        // The leading comma means this text must follow other column definitions.
        return ", entityId INTEGER, entityType INTEGER, ownerUserId INTEGER, idState INTEGER, idForm INTEGER";
	}
	
	@Override
	public String getSortColumns() {
        return ", orderDate DATETIME";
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
	protected Selection addSelection(EntityBreadCrumb filter, Selection userSelection) {
		for (String key : Columns.all){
			if (filter.containsKey(key)){
				String value = getValueFromFilter(filter, key);
				
				// orderDate goes to addBigger. Every other matched key goes to addEqual.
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
		return 35;
	}

	public interface Columns {
		static final String entityId = "entityId";
		static final String entityType = "entityType";
		static final String ownerUserId = "ownerUserId";
		static final String orderDate = "orderDate";
		static final String idForm = "idForm";
		static final String entityFormObject = "entityFormObject";
		static final String idState = "idState";

        /**
         * addSelection visits keys in this order. A filter key missing from this list is never
         * turned into a condition.
         */
        static final String[] all = {entityId, 
		entityType, 
		ownerUserId, 
		orderDate, 
		entityFormObject, 
		idState, 
		idForm
		};
	}

}
