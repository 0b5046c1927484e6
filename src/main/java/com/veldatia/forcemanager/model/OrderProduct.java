/*
 * Pairs a Producto with an integer total, a discount percentage kept as text and an optional
 * currency symbol. getDiscountBase10 cleans that one discount string, and the other two discount
 * getters derive a server value and a price multiplier from it. The IModel methods are
 * placeholders returning fixed defaults.
 */
package com.veldatia.forcemanager.model;

import com.veldatia.forcemanager.model.interfaces.IModel;
import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.utils.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderProduct implements Serializable, IModel {

	private static final long serialVersionUID = 0;
	private Producto producto;
	private int total;
	private String discount;
	private String symbolCurrency;

	/**
	 * Falls back to the app-wide currency symbol from Settings when none was set or it is empty.
	 */
	@Override
	public String getSymbolCurrency(Context context) {
		if (!TextUtils.isEmpty(symbolCurrency))
			return symbolCurrency;
		else
			return Settings.getCurrencySymbol(context);
	}

	@Override
	public void setSymbolCurrency(String symbolCurrency) {
		this.symbolCurrency = symbolCurrency;
	}

	public OrderProduct() {
		producto = new Producto();
		total = 0;
	}

	public OrderProduct(Producto producto, int total, String discount) {
		this.producto = producto;
		this.total = total;
		this.discount = discount;
		
	}

	public Producto getProducto() {
		return producto;
	}

	public void setProducto(Producto producto) {
		this.producto = producto;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Sends the complement of the percentage: discount "15" gives "85.0" and "12,5" gives "87.5".
	 * No discount, a negative one, or 100 and above give "". Non-numeric text throws
	 * NumberFormatException.
	 */
	public String getDiscountBase10ForServer() {
		if (!TextUtils.isEmpty(getDiscountBase10()) && Double.valueOf(getDiscountBase10()) > 0) {
			Double discount = 100 - Double.valueOf(getDiscountBase10());
			if (discount > 0) {
				return String.valueOf(discount);
			} else {
				return "";
			}
		} else
			return "";
	}

	/**
	 * Turns a comma decimal into a dot and treats null, "", "0" and "0.0" as no discount,
	 * returning "". Other zero spellings such as "0.00" pass through unchanged.
	 */
	public String getDiscountBase10() {
		if (!TextUtils.isEmpty(discount) && !"0.0".equalsIgnoreCase(discount) && !"0".equalsIgnoreCase(discount))
			return discount.replace(",", ".");
		else
			return "";
	}
	
	/**
	 * Converts the percentage to a price multiplier: "15" gives 1 - 0.15 = 0.85. Returns -1.0 when
	 * there is no discount or it reaches 100% or more, so callers must check for that value before
	 * multiplying.
	 */
	public Double getDiscountBase1() {
		if (!TextUtils.isEmpty(getDiscountBase10())) {
			Double discount = 1 - Double.valueOf(getDiscountBase10())*0.01;
			if (discount > 0) {
				return discount;
			}
		}
		return -1.0;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * These IModel methods keep no state: setters ignore their argument and getters return 0,
	 * null, false or a new empty map.
	 */
	@Override
	public long getSqlId() {
		return 0;
	}

	@Override
	public void setSqlId(long sqlId) {

	}

	@Override
	public long getId() {
		return 0;
	}

	@Override
	public void setId(long id) {

	}

	@Override
	public String getSearchString() {

		return null;
	}

	@Override
	public void setSearchString(String searchString) {

	}

	@Override
	public int getEntityType() {

		return 0;
	}

	@Override
	public String getDesc() {

		return null;
	}

	@Override
	public Long getDateOrder() {
		return null;
	}

	@Override
	public int getCRUDStatus() {

		return 0;
	}

	@Override
	public void setCRUDStatus(int status) {

	}

	@Override
	public boolean isChangeEntityDepence(IModel entity) {
		return false;
	}

	@Override
	public void Delete() {

	}

	@Override
	public boolean canBeSendToServer() {

		return false;
	}

	@Override
	public void setServerOrder(int serverOrder) {

	}

	@Override
	public int getServerOrder() {

		return 0;
	}

	@Override
	public int isDeleted() {

		return 0;
	}

	@Override
	public List<Pair<Integer, Long>> getFilteredValues() {

		return null;
	}

	@Override
	public void setFolderId(Integer folderId) {
	}

	@Override
	public ArrayList<Stat> getStats() {
		return null;
	}

	@Override
	public String getCrudXml(Context context) {
		return null;
	}

	@Override
	public void setStats(ArrayList<Stat> stats) {

	}

	@Override
	public Map<String, String> getFilterByType() {
		return new HashMap<String, String>();
	}

	@Override
	public int countRelationedData(int newOp) {

		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public int getIsFollowed() {
		return 0;
	}

	/**
	 * Returns 0, since getEntityType is fixed at 0 here.
	 */
	@Override
	public int getEntityTypeForTracking() {
		return getEntityType();
	}


}
