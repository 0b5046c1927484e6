/*
 * Requests notifications through the GetNotifications SOAP 1.2 call. It adds the read filter, user
 * id and message id to the inherited parameters and supplies the matching envelope template and
 * NotificationXmlParser. The setters must be called before execute because the values are read
 * only when the envelope is built.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.NotificationXmlParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

public class SoapNotificationStream extends SoapEntitiesStream {
    /**
     * Sent as 2 unless setIsReadFilter is called first.
     */
    private int isReadFilter = 2;
    private Long idUser;
    private Long idMensaje;

    @Override
    public void fillSoapParameters() {
        // The parent runs first so the base parameters exist before these three keys are added.
        super.fillSoapParameters();
        soapParameters.put("isReadFilter", String.valueOf(isReadFilter));
        // String.valueOf on a null Long gives the text "null", so unset ids are sent as
        // <idUser>null</idUser> rather than as empty elements.
        soapParameters.put("idUser", String.valueOf(idUser));
        soapParameters.put("idMensaje", String.valueOf(idMensaje));

    }

    @Override
    public String getSoapAction() {
        return "GetNotifications";
    }

    @Override
    protected Parser getEntityXmlParser(Context ctx, String parentTag) {
        return new NotificationXmlParser(ctx, parentTag);
    }

    @Override
    protected String getSoapEnvelope(Context ctx) {
        // Each {name} is filled from the parameter map by exact key, so the keys put above must
        // keep these spellings. groupEmails is fixed at true and has no placeholder.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetNotifications xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intMaxResults>{maxResults}</intMaxResults>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <isReadFilter>{isReadFilter}</isReadFilter>\n" +
                "            <idUser>{idUser}</idUser>\n" +
                "            <idMensaje>{idMensaje}</idMensaje>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "            <groupEmails>true</groupEmails>\n" +
                "        </GetNotifications>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
    }

    public int getIsReadFilter() {
        return isReadFilter;
    }

    public void setIsReadFilter(int isReadFilter) {
        this.isReadFilter = isReadFilter;
    }

    public Long getIdUser() {
        return idUser;
    }

    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }

    public Long getIdMensaje() {
        return idMensaje;
    }

    public void setIdMensaje(Long idMensaje) {
        this.idMensaje = idMensaje;
    }

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }
}
