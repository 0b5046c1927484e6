/*
 * Reads six list slots, pos11 to pos23, from the form's list JSON and keeps the end-state flag.
 * optString gives "" for a missing key. If the JSON fails to parse, the stack trace is printed and
 * every slot stays null. nameIcon is always the forms drawable.
 */
package com.veldatia.forcemanager2.ui.model;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.EntityForm;

import org.json.JSONObject;

public class EntityFormsViewModel extends ViewModel<EntityForm> {

	public int nameIcon = R.drawable.ic_forms;
	public String pos11, pos12, pos13, pos21, pos22, pos23;
	public boolean isEndState;

	public EntityFormsViewModel(EntityForm entityFormData){
		super(entityFormData.getSqlId(), entityFormData.getId(), entityFormData.getCRUDStatus() != 0, entityFormData.isReadOnly());
		isEndState = entityFormData.isEndState();
		try {
			JSONObject json = new JSONObject(entityFormData.getListObject());
			pos11 = json.optString("pos11");
			pos12 = json.optString("pos12");
			pos13 = json.optString("pos13");
			pos21 = json.optString("pos21");
			pos22 = json.optString("pos22");
			pos23 = json.optString("pos23");

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public Integer getEntityType() {
		return 35;
	}
}
