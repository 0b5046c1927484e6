/*
 * Builds the GetUsers SOAP request for loading users and picks the parser for the reply. The
 * request can be narrowed to a company, a record and a related entity. fillSoapParameters adds
 * these values on top of the inherited parameters and rewrites relatedEntity from a numeric code
 * to a name. getEntityXmlParser later reads that rewritten value to choose the reply format, so
 * the parameters must be filled before the parser is built. The envelope template carries
 * {placeholders} named like the keys put into soapParameters.
 */
package com.veldatia.forcemanager2.soap;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager2.soap.parser.Parser;
import com.veldatia.forcemanager2.soap.parser.UserXmlParser;

import java.util.HashMap;

/**
 * Stream, Proxy para los usuarios
 */
public class SoapUserStream extends SoapEntitiesStream {
   public static String COMPANY = "company";
   public static String OPPORTUNITY = "opportunity";
   public static String ACTIVITY = "activity";
   public static String AGENDA = "agenda";
   public static String FORMS = "forms";
   public static String SFM = "sfm";
   /**
    * Null means no company was set; the getter turns it into -1.
    */
   private Long idEmpresa;
   private Long idExpediente;
   /**
    * Holds a numeric entity code as text until fillSoapParameters replaces it with one of the
    * names above; empty means no related entity was given.
    */
   private String relatedEntity="";
   private String jsFilter="";

   @Override
   public String getSoapAction() {
      return "GetUsers";
   }

   @Override
   public void fillSoapParameters() {
      // Inherited parameters go in first, so any key put below replaces a base-class value of the
      // same name.
      super.fillSoapParameters();
      soapParameters.put("blnNoUserPicture", "false");
      soapParameters.put("idEmpresa", getIdEmpresa().toString());
      soapParameters.put("idExpediente", getIdExpediente().toString());
      soapParameters.put("jsFilter", jsFilter);
      // Example: "16" parses to 16 and becomes AGENDA, "7" falls to the default and becomes SFM,
      // and an empty or null value skips parsing and also becomes SFM.
      if (!TextUtils.isEmpty(relatedEntity)) {

         try {
            int iRelatedEntity = FormatsUtils.parseInt(relatedEntity);

            // Each branch overwrites the field itself, so after this call getRelatedEntity returns
            // the mapped name rather than the code.
            switch (iRelatedEntity) {
               case 1:
                  relatedEntity = COMPANY; //empresas
                  break;
               case 3:
                  relatedEntity = OPPORTUNITY; //oportunidad
                  break;
               case 5:
                  relatedEntity = ACTIVITY; // actividades
                  break;
               case 16:
                  relatedEntity = AGENDA; // agenda
                  break;
               case 35:
                  relatedEntity = FORMS; // formularios
                  break;
               default:
                  relatedEntity = SFM;
                  break;
            }


         } catch (Exception e) {
            // If parsing throws, the error is only logged and relatedEntity keeps its raw text,
            // which is then sent as is.
            DebugLog.e(getClass().getSimpleName(), "fillSoapParameters error -> " + e.getMessage());
         }
      }
      else
      {
         relatedEntity = SFM;
      }

      soapParameters.put("relatedEntity", relatedEntity);
   }

   @Override
   protected Parser getEntityXmlParser(Context context, String entities) {
      // True only when relatedEntity equals SFM, ignoring case; before fillSoapParameters runs, a
      // raw code such as "1" would give false.
      boolean oldFormat=SFM.equalsIgnoreCase(relatedEntity);

      return new UserXmlParser(context, entities, oldFormat);
   }

   @Override
   protected HashMap<String, Object> getEntitiesFilter() {
      return null;
   }

   @Override
   protected String getSoapEnvelope(Context context) {
      // blnNoUserPicture sits inside an XML comment here, so it is not sent as an element.
      String sSoap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" + "    <soap:Body>\n" + "        <GetUsers xmlns=\"http://www.tritium-software.com\">\n" + "            <Key>{Key}</Key>\n" + "            <strCellPhoneNumber>{Username}</strCellPhoneNumber>\n" + "            <UserKey>{Userkey}</UserKey>\n" + "            <strLocalTime>{Localtime}</strLocalTime>\n" + "            <blnReturnFullStatisticsData>true</blnReturnFullStatisticsData>\n" + "            <idEntorno>-1</idEntorno>\n" + "            <strSearchParamaters>{searchParameters}</strSearchParamaters>\n" + "            <blnGetRecordsCount>false</blnGetRecordsCount>\n" + "            <blnUseCompression>{Compression}</blnUseCompression>\n" + "            <intMaxResults>{maxResults}</intMaxResults>\n" + "            <intDeviceType>{Device}</intDeviceType>\n" + "            <intFirstRecortPosition>{firstRecordPosition}</intFirstRecortPosition>\n" + "            <strClientVersion>{Version}</strClientVersion>\n" + "            <relatedEntity>{relatedEntity}</relatedEntity>\n" + "            <!-- <blnNoUserPicture>{blnNoUserPicture}</blnNoUserPicture> -->\n" + "            <impersonateUser>{impersonateUser}</impersonateUser>\n" + "            <idUser>{entityId}</idUser>\n" + "            <jsFilter>{jsFilter}</jsFilter>\n"

              + "            <deviceToken>{deviceToken}</deviceToken>\n" + "        </GetUsers>\n" + "    </soap:Body>\n" + "</soap:Envelope>";
      return sSoap;
   }

   public Long getIdEmpresa() {
      // Null becomes -1, so fillSoapParameters can call toString without a null check.
      return idEmpresa == null ? -1 : idEmpresa;
   }

   public void setIdEmpresa(Long idEmpresa) {
      this.idEmpresa = idEmpresa;
   }

   public Long getIdExpediente() {
      return idExpediente == null ? -1 : idExpediente;
   }

   public void setIdExpediente(Long idExpediente) {
      this.idExpediente = idExpediente;
   }

   public String getRelatedEntity() {
      return relatedEntity;
   }

   public void setRelatedEntity(String relatedEntity) {
      this.relatedEntity = relatedEntity;
   }

   public String getJsFilter() {
      return jsFilter;
   }

   public void setJsFilter(String jsFilter) {
      this.jsFilter = jsFilter;
   }
}
