/*
 * Builds a GetSurveysReported2 SOAP 1.2 request filtered by idUser and paged by the inherited
 * maxResults and firstRecordPosition. fillSoapParameters writes these as strings under keys that
 * match the envelope's placeholders, and responses are parsed by SurveyXmlParser.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.Parser;
import com.veldatia.forcemanager2.soap.parser.SurveyXmlParser;

import java.util.HashMap;

public class SoapSurveysStream extends SoapEntitiesStream {
    /**
     * Starts at -1 and is written with toString, so it is sent as "-1" until set.
     */
    private Long idUser = -1L;

    public SoapSurveysStream() {
        super();
    }



    @Override
    public void fillSoapParameters() {
        // The base parameters are filled first, and the entries below are added after them.
        super.fillSoapParameters();
        soapParameters.put("idUser", (idUser).toString());
        // Paging values are turned into text. For example, maxResults 50 and firstRecordPosition
        // 100 are sent as "50" and "100".
        soapParameters.put("maxResults", String.valueOf(maxResults));
        soapParameters.put("firstRecordPosition", String.valueOf(firstRecordPosition));
    }

    @Override
    protected Parser getEntityXmlParser(Context context, String entityName) {
        return new SurveyXmlParser(context, entityName);
    }

    //region Getters & Setters
    public Long getIdUser() {
        return idUser;
    }

    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }

    protected HashMap<String, Object> getEntitiesFilter() {
        // No filter map is supplied for this request.
        return null;
    }
    //endregion

    //region Get the Soap with all parameters
    @Override
    public String getSoapAction() {
        // Matches the element name used in the envelope body.
        return "GetSurveysReported2";
    }

    @Override
    protected String getSoapEnvelope(Context context) {
        // Each {name} is a placeholder. idUser, maxResults and firstRecordPosition use the keys
        // put in fillSoapParameters, and the paging values fill intMaxResults and
        // intFirstRecortPosition.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetSurveysReported2 xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <idUser>{idUser}</idUser>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" + // VESIONES
                "            <intMaxResults>{maxResults}</intMaxResults>\n" +
                "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "        </GetSurveysReported2>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
    }
    //endregion
}
