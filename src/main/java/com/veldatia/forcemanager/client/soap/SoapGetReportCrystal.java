/*
 * Holds the ids and format for the GetReportDataCrystal call and turns them into SOAP parameters,
 * with compression turned off; fetching the binary result is left to SoapBinaryDownload. The
 * report id goes through Report.getIdReportFromTheMask before it is sent, while the other ids are
 * sent as plain text.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.model.Report;

public class SoapGetReportCrystal extends SoapBinaryDownload {

    private Long idEmpresa;
    private Long idExpediente;
    private Long idUsuario;
    private Long idEntorno;
    private Long idReport;
    private String strReportFormat;
    /**
     * Sent as strParametersValues; it stays empty unless setReportParams is called.
     */
    String reportParams = "";

    public SoapGetReportCrystal() {
        // The company, file, user and environment ids start at -1, so each toString call in
        // fillSoapParameters has a value even when its setter is never used; idReport gets no
        // default.
        idEmpresa = idExpediente = idUsuario = idEntorno = (long) -1;
        strReportFormat = "";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_report_data_crystal.xml";
    }

    @Override
    public String getSoapAction() {
        return "GetReportDataCrystal";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        soapParameters.put("reportId", Report.getIdReportFromTheMask(idReport));
        // These Long fields are turned into text with toString, so their setters must not be given
        // null.
        soapParameters.put("idEmpresa", idEmpresa.toString());
        soapParameters.put("idExpediente", idExpediente.toString());
        soapParameters.put("idEntorno", idEntorno.toString());
        soapParameters.put("idUser", idUsuario.toString());
        soapParameters.put("strReportFormat", strReportFormat);
        soapParameters.put("strParametersValues", reportParams);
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

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public Long getIdEntorno() {
        return idEntorno;
    }

    public void setIdEntorno(Long idEntorno) {
        this.idEntorno = idEntorno;
    }

    public Long getIdReport() {
        return idReport;
    }

    public void setIdReport(Long idReport) {
        this.idReport = idReport;
    }

    public String getStrReportFormat() {
        return strReportFormat;
    }

    public void setStrReportFormat(String strReportFormat) {
        this.strReportFormat = strReportFormat;
    }

    @Override
    public Boolean useCompression() {
        return false;
    }

    public String getReportParams() {
        return reportParams;
    }

    public void setReportParams(String reportParams) {
        this.reportParams = reportParams;
    }
}
