/*
 * Builds the GetSalesOrders request for a paged, filtered list of sales orders. fillSoapParameters
 * turns the object's state into four JSON strings. getWhereInfo merges the stored whereInfo with
 * the search text, the inherited entityId and any positive company, contact, opportunity or user
 * id. getOrderInfo adds a type taken from state, and getPageInfo asks for 25 rows starting at the
 * inherited firstRecordPosition. A SalesOrderJsonParser reads the reply, and all setters must run
 * before the parameters are filled.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager2.soap.parser.Parser;
import com.veldatia.forcemanager2.soap.parser.SalesOrderJsonParser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoapSalesOrderStream extends SoapEntitiesStream {

    private String searchInfo;
    private String whereInfo;
    /**
     * Zero or less means orderInfo carries no Type.
     */
    private int state;
    /**
     * Ids that are zero, the default, or less add no filter.
     */
    private long idCompany;
    private long idContact;
    private long idOpportunity;
    private long idUser;

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }

    @Override
    public String getSoapAction() {
        return "GetSalesOrders";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("fieldsInfo", getFieldsInfo());
        soapParameters.put("whereInfo", getWhereInfo());
        soapParameters.put("orderInfo", getOrderInfo());
        soapParameters.put("pageInfo", getPageInfo());

    }

    private String getFieldsInfo() {
        return "";
    }

    @Override
    protected Parser getEntityXmlParser(Context context, String proxy) {
        return new SalesOrderJsonParser(context, proxy);
    }

    @Override
    protected String getSoapEnvelope(Context context) {

        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetSalesOrders xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <fieldsInfo>{fieldsInfo}</fieldsInfo>\n" +
                "            <whereInfo>{whereInfo}</whereInfo>\n" +
                "            <orderInfo>{orderInfo}</orderInfo>\n" +
                "            <pageInfo>{pageInfo}</pageInfo>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intMaxResults>{maxResults}</intMaxResults>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "        </GetSalesOrders>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
    }

    /**
     * Starts from a parse of whereInfo when it has text, and otherwise from an empty object. If
     * whereInfo is not valid JSON, the catch returns it unchanged as raw text.
     */
    public String getWhereInfo() {
        JSONObject objectAux;
        try {
            objectAux = new JSONObject();
            if (!TextUtils.isEmpty(whereInfo)) {
                objectAux = new JSONObject(whereInfo);
                // Both branches set MatchingName, which replaces any MatchingName already in
                // whereInfo. With org.json, putting a null searchInfo removes the key instead of
                // storing null, so a call without search text sends no MatchingName.
                objectAux.put("MatchingName", searchInfo);
            } else objectAux.put("MatchingName", searchInfo);

            // entityId is inherited; when positive it is sent as a number, so 15 gives "Id":15.
            if (this.entityId > 0) {
                objectAux.put("Id", this.entityId);
            }

            // Each related id becomes an array holding one {"Id": value} object, so idCompany 7
            // gives "Companies":[{"Id":7}]. The four blocks are independent, so any mix of them
            // can be sent together.
            if (idCompany > 0) {
                JSONArray arrayAux = new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("Id", idCompany);
                arrayAux.put(obj);
                objectAux.put("Companies", arrayAux);
            }

            if (idContact > 0) {
                JSONArray arrayAux = new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("Id", idContact);
                arrayAux.put(obj);
                objectAux.put("Contacts", arrayAux);
            }

            if (idOpportunity > 0) {
                JSONArray arrayAux = new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("Id", idOpportunity);
                arrayAux.put(obj);
                objectAux.put("Opportunities", arrayAux);
            }

            if (idUser > 0) {
                JSONArray arrayAux = new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("Id", idUser);
                arrayAux.put(obj);
                objectAux.put("Users", arrayAux);
            }

            // The result is not written back into whereInfo, so each call starts again from the
            // stored whereInfo and only the current ids add filters.
            return objectAux.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return whereInfo;
    }

    /**
     * A state of 3 gives {"Type":"3"}, with the number quoted, and a state of zero or less sends
     * an empty string.
     */
    public String getOrderInfo() {
        String orderInfo = "";

        if (state > 0) {
            orderInfo = "{\"Type\":\"" + state + "\"}";
        }
        return orderInfo;
    }

    /**
     * The page size is fixed at 25 and the start row is the inherited firstRecordPosition, both
     * quoted: 50 gives {"MaxRows":"25","StartRow":"50"}.
     */
    private String getPageInfo() {
        return "{\"MaxRows\":\"25\",\"StartRow\":\"" + firstRecordPosition + "\"}";
    }

    /**
     * Takes an Integer and unboxes it into the int field, so null throws NullPointerException.
     */
    public void setState(Integer state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setWhereInfo(String whereInfo) {
        this.whereInfo = whereInfo;
    }

    public void setSearchInfo(String searchInfo) {
        this.searchInfo = searchInfo;
    }

    public String getSearchInfo() {
        return this.searchInfo;
    }

    public void setIdCompany(long idCompany) {
        this.idCompany = idCompany;
    }

    public void setIdContact(long idContact) {
        this.idContact = idContact;
    }

    public void setIdOpportunity(long idOpportunity) {
        this.idOpportunity = idOpportunity;
    }

    public void setIdUser(long idUser) {
        this.idUser = idUser;
    }
}
