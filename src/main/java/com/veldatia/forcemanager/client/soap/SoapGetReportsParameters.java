/*
 * Requests the parameter list of one report, identified by its masked id together with the user
 * name from Settings, and returns it as strings. A parse failure or a null list from
 * GetReportParamsParser is treated like a service error, and both return an empty list.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.parsers.GetReportParamsParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class SoapGetReportsParameters extends SoapMethod<List<String>> {

    /**
     * Stays -1 until setId is called, and it is masked before sending.
     */
    long id = -1;
    private String idLocalNode;

    @Override
    public String getSoapAction() {
        return "GetReportParameters";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_reports_parameters.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("Id", Report.getIdReportFromTheMask(id));
        // The user name is sent under the strCellPhoneNumber key.
        soapParameters.put("strCellPhoneNumber", Settings.getUserName(ctx));
    }

    @Override
    public List<String> onError(WebServiceStatus webServiceStatus) {
        super.onError(webServiceStatus);
        DebugLog.e(SoapGetReportsParameters.class.getName(), webServiceStatus.errorMessage);
        return new ArrayList<>();
    }

    @Override
    public List<String> onSuccess(WebServiceStatus webServiceStatus) {
        if (GetReportParamsParser.getInstance(ctx).parseXML(embeddedXML) && GetReportParamsParser.getInstance(ctx).getRet() != null) {
            return GetReportParamsParser.getInstance(ctx).getRet();
        } else {
            return onError(webServiceStatus);
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
