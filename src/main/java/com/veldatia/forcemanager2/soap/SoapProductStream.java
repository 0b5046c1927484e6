/*
 * Builds the GetProductos request. fillSoapParameters adds the product relation to the base
 * parameters, the SOAP 1.2 envelope carries it in relation_idProducto through the {Relation}
 * placeholder, and a ProductXmlParser reads the reply. No entity filter is supplied, since
 * getEntitiesFilter returns null. The relation setter also sets the inherited parentId, so call it
 * before the parameters are filled if both values must agree.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.Parser;
import com.veldatia.forcemanager2.soap.parser.ProductXmlParser;

import java.util.HashMap;

public class SoapProductStream extends SoapEntitiesStream {

    /**
     * -1 means no relation, and it is sent as "-1" until a relation is set.
     */
    private Long productRelation = -1L;
    private boolean activeProducts;

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }

    @Override
    public String getSoapAction() {
        return "GetProductos";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // Sends the Long as decimal text, so 12 becomes "12". The getter never returns null here,
        // because the setter turns null into -1.
        soapParameters.put("Relation", getProductRelation().toString());
    }

    @Override
    protected Parser getEntityXmlParser(Context context, String proxy) {
        return new ProductXmlParser(context, proxy);
    }

    @Override
    protected String getSoapEnvelope(Context context) {

        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetProductos xmlns=\"http://www.tritium-software.com\">\n" +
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
                "            <relation_idProducto>{Relation}</relation_idProducto>\n" +
                "            <idProducto>{entityId}</idProducto>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "        </GetProductos>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";

    }

    public Long getProductRelation() {
        return productRelation;
    }

    /**
     * Null becomes -1. parentId gets the same number as an int through Integer.valueOf on its
     * text, so a relation outside the int range throws NumberFormatException after productRelation
     * has already been stored.
     */
    public void setProductRelation(Long productRelation) {
        if (productRelation == null) productRelation = -1L;
        this.productRelation = productRelation;
        parentId = Integer.valueOf(String.valueOf(productRelation));
    }

    public void setActiveProducts(boolean activeProducts) {
        this.activeProducts = activeProducts;
    }
}
