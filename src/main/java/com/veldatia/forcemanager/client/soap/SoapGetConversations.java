/*
 * Pages through conversations for one entity, using the envelope built inline in getSoapEnvelope,
 * and parses the reply with ConversationJsonParser. fillSoapParameters fills the braced
 * placeholders of that envelope that belong to this method. These are a page JSON built from
 * maxResults and firstRecordPosition, a where JSON and the sort order. The where JSON merges the
 * caller's whereInfoJson with ActivityType and MatchingName. The paging fields and
 * searchParameters are inherited from SoapEntitiesStream.
 */
package com.veldatia.forcemanager.client.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager2.soap.SoapEntitiesStream;
import com.veldatia.forcemanager2.soap.parser.ConversationJsonParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import org.json.JSONObject;

public class SoapGetConversations extends SoapEntitiesStream {

    String entity = "";
    private String whereInfoJson;
    private String activityType = "-1";
    /**
     * Sent as orderInfo in decimal form; this class has no setter for it.
     */
    int order = 0;
    private String idView = "-1";

    @Override
    public String getSoapAction() {
        return "GetConversations";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        soapParameters.put("entity", entity);
        soapParameters.put("pageInfoJson", getPageInfo());
        soapParameters.put("whereInfoJson", getWhereInfoJson());
        soapParameters.put("orderInfo", String.valueOf(order));
        // customActivities is always "true", and groupEmails is written as true in the envelope
        // text itself, so callers can change neither.
        soapParameters.put("customActivities", String.valueOf(true));
    }

    @Override
    protected Parser getEntityXmlParser(Context context, String xmlData) {
        return new ConversationJsonParser(context, xmlData);
    }

    @Override
    protected String getSoapEnvelope(Context ctx) {

        // The braced tokens are placeholders. Those for this method's parameters match the
        // soapParameters keys put above; the rest are not set in this class.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetConversations xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <entity>{entity}</entity>\n" +
                "            <whereInfoJson>{whereInfoJson}</whereInfoJson>\n" +
                "            <orderInfo>{orderInfo}</orderInfo>\n" +
                "            <pageInfoJson>{pageInfoJson}</pageInfoJson>\n" +
                "            <customActivities>{customActivities}</customActivities>\n" +
                "            <groupEmails>true</groupEmails>\n" +
                "        </GetConversations>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
    }

    /**
     * Produces an object with MaxRows and StartRow, for example MaxRows 20 and StartRow 40 for the
     * third page of 20. On a JSON error the parameter is sent as an empty string.
     */
    private String getPageInfo() {
        try {
            JSONObject jsonPageInfo = new JSONObject();
            jsonPageInfo.put("MaxRows", maxResults);
            jsonPageInfo.put("StartRow", firstRecordPosition);
            return jsonPageInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Starts from the caller's JSON, or from an empty object, and then writes ActivityType and
     * MatchingName into it. Any such keys passed through setWhereInfoJson are therefore replaced.
     */
    public String getWhereInfoJson() {
        try {
            JSONObject jsonWhereInfo;
            if(TextUtils.isEmpty(whereInfoJson)){
                jsonWhereInfo = new JSONObject();
            }else {
                jsonWhereInfo = new JSONObject(whereInfoJson);
            }
            // After trimming, one trailing comma is dropped, so a list built as "3,5," is sent as
            // "3,5". The cleaned value is also stored back into activityType.
            activityType = getActivityType().trim();
            if(",".equals(activityType.substring(activityType.length()-1))) {
                activityType = activityType.substring(0, activityType.length() - 1);
            }
            jsonWhereInfo.put("ActivityType", activityType);
            jsonWhereInfo.put("MatchingName", searchParameters);
            return jsonWhereInfo.toString();
        } catch (Exception e) {
            // A malformed whereInfoJson lands here, and the whole where clause is then sent as an
            // empty string.
            e.printStackTrace();
            return "";
        }
    }

    public void setWhereInfoJson(String whereInfoJson) {
        this.whereInfoJson = whereInfoJson;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getActivityType() {
        // Null or empty reads as "-1", the same default the field starts with.
        if (activityType == null || activityType.isEmpty()) return "-1";
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = TextUtils.isEmpty(activityType)? "-1" :activityType;
    }
    public void setIdView(String idView){
        this.idView = idView;
    }
}
