/*
 * Builds the app's SalesOrder model from one sales-order JSON object. It accepts two payload
 * shapes: the regular one, and a copilot one whose product lines arrive nested inside the order.
 * Paired id/name fields go through Entity.parseIdDescription, each with three candidate keys.
 * Plain fields use opt getters, and the nested line and contact arrays use strict getters, so a
 * malformed array entry throws a JSONException to the caller. The address is flattened into one
 * display string by a private helper before it is stored.
 */
package com.veldatia.forcemanager.model.DTO;

import android.text.TextUtils;

import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public fields describe a sales order, but getSalesOrder never fills them. It returns the
 * model class of the same simple name, which is why that type is always written fully qualified
 * here.
 */
public class SalesOrder extends Entity2 {

    public String salesOrderNumber;
    public String reference;
    public String stateSalesOrder;
    public boolean archived;
    public boolean approved;
    public boolean followingItem;
    public boolean sent;
    public String amountStateSalesOrderCurrency;
    public long id;
    public String responsibleName;
    public long idResponsible;
    public String expectedCloseDate;
    public int rowCount;
    public int idCurrency;
    public String currency;
    public String company;
    public long idCompany;
    public double amountSalesOrder;
    public String fCreado;
    public String fModificado;
    public double amountStateSalesOrder;
    public String comments;
    public String opportunity;
    public long idOpportunity;
    public int idStateSalesOrder;

