/*
 * Builds the GetSalesOrdersLines request for the lines of one sales order. fillSoapParameters adds
 * four JSON-style strings to the base parameters, but only whereInfo carries data: it names the
 * order by id, while fieldsInfo, orderInfo and pageInfo are sent empty. A
 * SalesOrderLinesJsonParser reads the reply, returned through the parser hook the base class
 * calls. Set idSalesOrder before the parameters are filled.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.Parser;
import com.veldatia.forcemanager2.soap.parser.SalesOrderLinesJsonParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapSalesOrderLinesStream extends SoapEntitiesStream {

    /**
     * -1 until it is set, so a request made without choosing an order still goes out with Id "-1".
     */
    private long idSalesOrder = -1L;

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }

    @Override
    public String getSoapAction() {
        return "GetSalesOrdersLines";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("fieldsInfo", getFieldsInfo());
        soapParameters.put("whereInfo", getWhereInfo());
        soapParameters.put("orderInfo", getOrderInfo());
        soapParameters.put("pageInfo", getPageInfo());
    }

    /**
     * Empty, so the fieldsInfo element is sent with no content.
     */
    private String getFieldsInfo() {
        return "";
    }

    @Override
    protected Parser getEntityXmlParser(Context context, String proxy) {
        return new SalesOrderLinesJsonParser(context, proxy);
    }

    @Override
    protected String getSoapEnvelope(Context context) {

        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetSalesOrdersLines xmlns=\"http://www.tritium-software.com\">\n" +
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
                "        </GetSalesOrdersLines>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
    }

    /**
     * Wraps the order id as a string value: id 42 gives {"Id":"42"}, while the sales order list
     * stream sends its Id as a number.
     */
    private String getWhereInfo() {
        JSONObject objectAux = new JSONObject();
        try {
            objectAux.put("Id", String.valueOf(idSalesOrder));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objectAux.toString();
    }

    /**
     * Empty, so no sort order is sent for the lines.
     */
    public String getOrderInfo() {
        return "";
    }

    /**
     * Empty, so unlike the sales order list no MaxRows or StartRow is sent.
     */
    private String getPageInfo() {
        return "";
    }

    public long getIdSalesOrder() {
        return idSalesOrder;
    }

    public void setIdSalesOrder(long idSalesOrder) {
        this.idSalesOrder = idSalesOrder;
    }
}
