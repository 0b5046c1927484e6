/*
 * Fetches billboards through the GetBillboardList SOAP call and parses the reply with
 * BillboardJsonParser. The where filter comes from whereInfoJson. setPendingList(true) adds a
 * BillboardState condition listing the OPENED and RECEIVED action states. getEntitiesFilter
 * supplies no filter map.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.managers.BillBoardManager;
import com.veldatia.forcemanager2.soap.parser.BillboardJsonParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoapBillboardStream extends SoapEntitiesStream {

    /**
     * Read only by getWhereInfoJson, so it must be set before fillSoapParameters runs.
     */
    private boolean isPendingList;
    private String  whereInfoJson;

    @Override
    public String getSoapAction() {
        return "GetBillboardList";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // Only whereInfoJson is put here; this class sets no value for the template's {whereInfo}
        // element.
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
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
               "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
               "    <soap12:Body>\n" +
               "        <GetBillboardList xmlns=\"http://www.tritium-software.com\">\n" +
               "            <Key>{Key}</Key>\n" +
               "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
               "            <UserKey>{Userkey}</UserKey>\n" +
               "            <whereInfo>{whereInfo}</whereInfo>\n" +
               "            <strLocalTime>{Localtime}</strLocalTime>\n" +
               "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
               "            <intMaxResults>{maxResults}</intMaxResults>\n" +
               "            <intDeviceType>{Device}</intDeviceType>\n" +
               "            <strClientVersion>{Version}</strClientVersion>\n" +
               "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
               "            <deviceToken>{deviceToken}</deviceToken>\n" +
               "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
               "            <whereInfoJson>{whereInfoJson}</whereInfoJson>\n" +
               "        </GetBillboardList>\n" +
               "    </soap12:Body>\n" +
               "</soap12:Envelope>";
    }

    /**
     * When isPendingList is false, the parsed object is discarded and whereInfoJson is returned as
     * given, even when null. When it is true, any BillboardState key is replaced by a two-element
     * array, [{"Id":OPENED.actionNum},{"Id":RECEIVED.actionNum}], and the other keys are kept. A
     * parse error also falls through to the raw string.
     */
    public String getWhereInfoJson() {
        JSONObject whereJson = null;

        try {
            whereJson = new JSONObject();
            if( !TextUtils.isEmpty( whereInfoJson ) )
                whereJson = new JSONObject( whereInfoJson );

            if( isPendingList ) {

                JSONArray  jsArray = new JSONArray();
                JSONObject stateOpen = new JSONObject(), stateReceived = new JSONObject();
                stateOpen.put( "Id", BillBoardManager.BillBoardActionState.OPENED.actionNum );
                stateReceived.put( "Id", BillBoardManager.BillBoardActionState.RECEIVED.actionNum );
                jsArray.put( stateOpen );
                jsArray.put( stateReceived );

                whereJson.put( "BillboardState", jsArray );

                return whereJson.toString();
            }
        }
        catch( JSONException e ) {
            e.printStackTrace();
        }

        return whereInfoJson;
    }

    public void setWhereInfoJson( String whereInfoJson ) {
        this.whereInfoJson = whereInfoJson;
    }

    public void setPendingList( boolean pendingList ) {
        isPendingList = pendingList;
    }
}
