/*
 * Requests a page of activities through the GetActivities SOAP call, filtered by the idUser,
 * idEmpresa, idExpediente and idContacto values plus a JSON where filter. The ids default to -1,
 * and the view id and activity type default to "-1"; the code treats these as unset.
 * fillSoapParameters puts the ids and the filter built by getWhereInfoJson into soapParameters,
 * under the names used as placeholders in the envelope template. The reply is parsed by
 * ActivityXmlParser with the custom activity icons. On success, a non-empty page for a real view
 * id is also stored in ViewsCache.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.managers.ActivitiesManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager2.soap.parser.ActivityXmlParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapActivityStream extends SoapEntitiesStream {

    /**
     * Each id is sent through String.valueOf, so -1 becomes "-1" and a null passed to a setter
     * becomes "null".
     */
    private Long idUser, idEmpresa, idExpediente, idContacto;
    private String activityType;
    private String whereInfoJson;
    /**
     * Also drives view caching in onSuccess, where it must parse as an Integer whenever it is
     * non-empty and not "-1".
     */
    private String idView;

    public SoapActivityStream() {

        super();
        idUser = idEmpresa = idExpediente = idContacto = -1L;
        idView                                         = "-1";
        activityType                                   = "-1";
    }

    @Override
    public String getSoapAction() {
        return "GetActivities";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put( "idUser", String.valueOf( idUser ) );
        soapParameters.put( "idContacto", String.valueOf( idContacto ) );
        soapParameters.put( "idEmpresa", String.valueOf( idEmpresa ) );
        soapParameters.put( "idExpediente", String.valueOf( idExpediente ) );

        // These two flags are always sent as true; the envelope also hard-codes useVideoCalls,
        // getHtmlEmails and groupEmails as true.
        soapParameters.put( "customActivities", "true" );
        soapParameters.put( "useUTCDates", "true" );

        // Calling getWhereInfoJson here also normalises activityType and stores it back as a side
        // effect.
        soapParameters.put( "whereInfoJson", getWhereInfoJson() );
    }

    @Override
    protected Parser getEntityXmlParser( Context ctx, String xml ) {
        // Icons are looked up with the application context, not with the ctx passed in.
        return new ActivityXmlParser( ctx, xml, ActivitiesManager.getCustomActivitiesIcons( App.getAppContext() ) );
    }

    @Override
    protected void onSuccess( ListResult result ) {
        super.onSuccess( result );

        // Caches only non-empty pages for a real view id, passing the page's first record position
        // and the result's EOF value along with the items.
        if( result != null && result.getItems().size() > 0 && !TextUtils.isEmpty( idView ) && !"-1".equalsIgnoreCase( idView ) ) {
            ViewsCache.setValues( ctx, Integer.valueOf( idView ), result.getItems(), firstRecordPosition, result.getEOF() );
        }
    }

    @Override
    protected String getSoapEnvelope( final Context ctx ) {
        // Each {name} placeholder matches a key in soapParameters, such as {idUser} for "idUser"
        // or {whereInfoJson} for "whereInfoJson".
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "\n" +
                "        <GetActivities xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <intMaxResults>{maxResults}</intMaxResults>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
                "            <IdContacto>{idContacto}</IdContacto>\n" +
                "            <IdEmpresa>{idEmpresa}</IdEmpresa>\n" +
                "            <idUser>{idUser}</idUser>\n" +
                "            <IdExpediente>{idExpediente}</IdExpediente>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <Id>{entityId}</Id>\n" +
                "            <whereInfoJson>{whereInfoJson}</whereInfoJson>\n" +
                "            <customActivities>{customActivities}</customActivities>\n" +
                "            <useUTCDates>{useUTCDates}</useUTCDates>\n" +
                "            <useVideoCalls>true</useVideoCalls>\n" +
                "            <getHtmlEmails>true</getHtmlEmails>\n" +
                "            <groupEmails>true</groupEmails>\n" +
                "        </GetActivities>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
    }

    public Long getIdUser() {
        return idUser;
    }

    public void setIdUser( Long idUser ) {
        this.idUser = idUser;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa( Long idEmpresa ) {
        this.idEmpresa = idEmpresa;
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente( Long idExpediente ) {
        this.idExpediente = idExpediente;
    }

    public Long getIdContacto() {
        return idContacto;
    }

    public void setIdContacto( Long idContacto ) {
        this.idContacto = idContacto;
    }

    public String getActivityType() {
        // Null and empty both map to "-1", the same value the constructor uses when no type is
        // set.
        if( activityType == null || activityType.isEmpty() ) {
            return "-1";
        }

        return activityType;
    }

    public void setActivityType( String activityType ) {
        this.activityType = activityType;
    }

    /**
     * Builds the where filter JSON sent with the request; the activity type is
     * normalised (trimmed, trailing comma removed) and stored back.
     */
    public String getWhereInfoJson() {
        // Keys already in whereInfoJson are kept unless set below; IdView, ActivityType,
        // FollowingItem, CallType and MatchingName always replace any earlier value.
        try {
            JSONObject wheresJson;
            if( TextUtils.isEmpty( whereInfoJson ) ) wheresJson = new JSONObject();
            else wheresJson = new JSONObject( whereInfoJson );

            wheresJson.put( "IdView", TextUtils.isEmpty( idView ) ? "-1" : idView );

            // Overwrites the field itself, so the value stays normalised, and only one trailing
            // comma is removed; for example " 3,5, " becomes "3,5".
            activityType = getActivityType().trim();
            String lastLetter = activityType.substring( activityType.length() - 1 );
            if( ",".equals( lastLetter ) ) {
                activityType = activityType.substring( 0, activityType.length() - 1 );
            }

            wheresJson.put( "ActivityType", activityType );
            wheresJson.put( "FollowingItem", "False" );
            wheresJson.put( "CallType", "-1" );
            wheresJson.put( "MatchingName", TextUtils.isEmpty( searchParameters ) ? "" : searchParameters );

            // IsMarketingEmail becomes "2" in two cases. The first is when the caller's JSON has
            // no key spelled exactly "ismarketingemail" and idEmpresa is set. The second is when
            // entityId is set and the type equals the email activity id. JSON keys are
            // case-sensitive, so only that exact lowercase spelling counts in the first test.
            if( ( !wheresJson.has( "ismarketingemail" ) && idEmpresa != null && idEmpresa != -1L ) || ( entityId != -1L && activityType.equalsIgnoreCase( String.valueOf( Activities.ACTIVITY_TYPE.EMAIL.getId() ) ) ) ) {
                wheresJson.put( "IsMarketingEmail", "2" );
            }
            return wheresJson.toString();
        }
        catch( JSONException e ) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, for example when whereInfoJson does not parse as a
        // JSON object; the raw text is then spliced into hand-built JSON by Where.
        Where where = new Where( false, "-1", !TextUtils.isEmpty( searchParameters ) ? searchParameters : "", idView, whereInfoJson );

        return where.toString();
    }

    public void setWhereInfoJson( String whereInfoJson ) {
        this.whereInfoJson = whereInfoJson;
    }

    public void setIdView( String idView ) {
        this.idView = idView;
    }

    /**
     * Fallback filter whose toString assembles JSON text by hand, inserting every value verbatim.
     */
    public class Where {

        boolean FollowingItem;
        String  CallType, MatchingName, idView, whereInfoJson;

        public Where( boolean FollowingItem, String CallType, String MatchingName, String idView, String whereInfoJson ) {
            this.FollowingItem = FollowingItem;
            this.CallType      = CallType;
            this.MatchingName  = MatchingName;
            this.idView        = idView;
            this.whereInfoJson = whereInfoJson;
        }

        @Override
        public String toString() {
            String following = FollowingItem ? "True" : "False";
            // IdView is written unquoted, and whereInfoJson is pasted just before the closing
            // brace. For example, idView "12", an empty MatchingName and whereInfoJson "\"A\":1"
            // give {"IdView":12,"FollowingItem":"False","CallType":"-1","MatchingName":"","A":1}.
            return "{" + ( !TextUtils.isEmpty( idView ) ? "\"IdView\":" + idView + "," : "" ) + "\"FollowingItem\":\"" + following + "\",\"CallType\":\"" + CallType + "\",\"MatchingName\":\"" + MatchingName + "\"," + whereInfoJson + "}";
        }

    }

}