    /**
     * isCopilot picks two things: whether nested product lines are read, and which stats parser
     * fills the extra fields. A null object returns an empty model. Every other path needs each
     * nested array element to be a JSON object, or getJSONArray/getJSONObject throws.
     */
    public static com.veldatia.forcemanager.model.SalesOrder getSalesOrder(JSONObject _jsonSalesOrder, boolean isCopilot) throws JSONException {
        com.veldatia.forcemanager.model.SalesOrder sO;
        sO = new com.veldatia.forcemanager.model.SalesOrder();
        JSONObject pSalesOrder = _jsonSalesOrder;
        if (pSalesOrder != null) {
            sO.setId(pSalesOrder.optLong("id"));
            // parseIdDescription is given three key names for one id/description pair. When it
            // returns null, both state fields stay at the model's defaults rather than being
            // cleared. The same pattern repeats below for company, opportunity, responsible,
            // currency and rate.
            Pair<Integer, String> idStateSalesOrderStateSalesOrder = Entity.parseIdDescription(pSalesOrder, "statusId", "idStateSalesOrder", "stateSalesOrder");
            if (idStateSalesOrderStateSalesOrder != null) {
                sO.setIdStateSalesOrder(idStateSalesOrderStateSalesOrder.getFirst());
                sO.setStateSalesOrder(idStateSalesOrderStateSalesOrder.getSecond());
            }
            sO.setSalesOrderNumber(pSalesOrder.optString("salesOrderNumber"));
            sO.setReference(pSalesOrder.optString("reference"));
            // readOnly counts as true only for the text "TRUE" (in any case) or "1". An absent key
            // gives "", which getBoolean maps to false.
            sO.setReadOnly(getBoolean(pSalesOrder.optString("readOnly")));
//          COMMENTS
            sO.setComments(UtilsFunctions.getFieldStr("", pSalesOrder, "comments", "comment"));
//          IdCompany
            Pair<Integer, String> idCompanyCompany = Entity.parseIdDescription(pSalesOrder, "accountId", "idCompany", "company");
            if (idCompanyCompany != null) {
                sO.setIdCompany(idCompanyCompany.getFirst());
                sO.setCompany(idCompanyCompany.getSecond());
            }
//          Opportunity
            Pair<Integer, String> idOpportunityOpportunity = Entity.parseIdDescription(pSalesOrder, "opportunityId", "idOpportunity", "opportunity");
            if (idOpportunityOpportunity != null) {
                sO.setIdOpportunity(idOpportunityOpportunity.getFirst());
                sO.setOpportunity(idOpportunityOpportunity.getSecond());
            }
            // AmountSalesOrder
            sO.setAmountStateSalesOrder(pSalesOrder.optString("amountSalesOrder"));
            // IdResponsible
            Pair<Integer, String> idSalesRepresentativeResponsible = Entity.parseIdDescription(pSalesOrder, "salesRepId", "idResponsible", "responsible");
            if (idSalesRepresentativeResponsible != null) {
                sO.setIdResponsible(idSalesRepresentativeResponsible.getFirst());
                sO.setResponsible(idSalesRepresentativeResponsible.getSecond());
            }
            // Branch data is stored under the environment setters. A missing idBranch becomes 0
            // and a missing branch becomes "".
            sO.setIdEnvironment(pSalesOrder.optInt("idBranch"));
            sO.setEnvironment(pSalesOrder.optString("branch"));
//          ExpectedCloseDate
            String salesForecastDate = pSalesOrder.optString("salesForcecastDate");
            sO.setExpectedClosedDate(salesForecastDate.isEmpty() ? pSalesOrder.optString("expectedCloseDate") : salesForecastDate);
            Pair<Integer, String> idCurrencyCurrency = Entity.parseIdDescription(pSalesOrder, "currencyId", "idCurrency", "currency");
            if (idCurrencyCurrency != null) {
                sO.setIdCurrency(idCurrencyCurrency.getFirst());
                sO.setCurrency(idCurrencyCurrency.getSecond());
            }
            sO.setSymbolCurrency(pSalesOrder.optString("currencySymbol"));
            sO.setLinesCount(pSalesOrder.optInt("lines"));
            sO.setArchived(pSalesOrder.optBoolean("archived"));
            sO.setApproved(pSalesOrder.optBoolean("approved"));
            sO.setFollowed(pSalesOrder.optBoolean("followingItem"));
            sO.setWin(pSalesOrder.optBoolean("win"));
            sO.setLost(pSalesOrder.optBoolean("lost"));
            sO.setSent(pSalesOrder.optBoolean("sent"));
            sO.setFcreado(pSalesOrder.optString("fCreado"));
            sO.setFmodificado(pSalesOrder.optString("fModificado"));
            // Product lines are read only for copilot payloads that carry a "products" array. In
            // every other case setSalesOrderLines is not called, so the model keeps whatever
            // default line list it has.
            if (isCopilot && pSalesOrder.has("products")) {
                ArrayList<com.veldatia.forcemanager.model.SalesOrderLines> productosLin = new ArrayList<>();
                JSONArray array = pSalesOrder.getJSONArray("products");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject s = array.getJSONObject(i);
                    // Each outer element is a group with its own "products" array. All groups are
                    // flattened into one list in array order, and a group without that key
                    // contributes no lines.
                    if (s.has("products")) {
                        JSONArray arrayLines = s.getJSONArray("products");
                        for (int j = 0; j < arrayLines.length(); j++) {
                            JSONObject line = arrayLines.getJSONObject(j);
                            com.veldatia.forcemanager.model.SalesOrderLines orderLines = new com.veldatia.forcemanager.model.SalesOrderLines();
                            // The same JSON id becomes both the product id and the line id. getInt
                            // can overflow for ids beyond int range, while getLong keeps the full
                            // value.
                            if (line.has("id")) {
                                orderLines.setIdproducto(line.getLong("id"));
                                orderLines.setId(line.getInt("id"));
                            }
                            // The single "name" value fills both model and description, because
                            // this payload has no separate description key.
                            if (line.has("name")) {
                                orderLines.setModel(line.getString("name"));
                                orderLines.setDescripcion(line.getString("name"));
                            }
                            if (line.has("quantity")) {
                                orderLines.setQuantity(line.getDouble("quantity"));
                            }
                            if (line.has("price")) {
                                orderLines.setPrice(line.getDouble("price"));
                            }
                            if (line.has("discount1")) {
                                orderLines.setDiscount1(line.getDouble("discount1"));
                            }
                            if (line.has("discount2")) {
                                orderLines.setDiscount2(line.getDouble("discount2"));
                            }
                            if (line.has("discount3")) {
                                orderLines.setDiscount3(line.getDouble("discount3"));
                            }
                            if (line.has("discount4")) {
                                orderLines.setDiscount4(line.getDouble("discount4"));
                            }
                            // The thumbnail is read as an int and stored as its decimal text. A
                            // non-numeric thumbnail throws a JSONException.
                            if (line.has("thumbnail")) {
                                orderLines.setIdThumbnail(String.valueOf(line.getInt("thumbnail")));
                            }
                            // The final price is gross minus discount, where gross = quantity ×
                            // price and the discount is gross × getDescuentoTotalBase1(). For
                            // example, quantity 2 and price 50 give a gross of 100; if that getter
                            // returned 0.1, the discount would be 10 and the final price 90. A
                            // line missing quantity or price keeps the model's defaults for those
                            // values.
                            double price = orderLines.getQuantity() * orderLines.getPrice();
                            double total = price * orderLines.getDescuentoTotalBase1();
                            orderLines.setFinalprice(price - total);
                            productosLin.add(orderLines);
                        }
                    }
                }
                sO.setSalesOrderLines(productosLin);
            }
            // A "contactId" key must hold an array of {id, description} objects. Only the first
            // entry is kept, and its id must parse as an int or Integer.parseInt throws a
            // NumberFormatException that is not caught here. An empty array leaves the contact
            // unset.
            if (pSalesOrder.has("contactId")) {
                List<IdValueMediator> contactos = new ArrayList<>();
                JSONArray contactos_json = pSalesOrder.getJSONArray("contactId");
                for (int n = 0; n < contactos_json.length(); n++) {
                    JSONObject contacto = contactos_json.getJSONObject(n);
                    contactos.add(new IdValueMediator(contacto.getString("id"), contacto.getString("description")));
                }
                if (!contactos.isEmpty()) {
                    sO.setIdContacto(Integer.parseInt(contactos.get(0).getId()));
                    sO.setContacto(contactos.get(0).getValue());
                }
            } else {
                sO.setIdContacto(pSalesOrder.optLong("idContact"));
                sO.setContacto(pSalesOrder.optString("contact"));
            }
            sO.setAddress(getFormattedAddress(pSalesOrder));
            sO.setIdAddress(pSalesOrder.optString("idAddress"));
            Pair<Integer, String> idRateRate = Entity.parseIdDescription(pSalesOrder, "rateId", "idRate", "rate");
            if (idRateRate != null) {
                sO.setIdRate(idRateRate.getFirst());
                sO.setRate(idRateRate.getSecond());
            }
            sO.setDiscount1(pSalesOrder.optString("discount1"));
            sO.setDiscount2(pSalesOrder.optString("discount2"));
            sO.setDiscount3(pSalesOrder.optString("discount3"));
            sO.setDiscount4(pSalesOrder.optString("discount4"));
            sO.setCloseDate(pSalesOrder.optString("closeDate"));
            sO.setInternalComment(UtilsFunctions.getFieldStr("", pSalesOrder, "internalComments", "internalComment"));
            sO.setfModificadoInternalComments(pSalesOrder.optString("fModificadoInternalComments"));
            sO.setIdResponsibleInternalComments(pSalesOrder.optLong("idResponsibleInternalComments"));
            sO.setResponsibleInternalComments(pSalesOrder.optString("responsibleInternalComments"));
            sO.setSignature(pSalesOrder.optString("signature"));
            sO.setSalesOrderType(pSalesOrder.optInt("salesOrderType"));
            sO.setSalesOrderTypeDescription(pSalesOrder.optString("salesOrderTypeDescription"));
            // optString already returns "" for an absent key, so deviceGuid is just the raw value.
            // The guard after it also rejects the literal text "null", so only a real identifier
            // reaches setUUID.
            String deviceGuid = pSalesOrder.optString("device_guid").isEmpty() ? "" :
                    pSalesOrder.optString("device_guid");
            if (!(deviceGuid.isEmpty() || deviceGuid.equals("null"))) {
                sO.setUUID(deviceGuid);
            }
            sO.setAudit(Entity.parseAudit(pSalesOrder));
            sO.setExtId(pSalesOrder.optString("extid"));
            // Copilot payloads use the copilot extra-field parser. Regular payloads use getStats
            // with the crud string that ForceManagerEntityManager returns for 31.
            sO.setStats(isCopilot ? Entity.parseExtraFieldsCopilot(pSalesOrder) : getStats(pSalesOrder, ForceManagerEntityManager.getCrudString(31)));
        }
        return sO;
    }

    /**
     * Joins address, city, postcode, region and country in that order. Each non-empty part except
     * country is followed by ", ", and empty parts are skipped. For example, "Main 1", "Town",
     * "1000", "", "" yields "Main 1, Town, 1000, " with the trailing separator kept.
     */
    private static String getFormattedAddress(JSONObject _address) {
        String address = _address.optString("address");
        try {
            String postCode = _address.optString("postCode");
            String city = _address.optString("city");
            String region = _address.optString("region");
            String country = _address.optString("country");
            if (!TextUtils.isEmpty(address)) {
                address = address + ", ";
            }
            address += TextUtils.isEmpty(city) ? "" : city + ", ";
            if (postCode != null && postCode.length() > 0)
                address += postCode + ", ";
            if (region != null && region.length() > 0)
                address += region + ", ";
            if (country != null && country.length() > 0)
                address += country;
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return address;

    }

    private static boolean getBooleanJson(String s) {
        if (TextUtils.isEmpty(s))
            return false;
        return !"false".equals(s.toLowerCase());
    }

    /**
     * Only "true" in any letter case, or "1", is true. Other values, including "yes", "0", "" and
     * null, are false.
     */
    private static boolean getBoolean(String s) {
        return "TRUE".equalsIgnoreCase(s) || "1".equalsIgnoreCase(s);
    }
}
