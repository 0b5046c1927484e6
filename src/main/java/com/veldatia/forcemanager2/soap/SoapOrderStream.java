/*
 * Builds a GetOrders SOAP 1.2 request whose filters travel as one JSON object. getData assembles
 * idempresa, idexpediente, iduser and the search text into a string, and fillSoapParameters stores
 * it under "data", which matches the {data} placeholder in the envelope. Responses are parsed by
 * OrderXmlParser. idEmpresa and idExpediente read back as -1 when they are set to null.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;

import com.veldatia.forcemanager2.soap.parser.OrderXmlParser;
import com.veldatia.forcemanager2.soap.parser.Parser;

import java.util.HashMap;

public class SoapOrderStream extends SoapEntitiesStream {

  //region Parameters
  private Long idEmpresa = -1L;
  private Long idExpediente = -1L;

  //endregion

  //region Attributes
  private Long idUser = -1L;
  /**
   * A null here is sent as empty text by getData.
   */
  private String searchTxt = "";
  //endregion

  //region .ctror's
  public SoapOrderStream() {
    super();
  }
  //endregion

  public void fillSoapParameters() {
    // The base parameters are filled first, and "data" is added after them.
    super.fillSoapParameters();
    // The JSON is built at this moment, so setters called after filling do not change the stored
    // parameter.
    soapParameters.put("data", getData());
  }

  @Override
  protected Parser getEntityXmlParser(Context context, String entityName) {
    return new OrderXmlParser(context, entityName);
  }

  //region Getters & Setters
  public Long getIdEmpresa() {
    return (idEmpresa == null) ? -1L : idEmpresa;
  }

  public void setIdEmpresa(Long value) {
    idEmpresa = value;
  }

  public Long getIdExpediente() {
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

  public String getSearchTxt() {
    return searchTxt;
  }

  public void setSearchTxt(String searchTxt) {
    this.searchTxt = searchTxt;
  }

  /**
   * Builds the JSON by string concatenation, and every value, numbers included, is quoted as a
   * JSON string.
   */
  public String getData()
  {
    // Escape backslashes and quotes so the search text stays inside its JSON string
    String text = searchTxt == null ? "" : searchTxt.replace("\\", "\\\\").replace("\"", "\\\"");

    // Example: idEmpresa 5, idExpediente null, idUser 9 and search text a"b yield
    // {"idempresa":"5","idexpediente":"-1","iduser":"9","text":"a\"b"}.
    String stData = "{\"idempresa\":\"" + getIdEmpresa().toString() + "\",";
    stData += "\"idexpediente\":\"" + getIdExpediente().toString() + "\",";
    // Reads idUser directly, without the -1 fallback the two getters apply.
    stData += "\"iduser\":\"" + idUser.toString() + "\",";
    stData += "\"text\":\"" + text + "\"";
    stData += "}";

    return stData;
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
        return "GetOrders";
    }

    @Override
    protected String getSoapEnvelope(Context context) {
        // No separate id or search elements appear in this envelope; those values travel inside
        // {data}.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\n" +
                "    <soap12:Body>\n" +
                "        <GetOrders xmlns=\"http://www.tritium-software.com\">\n" +
                "            <Key>{Key}</Key>\n" +
                "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" +
                "            <UserKey>{Userkey}</UserKey>\n" +
                "            <strLocalTime>{Localtime}</strLocalTime>\n" +
                "            <blnUseCompression>{Compression}</blnUseCompression>\n" +
                "            <intMaxResults>{maxResults}</intMaxResults>\n" +
                "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" +
                "            <intDeviceType>{Device}</intDeviceType>\n" +
                "            <strClientVersion>{Version}</strClientVersion>\n" + // VESIONES
                "            <impersonateUser>{impersonateUser}</impersonateUser>\n" +
                "            <deviceToken>{deviceToken}</deviceToken>\n" +
                "            <data>{data}</data>\n" +

                "        </GetOrders>\n" +
                "    </soap12:Body>\n" +
                "</soap12:Envelope>";
    }

//endregion

}
