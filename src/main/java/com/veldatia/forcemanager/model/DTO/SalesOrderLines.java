/*
 * Builds one SalesOrderLines model from a flat sales-order-line JSON object. Unlike the copilot
 * path in SalesOrder, the final price is taken straight from the payload instead of being
 * recomputed from quantity, price and discounts.
 */
package com.veldatia.forcemanager.model.DTO;

import com.veldatia.forcemanager.managers.ForceManagerEntityManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public fields are never populated by getSalesOrderLines. It fills and returns the model
 * class of the same name.
 */
public class SalesOrderLines extends Entity2 {

    public long id;
    public String reference;
    public long idCompany;
    public String company;
    public String opportunity;
    public int idCurrency;
    public String currency;
    public boolean followingItem;

    /**
     * A null argument returns an empty model. Numeric fields use optDouble, which yields NaN (not
     * 0) when a key is missing or non-numeric. So a line without "price" stores NaN as its price.
     */
    public static com.veldatia.forcemanager.model.SalesOrderLines getSalesOrderLines
            (JSONObject _json) throws JSONException {

        com.veldatia.forcemanager.model.SalesOrderLines lineas = new
                com.veldatia.forcemanager.model.SalesOrderLines();
        JSONObject pSalesOrderLines= _json;
        if (pSalesOrderLines != null) {
            lineas.setId(pSalesOrderLines.optLong("id"));
            lineas.setIdproducto(pSalesOrderLines.optLong("idproducto"));
            lineas.setModel(pSalesOrderLines.optString("model"));
            lineas.setDescripcion(pSalesOrderLines.optString("description"));
            lineas.setIdSalesOrder(pSalesOrderLines.optLong("idsalesorder"));
            lineas.setQuantity(pSalesOrderLines.optDouble("quantity"));
            lineas.setPrice(pSalesOrderLines.optDouble("price"));
            lineas.setDiscount1(pSalesOrderLines.optDouble("discount1"));
            lineas.setDiscount2(pSalesOrderLines.optDouble("discount2"));
            lineas.setDiscount3(pSalesOrderLines.optDouble("discount3"));
            lineas.setDiscount4(pSalesOrderLines.optDouble("discount4"));
            lineas.setFinalprice(pSalesOrderLines.optDouble("finalprice"));
            lineas.setIdThumbnail(pSalesOrderLines.optString("idThumbnail"));
            lineas.setIdThumbnail(pSalesOrderLines.optString("idThumbnail"));
            // Extra fields are parsed with the crud string that ForceManagerEntityManager returns
            // for 32, in the same way as the non-copilot sales-order path.
            lineas.setStats(getStats(pSalesOrderLines, ForceManagerEntityManager.getCrudString(32)));
        }
        return lineas;
    }
}
