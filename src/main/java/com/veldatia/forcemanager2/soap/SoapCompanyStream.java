/*
 * Fetches a page of companies through a GetEmpresas request built from an inline SOAP template
 * whose {placeholders} match the keys put into soapParameters. On top of the parameters filled by
 * SoapEntitiesStream, it adds location, ordering, user, related company, view id and a JSON
 * filter. Unset values are replaced by "-1" or other defaults. CompanyXmlParser reads the reply,
 * and when a view id is set, a non-empty page is also stored in ViewsCache at firstRecordPosition.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager2.net.ListIdString;
import com.veldatia.forcemanager2.soap.parser.CompanyXmlParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

public class SoapCompanyStream extends SoapEntitiesStream
{
    //additional parameters
    private String lat;
    private String lon;
    private String proximityLevel = "0";
    private String orderType = "";
    private Long idUser;
    private Long relationIdEmpresa;
    private String strIdView;
    private String searchParameters2 = "";
    private String jsFilter = "";
    /**
     * When true, getJsFilter passes the filter through ListIdString together with the inherited
     * idCheckList.
     */
    private boolean shouldAddCheckList;

    public SoapCompanyStream()
    {
        super();
    }

    @Override
    protected String getSoapEnvelope(Context ctx)
    {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n    <soap:Body>\n        <GetEmpresas xmlns=\"http://www.soap-service.example\">\n            <Key>{Key}</Key>\n            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n            <UserKey>{Userkey}</UserKey>\n            <IdEmpresa>{entityId}</IdEmpresa>\n            <idUser>{idUser}</idUser>\n            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n            <strSearchParamaters2>{searchParameters2}</strSearchParamaters2>\n            <strLocalTime>{Localtime}</strLocalTime>\n            <dblGeoLat>{lat}</dblGeoLat>\n            <dblGeoLon>{lon}</dblGeoLon>\n            <intGeoProximityLevel>{proximityLevel}</intGeoProximityLevel>\n            <intOrderType>{orderType}</intOrderType>\n            <blnUseCompression>{Compression}</blnUseCompression>\n            <intMaxResults>{maxResults}</intMaxResults>\n            <intDeviceType>{Device}</intDeviceType>\n            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n            <strClientVersion>{Version}</strClientVersion>\n            <relation_idEmpresa>{relation_idEmpresa}</relation_idEmpresa>\n            <fcreado>{fcreado}</fcreado>\n            <fmodificado>{fmodificado}</fmodificado>\n            <strIdView>{strIdView}</strIdView>\n            <impersonateUser>{impersonateUser}</impersonateUser>\n            <jsFilter>{jsFilter}</jsFilter>\n            <deviceToken>{deviceToken}</deviceToken>\n        </GetEmpresas>\n    </soap:Body>\n</soap:Envelope>";
    }

    @Override
    public String getSoapAction()
    {
        return "GetEmpresas";
    }

    @Override
    public void fillSoapParameters()
    {
        // The entity type is fixed before the base parameters are filled.
        setEntityType(1);

        super.fillSoapParameters();

        // Decimal commas become points, so "40,5" is sent as "40.5"; a missing coordinate is sent
        // as "-1".
        soapParameters.put("lat", lat == null ? "-1" : lat.replace(",", "."));
        soapParameters.put("lon", lon == null ? "-1" : lon.replace(",", "."));
        soapParameters.put("proximityLevel", proximityLevel);
        // An empty order type is sent as "1".
        soapParameters.put("orderType", orderType.length() == 0 ? "1" : orderType);
        soapParameters.put("searchParameters2", searchParameters2 == null ? "" : searchParameters2);
        soapParameters.put("idUser", idUser == null ? "-1" : idUser.toString());
        soapParameters.put("relation_idEmpresa", relationIdEmpresa == null ? "-1" : relationIdEmpresa.toString());
        // The "None Id" marker is cleared in the field itself, not only in the request, so
        // onSuccess later skips the view cache as well.
        if ("None Id".equals(strIdView))
            strIdView = "";
        soapParameters.put("strIdView", strIdView);
        soapParameters.put("jsFilter",getJsFilter());
        // Must stay after the super call: when a related company is set, this overwrites any
        // entityId already in the map with "-1".
        if (this.relationIdEmpresa != null)
            soapParameters.put("entityId", "-1");
    }

    /**
     * An empty or null filter is stored back as "{}", so the field keeps that value on later
     * calls. With shouldAddCheckList set, the result is whatever ListIdString.toJson builds from
     * that filter and idCheckList.
     */
    private String getJsFilter()
    {
        if(TextUtils.isEmpty(jsFilter)){
            jsFilter = "{}";
        }
        if(shouldAddCheckList){
            ListIdString listIdString = new ListIdString();
            listIdString.setEmpresa(idCheckList);
            return listIdString.toJson(jsFilter);
        }else{
            return jsFilter;
        }
    }

    @Override
    protected Parser getEntityXmlParser(Context ctx, String requestSoap)
    {
        return new CompanyXmlParser(ctx, requestSoap);
    }

    @Override
    protected HashMap<String, Object> getEntitiesFilter()
    {
        return null;
    }

    @Override
    protected void onSuccess(ListResult listResult)
    {
        super.onSuccess(listResult);

        // Integer.valueOf needs strIdView to be numeric text. A null result, an empty item list or
        // an unset view skips the cache.
        if (listResult != null && listResult.getItems().size() > 0 && !TextUtils.isEmpty(strIdView))
        {
            ViewsCache.setValues(ctx, Integer.valueOf(getStrIdView()), listResult.getItems(), firstRecordPosition, listResult.getEOF());
        }
    }

    //GETTERS AND SETTERS
    public String getLat()
    {
        return lat;
    }

    public void setLat(String lat)
    {
        this.lat = lat;
    }

    public String getLon()
    {
        return lon;
    }

    public void setLon(String lon)
    {
        this.lon = lon;
    }

    public void setProximityLevel(String proximityLevel)
    {
        this.proximityLevel = proximityLevel;
    }

    public void setOrderType(String orderType)
    {
        this.orderType = orderType;
    }

    public Long getIdUser()
    {
        return idUser;
    }

    public void setIdUser(Long idUser)
    {
        this.idUser = idUser;
    }

    public void setRelationIdEmpresa(Long relationIdEmpresa)
    {
        this.relationIdEmpresa = relationIdEmpresa;
        // Mirrors the related company into the inherited parentId as an Integer; null clears
        // parentId. A value outside int range makes Integer.valueOf throw NumberFormatException.
        this.parentId = relationIdEmpresa != null ? Integer.valueOf(String.valueOf(relationIdEmpresa)) : null;
    }

    public String getStrIdView()
    {
        return strIdView;
    }

    public void setStrIdView(String strIdView)
    {
        this.strIdView = strIdView;
    }

    public void setSearchParameters2(String searchParameters2)
    {
        this.searchParameters2 = searchParameters2;
    }

    public void setJsFilter(String jsFilter)
    {
        this.jsFilter = jsFilter;
    }

    public void setShouldAddCheckList(boolean shouldAddCheckList)
    {
        this.shouldAddCheckList = shouldAddCheckList;
    }
}
