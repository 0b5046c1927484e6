/*
 * Builds the GetReports2 request. Each id field starts at -1 and is sent as text, along with a
 * folder flag and an analytics flag, into a SOAP 1.2 envelope whose placeholders are named like
 * the parameter keys. A ReportXmlParser reads the reply. The setters must be called before
 * fillSoapParameters, which reads every field at once.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager.model.Report;
import com.veldatia.forcemanager2.soap.parser.Parser;
import com.veldatia.forcemanager2.soap.parser.ReportXmlParser;

import java.util.HashMap;

public class SoapReportStream extends SoapEntitiesStream {

    /**
     * Each id is sent as -1 when the caller never sets it. The setters store whatever they are
     * given, so passing null makes fillSoapParameters throw NullPointerException when it calls
     * toString.
     */
    private Long idEmpresa = -1L;
    private Long idExpediente = -1L;
    private Long idEntorno = -1L;
    private Long idUsuario = -1L;
    private Long idNode = -1L;
    private Long idSalesOrder = -1L;
    private String idLocalNode;
    private boolean enableAnalyticsPro = false;
    /**
     * Read as a flag: any positive value means True, and zero or less means False.
     */
    private int getFolders = 1;

    @Override
    protected HashMap<String, Object> getEntitiesFilter() {
        return null;
    }

    @Override
    public String getSoapAction() {
        return "GetReports2";
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // Reports are always requested with a page size of 1000, put after the base parameters are
        // filled.
        soapParameters.put("maxResults", String.valueOf(1000));
        soapParameters.put("idEmpresa", idEmpresa.toString());
        soapParameters.put("idExpediente", idExpediente.toString());
        soapParameters.put("idEntorno", idEntorno.toString());
        soapParameters.put("idUsuario", idUsuario.toString());
        // Unlike the other ids, the node id is not sent through toString. It goes through
        // Report.getIdReportFromTheMask, and that helper's result is the value sent.
        soapParameters.put("idNode", Report.getIdReportFromTheMask(idNode));
        soapParameters.put("idSalesOrder", idSalesOrder.toString());
        // Sent as capitalised text: 1 gives "True", while 0 or -1 gives "False".
        soapParameters.put("getFolders", getFolders > 0 ? "True" : "False");
        // String.valueOf gives lowercase "true" or "false", so the two boolean parameters use
        // different casing.
        soapParameters.put("enableAnalyticsPro", String.valueOf(enableAnalyticsPro));
    }

    @Override
    protected Parser getEntityXmlParser(Context context, String proxy) {
        return new ReportXmlParser(context, proxy);
    }

    @Override
    protected String getSoapEnvelope(Context context) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetReports2 xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <IdEntorno>{idEntorno}</IdEntorno>\n" +
                "            <IdUser>{idUsuario}</IdUser>\n" +
                "            <IdEmpresa>{idEmpresa}</IdEmpresa>\n" +
                "            <IdExpediente>{idExpediente}</IdExpediente>\n" +
                "            <IdNode>{idNode}</IdNode>\n" +
                "            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intMaxResults>{maxResults}</intMaxResults>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <getFolders>{getFolders}</getFolders>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "            <IdSalesOrder>{idSalesOrder}</IdSalesOrder>\n" +
                "            <enableAnalyticsPro>{enableAnalyticsPro}</enableAnalyticsPro>\n" +
                "        </GetReports2>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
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

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public Long getIdNode() {
        return idNode;
    }

    public void setIdNode(Long idNode) {
        this.idNode = idNode;
    }

    public void setIdSalesOrder(Long idSalesOrder) {
        this.idSalesOrder = idSalesOrder;
    }

    public void setGetFolders(int getFolders) {
        this.getFolders = getFolders;
    }

    public void setEnableAnalyticsPro(boolean enableAnalyticsPro) {
        this.enableAnalyticsPro = enableAnalyticsPro;
    }
}
