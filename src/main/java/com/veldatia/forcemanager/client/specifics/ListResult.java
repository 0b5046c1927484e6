/*
 * Holds one batch of parsed models, an end-of-data flag, a total row count, and ids of deleted
 * items read from a JSON reply. The item list and the deleted ids only grow: setArrayListItems and
 * setDeleteItem append and never clear. Getters return the live lists, not copies.
 */
package com.veldatia.forcemanager.client.specifics;

import com.veldatia.forcemanager.model.interfaces.IModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListResult {
	private ArrayList<IModel> arrayListItems = new ArrayList<IModel>();
	private Boolean blnEOF;
	/**
	 * -1 means the total has not been set.
	 */
	private int totalRows = -1;
  private List<Long> deleted=new ArrayList<>();

	public ListResult() {
		arrayListItems = new ArrayList<IModel>();
		blnEOF = false;
	}

	public ListResult(ArrayList<IModel> pArray, Boolean pblnEOF) {
		// The elements are copied into this object's own list, so later changes to pArray do not
		// show here; a null pArray throws.
		arrayListItems.addAll(pArray);
		blnEOF = pblnEOF;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public ArrayList<IModel> getItems() {
		return arrayListItems;
	}

	public void setArrayListItems(ArrayList<IModel> arrayListItems) {

		// Appends rather than replaces, so calling this twice with two lists of 3 leaves 6 items.
		this.arrayListItems.addAll(arrayListItems);
	}

	public Boolean getEOF() {
		return blnEOF;
	}

	public void setEOF(Boolean blnEOF) {
		this.blnEOF = blnEOF;
	}

	public Integer getCount() {
		return arrayListItems.size();
	}

	/**
	 * For {"deleteditems":[{"id":5},{"id":9}]} this adds 5 and 9. Bad JSON, a missing key or a
	 * missing id throws JSONException, which is only printed, and ids added before the failure
	 * stay. Duplicates are kept.
	 */
	public void setDeleteItem(String json) {
		try {
			JSONObject finalRes = new JSONObject(json);
			JSONArray arraydeleted = finalRes.getJSONArray("deleteditems");

			if (arraydeleted != null && arraydeleted.length() > 0) {
				for (int i = 0; i < arraydeleted.length(); i++) {
					JSONObject newDeleteItem = arraydeleted.getJSONObject(i);
					deleted.add(newDeleteItem.getLong("id"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<Long> getDeletes() {
		return deleted;
	}

}
