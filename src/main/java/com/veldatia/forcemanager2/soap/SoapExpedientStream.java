/*
 * Downloads expedientes through the GetExpedientes SOAP action. It adds ordering, location, a
 * second search string and a JSON filter to the inherited paging and date parameters.
 * fillSoapParameters first forces entity type 3, so the inherited onSuccess applies deleted ids to
 * that type. After the base class caches a page, a non-empty page is also recorded under the
 * configured view id, together with its start offset and EOF flag. Responses are parsed by
 * ExpedientXmlParser.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.net.ListIdString;
import com.veldatia.forcemanager2.soap.parser.ExpedientXmlParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

public class SoapExpedientStream extends SoapEntitiesStream {
    /**
     * Sent via toString, so it must not be null.
     */
    private Long idUser = -1L;
    private int intOrder = 0;
    private String lat = "";
    private String lon = "";
    private String searchParameters2 = "";
    private String strOrderString = "";
    /**
     * View id held as text; an empty value or "-1" means the view cache is not updated.
     */
    private String idView = "";
    /**
     * Base JSON filter; an empty or null value becomes "{}" when the parameters are filled.
     */
    private String jsfilter;

    @Override
    public String getSoapAction() {
        return "GetExpedientes";
    }

    @Override
    public void fillSoapParameters() {
        // Set before every fill, so onSuccess, which reads entityType for deletes, always uses 3
        // whatever a caller set.
        setEntityType(3);

        super.fillSoapParameters();

        soapParameters.put("idUser", idUser.toString());
        // null becomes "" for these two strings, while lat and lon are put in as they are.
        soapParameters.put("searchParameters2", searchParameters2 == null ? "" : searchParameters2);
        soapParameters.put("strOrderString", strOrderString == null ? "" : strOrderString);
        soapParameters.put("intOrderType", getOrderType(intOrder));
        soapParameters.put("jsFilter", getJsFilter());
        soapParameters.put("lat", lat);
        soapParameters.put("lon", lon);
    }

    /**
     * Maps the caller's order code to the server's: 2 → "3", 3 and 6 → "1", 5 → "5", 101 → "101",
     * and any other value, including the default 0, → "2".
     */
    private String getOrderType(int intOrder) {
        String result = "2";
        switch (intOrder) {
            case 2:
                result = "3";
                break;
            case 3:
                result = "1";
                break;
            case 5:
                result = "5";
                break;
            case 6:
                result = "1";
                break;
            case 101:
                result = "101";
                break;
        }

        return result;
    }

    @Override
    protected void onSuccess(ListResult response) {
        // The base handling runs first, so the entity cache is updated before the view cache.
        super.onSuccess(response);
        if (response != null && response.getItems().size() > 0) {
            if (!TextUtils.isEmpty(idView) && !"-1".equalsIgnoreCase(idView)) {
                // FormatsUtils.parseInt turns the view id text into a number, and
                // firstRecordPosition places this page within the view; for example, the third
                // page of 15 has offset 30.
                ViewsCache.setValues(ctx, FormatsUtils.parseInt(idView), response.getItems(), firstRecordPosition, response.getEOF());
            }
        }
    }

    /**
     * Returns a fresh empty map each call, as the base class does.
     */
    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return new HashMap<>();
    }

    @Override
    protected Parser getEntityXmlParser(Context ctx, String response) {
        return new ExpedientXmlParser(ctx, response);
    }

    @Override
    protected String getSoapEnvelope(Context ctx) {
        // {entityId} fills IdExpediente, and the lat and lon strings go into dblGeoLat and
        // dblGeoLon without conversion.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "    <soap:Body>\n" +
                "        <GetExpedientes xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <IdExpediente>{entityId}</IdExpediente>\n" +
                "            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n" +
                "            <strSearchParamaters2>{searchParameters2}</strSearchParamaters2>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intMaxResults>{maxResults}</intMaxResults>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <fcreado>{fcreado}</fcreado>\n" +
                "            <fmodificado>{fmodificado}</fmodificado>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <intOrderType>{intOrderType}</intOrderType>\n" +
                "            <dblGeoLat>{lat}</dblGeoLat>\n" +
                "            <dblGeoLon>{lon}</dblGeoLon>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "            <jsFilter>{jsFilter}</jsFilter>\n" +
                "            <strOrderString>{strOrderString}</strOrderString>\n" +
                "        </GetExpedientes>\n" +
                "    </soap:Body>\n" +
                "</soap:Envelope>\n";
    }

    /**
     * Stores "{}" back into jsfilter when it was empty, then passes it to ListIdString with
     * idCheckList set as the expediente ids; the resulting JSON text is sent as jsFilter.
     */
    private String getJsFilter() {
        if (TextUtils.isEmpty(jsfilter)) {
            jsfilter = "{}";
        }
        ListIdString idsTasks = new ListIdString();
        idsTasks.setExpediente(idCheckList);
        return idsTasks.toJson(jsfilter);
    }

    public Long getIdUser() {
        return idUser;
    }

    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }

    /**
     * Raw order code, which getOrderType translates when the parameters are filled.
     */
    public void setIntOrder(int intOrder) {
        this.intOrder = intOrder;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setSearchParameters2(String searchParameters2) {
        this.searchParameters2 = searchParameters2;
    }

    public String getIdView() {
        return idView;
    }

    public void setIdView(String idView) {
        this.idView = idView;
    }

    public void setJsFilter(String jsfilter) {
        this.jsfilter = jsfilter;
    }
}
