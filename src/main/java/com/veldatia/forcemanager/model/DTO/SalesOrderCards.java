/*
 * Converts a sales order JSON object into the SalesOrder model. getSalesOrder copies each key
 * through optString, optLong, optInt or optBoolean, so absent keys fall back to empty or zero
 * values, and then attaches stats read with the entity's CRUD string. The public fields list the
 * same data but are not filled by that method.
 */
package com.veldatia.forcemanager.model.DTO;

import android.text.TextUtils;

import com.veldatia.forcemanager.managers.ForceManagerEntityManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesOrderCards extends Entity2 {

	public double amountStateSalesOrder;
	public String amountStateSalesOrderCurrency;
	public int idStateSalesOrder;
	public String stateSalesOrder;
	public String salesOrderNumber;
	public long id;
	public String reference;
	public long idOpportunity;
	public String opportunity;
	public long idCompany;
	public String company;
	public long idResponsible;
	public String responsibleName;
	public double amountSalesOrder;
	public String expectedCloseDate;
	public int idCurrency;
	public int rowCount;
	public boolean archived;
	public boolean approved;
	public boolean sent;
	public String currency;
	public boolean followingItem;
	public String comments;

	public String fCreado;

	public String fModificado;


	/**
	 * Returns a new SalesOrder; when objDTO is null it comes back with no values set rather than
	 * null.
	 */
	public static com.veldatia.forcemanager.model.SalesOrder getSalesOrder(JSONObject objDTO)
			throws JSONException {

		com.veldatia.forcemanager.model.SalesOrder salesOrder = new com.veldatia.forcemanager.model.SalesOrder();
		if (objDTO != null) {

			salesOrder.setId(objDTO.optLong("id"));
			salesOrder.setAmountStateSalesOrder(objDTO.optString("amountStateSalesOrder"));
			// The only strict read: getInt throws JSONException if idStateSalesOrder is missing or
			// not numeric, which aborts the whole conversion.
			salesOrder.setIdStateSalesOrder(objDTO.getInt("idStateSalesOrder"));
			salesOrder.setStateSalesOrder(objDTO.optString("stateSalesOrder"));
			salesOrder.setSalesOrderNumber(objDTO.optString("salesOrderNumber"));
			salesOrder.setReference(objDTO.optString("reference"));
			// readOnly arrives as text and goes through getBoolean, while archived, approved,
			// followingItem and sent use optBoolean, which also accepts JSON booleans.
			salesOrder.setReadOnly(getBoolean(objDTO.optString("readOnly")));
			// The comments come from the internalComments key, not from a comments key.
			salesOrder.setComments(objDTO.optString("internalComments"));
			salesOrder.setIdCompany(objDTO.optLong("idCompany"));
			salesOrder.setCompany(objDTO.optString("company"));
			salesOrder.setIdOpportunity(objDTO.optLong("idOpportunity"));
			salesOrder.setOpportunity(objDTO.optString("opportunity"));
			salesOrder.setAmountStateSalesOrder(objDTO.optString("amountSalesOrder"));
			salesOrder.setIdResponsible(objDTO.optLong("idResponsible"));
			salesOrder.setResponsible(objDTO.optString("responsibleName"));
			salesOrder.setExpectedClosedDate(objDTO.optString("expectedCloseDate"));
			salesOrder.setIdCurrency(objDTO.optInt("idCurrency"));
			salesOrder.setCurrency(objDTO.optString("currency"));
			salesOrder.setArchived(objDTO.optBoolean("archived"));
			salesOrder.setApproved(objDTO.optBoolean("approved"));
			salesOrder.setFollowed(objDTO.optBoolean("followingItem"));
			salesOrder.setSent(objDTO.optBoolean("sent"));
			// Date keys are read with the camel-case names fCreado and fModificado.
			salesOrder.setFcreado(objDTO.optString("fCreado"));
			salesOrder.setFmodificado(objDTO.optString("fModificado"));
			salesOrder.setStats(
					Entity2.getStats(objDTO, ForceManagerEntityManager.getCrudString(31)));

		}
		return salesOrder;
	}

	private static boolean getBooleanJson(String value) {
		if(TextUtils.isEmpty(value))
			return false;
		return !"false".equals(value.toLowerCase());
	}
	
	/**
	 * Case-insensitive: "true", "TRUE" or "1" give true; null, "", "0" or any other text give
	 * false, since equalsIgnoreCase called on a literal accepts null.
	 */
	private static boolean getBoolean(String value) {return "TRUE".equalsIgnoreCase(value) || "1".equalsIgnoreCase(value);}

}
