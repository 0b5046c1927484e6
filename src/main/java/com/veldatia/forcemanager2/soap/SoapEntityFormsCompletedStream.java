/*
 * Fetches completed forms through the GetFormsCompleted SOAP action, sending JSON strings for the
 * filter, order and paging. Only entity code 1 produces a filter, which names one company by
 * idEntity; other codes send an empty filter. Paging is a fixed first page of 100 rows,
 * independent of the inherited maxResults and firstRecordPosition. Responses are read by
 * EntityFormsCompletedJsonParser and cached with a null filter.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.EntityFormsCompletedJsonParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoapEntityFormsCompletedStream extends SoapEntitiesStream {
    private int entity = -1;
    /**
     * Converted with String.valueOf, so a null value is sent as "null" rather than throwing.
     */
    private Long idEntity = -1L;

    @Override
    public String getSoapAction() {
        return "GetFormsCompleted";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        soapParameters.put("whereInfo", getWhereInfo());
        // The order is always sent empty.
        soapParameters.put("orderInfo", "");
        soapParameters.put("pageInfo", getPageInfo());
    }

    /**
     * Always yields {"MaxRows":"100","StartRow":"0"} with both values as strings; if building the
     * JSON throws, the stack trace is printed and "" is returned.
     */
    private String getPageInfo() {
        try {
            JSONObject pageInfo = new JSONObject();
            pageInfo.put("MaxRows", "100");
            pageInfo.put("StartRow", "0");

            return pageInfo.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * For example, entity 1 with idEntity 42 gives {"Companies":[{"Id":"42"}]}; any other entity,
     * including the default -1, gives "".
     */
    private String getWhereInfo() {
        String result = "";

        switch (entity) {
            case 1: {
                try {
                    JSONObject whereInfo = new JSONObject();
                    JSONArray company = new JSONArray();
                    JSONObject item = new JSONObject();
                    item.put("Id", String.valueOf(idEntity));
                    company.put(item);

                    whereInfo.put("Companies", company);

                    return whereInfo.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;
        }

        return result;
    }

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }

    @Override
    protected Parser getEntityXmlParser(Context ctx, String response) {
        return new EntityFormsCompletedJsonParser(ctx, response);
    }

    /**
     * The whereInfo, orderInfo and pageInfo placeholders take the JSON strings; the inherited
     * search, paging and date parameters have no slot here.
     */
    @Override
    protected String getSoapEnvelope(Context ctx) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "    <soap:Body>\n" +
                "        <GetFormsCompleted xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "            <whereInfo>{whereInfo}</whereInfo>\n" +
                "            <orderInfo>{orderInfo}</orderInfo>\n" +
                "            <pageInfo>{pageInfo}</pageInfo>\n" +
                "        </GetFormsCompleted>\n" +
                "    </soap:Body>\n" +
                "</soap:Envelope>\n";
    }


    public void setIdEntity(Long idEntity) {
        this.idEntity = idEntity;
    }

    public void setEntity(int entity) {
        this.entity = entity;
    }

}
