/*
 * Describes the notifications table for entity type 20. It declares no filter or sort columns and
 * no default sort, and orders rows by serverOrder instead.
 */
package com.veldatia.forcemanager.model.cache.tables;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.model.cache.Selection;

public class NotificationFM extends Entity {

	private static NotificationFM mInstance = null;
	
	public static NotificationFM getInstance(){
		if (mInstance == null){
			mInstance = new NotificationFM();
		}
		return mInstance;
	}
	
	public NotificationFM() {

	}

	@Override
	public String getName() {
		return "notifications";
	}
	
	@Override
	public String getFilterColumns() {
        return "";
	}
	
	@Override
	public String getSortColumns() {
        return "";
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
    protected String getOrderByServer() {
        // A null or negative serverOrder counts as 10000, and rows are sorted descending. For
        // example, orders 5, null and 20 come out as null, 20, 5.
        return  "CASE WHEN serverOrder is null or serverOrder < 0 THEN 10000 ELSE serverOrder END DESC ";
    }
	
	@Override
	protected Selection addSelection(EntityBreadCrumb filter, Selection userSelection) {
		// Columns.all is empty, so no condition is added and the selection is returned as given.
		for (String key : Columns.all){
			if (filter.containsKey(key)){
				String value = getValueFromFilter(filter, key);
				userSelection.addEqual(key, value);
			}
		}
		return userSelection;
	}
	
	@Override
	public int getEntityType() {
		return 20;
	}
	
	public interface Columns {
		static final String[] all = {};
	}

}
