/*
 * Streams a company's address list from GetCompanyAddressList, building on SoapEntitiesStream. It
 * supplies its own SOAP 1.2 envelope whose braced placeholders match the parameter keys put in
 * fillSoapParameters. It filters by company id through a JSON whereInfo and hands the reply to
 * AddressListJsonParser. Fields, order and page info are always sent empty, and the entity filter
 * map is always empty. Set the company id before parameters are filled.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.SoapEntitiesStream;
import com.veldatia.forcemanager2.soap.parser.AddressListJsonParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapGetCompanyAddressStream extends SoapEntitiesStream {

    /**
     * Stays at -1 when setIdCompany is never called, and is then sent as "-1" inside whereInfo.
     */
    private long idCompany = -1;

    @Override
    public String getSoapAction() {
        return "GetCompanyAddressList";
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
    protected Parser getEntityXmlParser(Context applicationContext, String embeddedXML) {
        return new AddressListJsonParser(applicationContext, embeddedXML);
    }

    @Override
    protected String getSoapEnvelope(Context applicationContext) {
        // This class fills only {fieldsInfo}, {whereInfo}, {orderInfo} and {pageInfo}; the other
        // placeholders, such as {Key} and {Username}, are not set here. Renaming a placeholder
        // without renaming its parameter key leaves the two mismatched.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetCompanyAddressList xmlns=\"http://www.soapservice.example\">\n" +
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
                "        </GetCompanyAddressList>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
    }

    private String getWhereInfo() {
        JSONObject j = new JSONObject();
        try {
            // The id is written as a JSON string rather than a number, e.g. idCompany 42 gives
            // {"IdCompany":"42"}.
            j.put("IdCompany", String.valueOf(idCompany));
        } catch (JSONException e) {
            // If put throws, the error is printed and the empty object {} is returned as
            // whereInfo.
            e.printStackTrace();
        }

        return j.toString();
    }

    public String getOrderInfo() {
        return "";
    }

    private String getPageInfo() {
        return "";
    }

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        // Returns a new empty map on each call, so this stream adds no entity filters.
        return new HashMap<>();
    }

    public long getIdCompany() {
        return idCompany;
    }

    public void setIdCompany(long idCompany) {
        this.idCompany = idCompany;
    }
}
