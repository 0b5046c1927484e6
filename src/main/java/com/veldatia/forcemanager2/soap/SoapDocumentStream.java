/*
 * Builds a GetDocumentList SOAP 1.2 request. Filter ids and an all-entity flag are stored through
 * setters, and fillSoapParameters writes them as strings into soapParameters under keys that match
 * the {…} placeholders in the envelope from getSoapEnvelope. Responses are parsed by a
 * DocumentXmlParser, which is told whether any of idEmpresa, idExpediente, idProducto or idGestion
 * was set. Each id starts at -1, which isOtherEntity treats as unset.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.DocumentXmlParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

@Deprecated
public class SoapDocumentStream extends SoapEntitiesStream {
  // Default all_entity false and all long id with -1
  private Long idEmpresa = -1L;
  private Long idExpediente = -1L;
  private Long idProducto = -1L;
  private Long idGestion = -1L;
  private boolean allEntity = false;
  /**
   * Sent as a parameter, but unlike the four ids above it is not checked by isOtherEntity.
   */
  private Long idSalesOrder = -1L;

  //region .ctror's
  public SoapDocumentStream() {
    super();
  }
  //endregion

  public void fillSoapParameters() {
    // The base parameters are filled first, and the entries below are added after them.
    super.fillSoapParameters();

    // Each Long is written with toString, so an id that was never set is sent as "-1".
    soapParameters.put("idEmpresa", (idEmpresa).toString());
    soapParameters.put("idExpediente", (idExpediente).toString());
    soapParameters.put("idProducto", (idProducto).toString());
    soapParameters.put("idGestion", (idGestion).toString());
    soapParameters.put("idSalesOrder", (idSalesOrder).toString());

    // Sent as the text "true" or "false" through String.valueOf.
    soapParameters.put("all_entity", String.valueOf(allEntity));
  }

  @Override
  protected Parser getEntityXmlParser(Context context, String entityName) {
    // The third argument is true when any of the four ids other than idSalesOrder differs from -1.
    return new DocumentXmlParser(context, entityName, isOtherEntity());
  }

  private boolean isOtherEntity(){
      boolean retValue = false;

      // Compares each id's string form with "-1". For example, idProducto = 42 gives "42", so the
      // method returns true. With all four ids left at -1 it returns false, even if idSalesOrder
      // is set.
      if(!idEmpresa.toString().equalsIgnoreCase("-1")
              || !idExpediente.toString().equalsIgnoreCase("-1")
              || !idProducto.toString().equalsIgnoreCase("-1")
              || !idGestion.toString().equalsIgnoreCase("-1")) {
          retValue = true;
      }

      return retValue;
  }

  //region Getters & Setters
  public void setEntityId(Long value) {
    // Delegates to the base class; the envelope sends the {entityId} placeholder inside folderId.
    super.setEntityId(value);
  }

  public Long getIdEmpresa() {
    return idEmpresa;
  }

  public void setIdEmpresa(Long value) {
    idEmpresa = value;
  }

  public Long getIdExpediente() {
    return idExpediente;
  }

  public void setIdExpediente(Long value) {
    idExpediente = value;
  }

  public Long getIdProducto() {
    return idProducto;
  }

  public void setIdProducto(Long value) {
    idProducto = value;
  }

  public Long getIdGestion() {
    return idGestion;
  }

  public void setIdGestion(Long value) {
    idGestion = value;
  }

  public void setIdSalesOrder(Long value) {
    idSalesOrder = value;
  }

  public void setAllEntity(boolean allEntity) {
    this.allEntity = allEntity;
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
        return "GetDocumentList";
    }

    @Override
    protected String getSoapEnvelope(Context context) {
        // Template only: each {name} is a placeholder, and the id and all_entity ones share their
        // names with the keys set in fillSoapParameters.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetDocumentList xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <folderId>{entityId}</folderId>\n" +
                "            <strSearch>{searchParameters}</strSearch>\n" +
                "            <idEmpresa>{idEmpresa}</idEmpresa>\n" +
                "            <idExpediente>{idExpediente}</idExpediente>\n" +
                "            <idProducto>{idProducto}</idProducto>\n" +
                "            <idGestion>{idGestion}</idGestion>\n" +
                "            <idSalesOrder>{idSalesOrder}</idSalesOrder>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" + // VESIONES
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <fcreado>{fcreado}</fcreado>\n" +
                "            <fmodificado>{fmodificado}</fmodificado>\n" +
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "            <all_entity>{all_entity}</all_entity>\n" +
                "        </GetDocumentList>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
    }
//endregion

}
