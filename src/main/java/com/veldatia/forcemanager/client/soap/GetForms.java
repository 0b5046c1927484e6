/*
 * Requests form definitions from the service and parses the reply into an InfoResult. The request
 * carries a JSON where clause, an empty order clause and a fixed first page of up to 100 rows.
 * Callers set entityType and id first, since fillSoapParameters builds the filter from them. Both
 * onSuccess and onError parse embeddedXML with FormTypeParser when it is non-empty, so an error
 * reply can still yield a result. Compression is turned off for this call.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.parser.FormTypeParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetForms extends SoapMethod<InfoResult> {

    private long id;
    private int entityType;

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_forms.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetForms";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        String whereInfo = getWhereInfo();
        soapParameters.put("whereInfo", whereInfo);

        String orderInfo = "";
        soapParameters.put("orderInfo", orderInfo);

        String pageInfo = getPageInfo();
        soapParameters.put("pageInfo", pageInfo);
    }

    /**
     * Builds {"MaxRows":"100","StartRow":"0"}, with both numbers as strings. If building the JSON
     * throws, an empty string is sent instead.
     */
    private String getPageInfo() {
        String result = "";

        try {
            JSONObject pageInfo = new JSONObject();
            pageInfo.put("MaxRows", "100");
            pageInfo.put("StartRow", "0");

            result = pageInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * For entityType 1 and id 42 the result is {"Companies":[{"Id":"42"}]}. Any other entity type
     * returns an empty string, and id then has no effect.
     */
    private String getWhereInfo() {

        String result = "";

        // Only the companies entity type (1) gets a filter
        if (entityType == 1) {
            try {
                JSONObject companyWhereInfo = new JSONObject();

                JSONArray companiesArray = new JSONArray();
                {
                    JSONObject companyWhere = new JSONObject();
                    companyWhere.put("Id", String.valueOf(id));
                    companiesArray.put(companyWhere);
                }

                companyWhereInfo.put("Companies", companiesArray);

                result = companyWhereInfo.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public InfoResult onError(WebServiceStatus status) {
        super.onError(status);

        // Unlike onSuccess, this does not catch parser exceptions, so they propagate to the
        // caller.
        return TextUtils.isEmpty(embeddedXML) ? null : FormTypeParser.parserInfoResult(embeddedXML);
    }


    @Override
    public InfoResult onSuccess(WebServiceStatus status) {

        InfoResult result = null;

        if (!TextUtils.isEmpty(embeddedXML)) {
            try {
                result = FormTypeParser.parserInfoResult(embeddedXML);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }
}
