/*
 * Builds a GetOfertas SOAP 1.2 request. fillSoapParameters writes idEmpresa, idExpediente and
 * idUser into soapParameters under keys that match the envelope's placeholders, and responses go
 * to an OfertaXmlParser. The getters for idEmpresa and idExpediente turn a null into -1, so
 * setting either of them to null still sends "-1".
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.OfertaXmlParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

public class SoapOfertaStream extends SoapEntitiesStream {

  //region Parameters
  private Long idEmpresa = -1L;
  private Long idExpediente = -1L;

  //endregion

  //region Attributes
  private Long idUser = -1L;
  //endregion
  //region .ctror's
  public SoapOfertaStream() {
    super();
  }

  //endregion
  @Override
  public void fillSoapParameters() {
    // The base parameters are filled first, and the entries below are added after them.
    super.fillSoapParameters();
    // Reads through the getter, so a null idEmpresa is sent as "-1".
    soapParameters.put("idEmpresa", getIdEmpresa().toString());
    soapParameters.put("idExpediente", getIdExpediente().toString());
    // Reads the field directly, without the -1 fallback the two getters apply.
    soapParameters.put("idUser", idUser.toString());
  }


  @Override
  protected Parser getEntityXmlParser(Context context, String entityName) {
      return new OfertaXmlParser(context, entityName);
  }

  //region Getters & Setters
  public Long getIdEmpresa() {
      // For example, after setIdEmpresa(null) this returns -1, and after setIdEmpresa(7L) it
      // returns 7.
      return (idEmpresa == null) ? -1L : idEmpresa;
  }

  public void setIdEmpresa(Long value) {
    idEmpresa = value;
  }

  public Long getIdExpediente() {
      // Same null-to-minus-one rule as getIdEmpresa.
      return (idExpediente == null) ? -1L : idExpediente;
  }

  public void setIdExpediente(Long value) {
    idExpediente = value;
  }

  public Long getIdUser() {
    return idUser;
  }

  public void setIdUser(Long value) {
    idUser = value;
  }

  @Override
  protected HashMap<String, Object> getEntitiesFilter() {
    // No filter map is supplied for this request.
    return null;
  }
  //endregion


  //region Get the Soap with all parameters
    @Override
    public String getSoapAction() {
        // Matches the element name used in the envelope body.
        return "GetOfertas";
    }

    @Override
    protected String getSoapEnvelope(Context context) {
        // The entity id is sent as idOferta, and paging goes through the {maxResults} and
        // {firstRecordPosition} placeholders.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetOfertas xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n" +
                "            <IdExpediente>{idExpediente}</IdExpediente>\n" +
                "            <IdEmpresa>{idEmpresa}</IdEmpresa>\n" +
                "            <idOferta>{entityId}</idOferta>\n" +
                "            <idUser>{idUser}</idUser>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intMaxResults>{maxResults}</intMaxResults>\n" +
                "\n" +
                "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" + // VESIONES
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "        </GetOfertas>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
    }

//endregion

}
