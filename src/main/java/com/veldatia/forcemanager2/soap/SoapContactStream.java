/*
 * Fetches a page of contacts through a GetContactos request built from an inline SOAP 1.2 template
 * whose {placeholders} match the keys put into soapParameters. Besides the parameters filled by
 * SoapEntitiesStream, it sends a company id, user id, order type, view id and a caller-supplied
 * JSON filter. ContactXmlParser reads the reply. When a view id is set, the page is stored in
 * ViewsCache at firstRecordPosition.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.ListResult;
import com.veldatia.forcemanager.model.cache.ViewsCache;
import com.veldatia.forcemanager2.soap.parser.ContactXmlParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

public class SoapContactStream extends SoapEntitiesStream
{
    //additional parameters
    private Long idEmpresa;
    private Long idUser;
    private String orderType = "";
    private String strIdView;
    private String jsFilter = "";

    public SoapContactStream()
    {
        super();
        // Both ids start at -1 so that fillSoapParameters can call toString on them; passing null
        // through a setter would make that call throw NullPointerException.
        idEmpresa = idUser = -1l;
    }

    @Override
    public String getSoapAction()
    {
        return "GetContactos";
    }

    @Override
    protected String getSoapEnvelope(Context ctx)
    {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n    <soap12:Body>\n        <GetContactos xmlns=\"http://www.soap-service.example\">\n            <Key>{Key}</Key>\n            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n            <UserKey>{Userkey}</UserKey>\n            <IdContacto>{entityId}</IdContacto>\n            <IdEmpresa>{idEmpresa}</IdEmpresa>\n            <idUser>{idUser}</idUser>\n            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n            <strLocalTime>{Localtime}</strLocalTime>\n            <intOrderType>{orderType}</intOrderType>\n            <blnUseCompression>{Compression}</blnUseCompression>\n            <intMaxResults>{maxResults}</intMaxResults>\n            <intDeviceType>{Device}</intDeviceType>\n            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n            <strClientVersion>{Version}</strClientVersion>\n            <fcreado>{fcreado}</fcreado>\n            <fmodificado>{fmodificado}</fmodificado>\n            <strIdView>{strIdView}</strIdView>\n            <impersonateUser>{impersonateUser}</impersonateUser>\n            <jsFilter>{jsFilter}</jsFilter>\n            <deviceToken>{deviceToken}</deviceToken>\n        </GetContactos>\n    </soap12:Body>\n</soap12:Envelope>";
    }

    @Override
    public void fillSoapParameters()
    {
        super.fillSoapParameters();
        soapParameters.put("idEmpresa", idEmpresa.toString());
        soapParameters.put("idUser", idUser.toString());
        // An empty order type is sent as "0", where SoapCompanyStream uses "1".
        soapParameters.put("orderType", orderType.length() == 0 ? "0" : orderType);

        // "None Id" is cleared in the field itself, which also keeps onSuccess from caching this
        // page.
        if ("None Id".equals(strIdView))
            strIdView = "";
        soapParameters.put("strIdView", strIdView);

        // The filter is sent exactly as set, without the "{}" default that SoapCompanyStream
        // applies to an empty filter.
        soapParameters.put("jsFilter", jsFilter);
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

        // Caching needs a numeric strIdView for Integer.valueOf. Unlike the company stream, an
        // empty item list is still written to the cache.
        if (!TextUtils.isEmpty(strIdView))
            ViewsCache.setValues(ctx, Integer.valueOf(getStrIdView()), listResult.getItems(), firstRecordPosition, listResult.getEOF());
    }


    @Override
    protected Parser getEntityXmlParser(Context ctx, String requestSoap)
    {
        return new ContactXmlParser(ctx, requestSoap);
    }

    //GETTERS AND SETTERS
    public Long getIdEmpresa()
    {
        return idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa)
    {
        this.idEmpresa = idEmpresa;
    }

    public Long getIdUser()
    {
        return idUser;
    }

    public void setIdUser(Long idUser)
    {
        this.idUser = idUser;
    }

    public String getJsFilter()
    {
        return jsFilter;
    }

    public void setJsFilter(String jsFilter)
    {
        this.jsFilter = jsFilter;
    }

    public String getOrderType()
    {
        return orderType;
    }

    public void setOrderType(String orderType)
    {
        this.orderType = orderType;
    }

    public String getStrIdView()
    {
        return strIdView;
    }

    public void setStrIdView(String strIdView)
    {
        this.strIdView = strIdView;
    }

}
