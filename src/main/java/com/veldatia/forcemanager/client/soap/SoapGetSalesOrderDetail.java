/*
 * Builds the GetSalesOrdersLines request for one sales order, sending its id inside a JSON
 * "whereInfo" filter and leaving the order, page and field parameters empty. The error path
 * returns an empty list rather than null.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.SalesOrderLines;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SoapGetSalesOrderDetail extends SoapMethod<List<SalesOrderLines>> {
    /**
     * Stays -1 when setIdSalesOrder is never called, which produces the filter {"Id":"-1"}.
     */
    Long idSalesOrder = (long) -1;

    @Override
    public String getSoapAction() {
        return "GetSalesOrdersLines";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_sales_order_detail.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("whereInfo", getWhereInfo());
        soapParameters.put("orderInfo", "");
        soapParameters.put("pageInfo", "");
        soapParameters.put("fieldsInfo", "");
    }

    private String getWhereInfo() {

        JSONObject object = new JSONObject();
        try {
            // The id is sent as a JSON string, not a number, so order 42 gives {"Id":"42"}.
            object.put("Id", String.valueOf(idSalesOrder));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public List<SalesOrderLines> onError(WebServiceStatus webServiceStatus) {
        super.onError(webServiceStatus);
        return new LinkedList<>();
    }

    @Override
    public List<SalesOrderLines> onSuccess(WebServiceStatus webServiceStatus) {
        return onError(webServiceStatus);
    }

    //Setters for every Service
    public void setIdSalesOrder(Long idSalesOrder) {
        this.idSalesOrder = idSalesOrder;
    }
}
