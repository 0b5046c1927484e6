/*
 * Fetches the detailed list for one billboard through the GetBillboardDetailedList SOAP call and
 * parses the reply with BillboardJsonParser. fillSoapParameters adds a where filter from
 * getWhereInfoJson, which merges the billboard id into any JSON set by the caller.
 * getEntitiesFilter supplies no filter map.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager2.soap.parser.BillboardJsonParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapBillboardDetailStream extends SoapEntitiesStream {

    /**
     * Left unset, it stays 0 and is sent as "Id":"0".
     */
    private long   idBillboard;
    private String whereInfoJson;

    @Override
    public String getSoapAction() {
        return "GetBillboardDetailedList";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put( "whereInfoJson", getWhereInfoJson() );
    }

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }

    @Override
    protected Parser getEntityXmlParser( Context ctx, String xml ) {
        return new BillboardJsonParser( ctx, xml );
    }

    @Override
    protected String getSoapEnvelope( Context ctx ) {

        // The whereInfoJson placeholder appears twice in this body, once near the top and once at
        // the end.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
               "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
               "    <soap12:Body>\n" +
               "        <GetBillboardDetailedList xmlns=\"http://www.tritium-software.com\">\n" +
               "            <Key>{Key}</Key>\n" +
               "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
               "            <UserKey>{Userkey}</UserKey>\n" +
               "            <whereInfoJson>{whereInfoJson}</whereInfoJson>\n" +
               "            <strLocalTime>{Localtime}</strLocalTime>\n" +
               "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
               "            <intMaxResults>{maxResults}</intMaxResults>\n" +
               "            <intDeviceType>{Device}</intDeviceType>\n" +
               "            <strClientVersion>{Version}</strClientVersion>\n" +
               "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
               "            <deviceToken>{deviceToken}</deviceToken>\n" +
               "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
               "            <whereInfoJson>{whereInfoJson}</whereInfoJson>\n" +
               "        </GetBillboardDetailedList>\n" +
               "    </soap12:Body>\n" +
               "</soap12:Envelope>";
    }

    /** example: {"Id":"1"} */
    public String getWhereInfoJson() {
        // Any "Id" in the caller's JSON is replaced; with no JSON set and idBillboard 7, the
        // result is {"Id":"7"}. If whereInfoJson does not parse, the raw text is returned
        // unchanged, so the billboard id is not included.
        JSONObject whereJson = null;

        try {
            whereJson = new JSONObject();
            if( !TextUtils.isEmpty( whereInfoJson ) ) {
                whereJson = new JSONObject( whereInfoJson );
            }
            whereJson.put( "Id", String.valueOf( idBillboard ) );

            return whereJson.toString();
        }
        catch( JSONException e ) {
            e.printStackTrace();
            return whereInfoJson;
        }
    }

    public void setWhereInfoJson( String whereInfoJson ) {
        this.whereInfoJson = whereInfoJson;
    }

    public void setIdBillboard( long idBillboard ) {
        this.idBillboard = idBillboard;
    }
}
