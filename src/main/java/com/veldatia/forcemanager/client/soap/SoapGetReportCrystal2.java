/*
 * Sends the GetReportDataCrystal2 request built from string fields set by the caller and returns
 * the text that the server puts in the reply. The values are passed through as given, except the
 * report id, which is masked via Report.getIdReportFromTheMask or replaced by "-1" when empty. On
 * success the "FileID: " marker is stripped; on error the status message comes back instead.
 */
package com.veldatia.forcemanager.client.soap;

import android.text.TextUtils;

import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.Report;

public class SoapGetReportCrystal2 extends SoapMethod<String> {
    private String reportName;
    private String maxDownloads;
    private String expirationMinutes;
    private String searchParameters;
    private String xml;
    private String blnGetRecordsCount;
    private String reportParams = "";
    /**
     * Empty means no report, and fillSoapParameters then sends "-1"; any other value must parse as
     * a Long.
     */
    private String idReport = "";

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_report_data_crystal_2.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetReportDataCrystal2";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("strReportName", reportName);
        soapParameters.put("intMaxDownloads", maxDownloads);
        soapParameters.put("intExpirationMinutes", expirationMinutes);
        soapParameters.put("strSearchParamaters", searchParameters);
        soapParameters.put("strParametersValues", xml);
        soapParameters.put("blnGetRecordsCount", blnGetRecordsCount);
        // For idReport "" the parameter is "-1"; for "123" it is the masked form of 123.
        soapParameters.put("idReport", TextUtils.isEmpty(idReport) ? "-1" : Report.getIdReportFromTheMask(Long.valueOf(idReport)));
    }

    @Override
    public String onSuccess(WebServiceStatus webServiceStatus) {
        // Removes every "FileID: " occurrence, so a reply of "FileID: 42" becomes "42".
        return embeddedXML.replace("FileID: ","");
    }

    @Override
    public String onError(WebServiceStatus webServiceStatus) {
        super.onError(webServiceStatus);
        // Without a status there is no server message, so a fixed text is returned in its place.
        if(webServiceStatus == null)
            return "Not available at this moment";
        return webServiceStatus.errorMessage;
    }

    //Setters for every Service

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setMaxDownloads(String maxDownloads) {
        this.maxDownloads = maxDownloads;
    }

    public void setExpirationMinutes(String expirationMinutes) {
        this.expirationMinutes = expirationMinutes;
    }

    public void setSearchParameters(String searchParameters) {
        this.searchParameters = searchParameters;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public void setBlnGetRecordsCount(String blnGetRecordsCount) {
        this.blnGetRecordsCount = blnGetRecordsCount;
    }

    public String getReportParams() {
        return reportParams;
    }

    public void setReportParams(String reportParams) {
        this.reportParams = reportParams;
    }

    public String getIdReport() {
        return idReport;
    }

    public void setIdReport(String idReport) {
        this.idReport = idReport;
    }
}
