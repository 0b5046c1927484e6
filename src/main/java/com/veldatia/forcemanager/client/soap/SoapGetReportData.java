/*
 * Builds the GetReportData request from the report, company, file, environment and user ids plus a
 * report name and a parameter string, and turns the XML reply into a ReportData. Parsing goes
 * through GetReportDataParser obtained with getInstance(ctx); parseXML has to succeed before
 * getReportData is read. Both a service error and a failed parse end in onError, which returns an
 * empty ReportData instead of null.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.GetReportDataParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager.model.ReportData;
import com.veldatia.forcemanager.utils.DebugLog;

/**
 * Class to map the GetReportData command and payload.
 */
public class SoapGetReportData extends SoapMethod<ReportData> {
    /**
     * All five ids must be set before fillSoapParameters runs, since four are turned into text
     * with toString and the report id is masked; none has a default.
     */
    Long idReport, idEmpresa, idExpediente, idEntorno, idUser;
    /**
     * reportName defaults to empty, so the request carries "" when no name is set; reportParams
     * has no default.
     */
    String reportName = "", reportParams;

    @Override
    public String getSoapAction() {
        return "GetReportData";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_report_data.xml";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("idReport", Report.getIdReportFromTheMask(idReport));
        soapParameters.put("idEmpresa", idEmpresa.toString());
        soapParameters.put("idExpediente", idExpediente.toString());
        soapParameters.put("idEntorno", idEntorno.toString());
        soapParameters.put("idUser", idUser.toString());
        soapParameters.put("reportName", reportName);
        soapParameters.put("strParametersValues", reportParams);
    }

    @Override
    public ReportData onError(WebServiceStatus webServiceStatus) {
        super.onError(webServiceStatus);
        // Reads errorMessage directly, so this path expects a non-null status.
        DebugLog.e(SoapGetReportData.class.getName(), webServiceStatus.errorMessage);
        return new ReportData();
    }

    @Override
    public ReportData onSuccess(WebServiceStatus webServiceStatus) {
        // The parse result decides the path: true returns the parser's data, while false reuses
        // onError so callers still get an empty ReportData.
        if (GetReportDataParser.getInstance(ctx).parseXML(embeddedXML)) {
            return GetReportDataParser.getInstance(ctx).getReportData();
        } else {
            return onError(webServiceStatus);
        }
    }

    public Long getIdReport() {
        return idReport;
    }

    public void setIdReport(Long idReport) {
        this.idReport = idReport;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public Long getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(Long idExpediente) {
        this.idExpediente = idExpediente;
    }

    public Long getIdEntorno() {
        return idEntorno;
    }

    public void setIdEntorno(Long idEntorno) {
        this.idEntorno = idEntorno;
    }

    public Long getIdUser() {
        return idUser;
    }

    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportParams() {
        return reportParams;
    }

    public void setReportParams(String reportParams) {
        this.reportParams = reportParams;
    }
}
