/*
 * Fetches one named value list through the GetValuesList SOAP action and turns the embedded XML
 * into ValueListEntry items wrapped in an InfoResult. setTable, and optionally setLanguage, must
 * be called before the request is built, since fillSoapParameters reads the table name directly.
 * On success a GetListValuesParser built for that table parses the reply and also sets the EOF
 * flag. If parsing fails, a reply containing "No result" yields an empty list, and anything else
 * goes through onError, which also yields an empty list. The same InfoResult instance is filled
 * and returned on every call.
 */
package com.veldatia.forcemanager.client.soap;

import com.veldatia.forcemanager.client.parsers.GetListValuesParser;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.ValueListEntry;
import com.veldatia.forcemanager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class SoapGetValueList
        extends SoapMethod<InfoResult<List<ValueListEntry>>> {


    /**
     * Default page size, kept as a string; the base request does not send it, and
     * SoapGetValueListPaginated adds it.
     */
    String maxResults = "400";
    String firstRecordPosition;
    String Table;
    InfoResult<List<ValueListEntry>> infoResult = new InfoResult<>();
    String Language;

    @Override
    public String getSoapAction() {
        return "GetValuesList";
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_get_value_list.xml";
    }

    private final static String CASCADE_KEY = "getParentName";
    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();

        soapParameters.put("intOrderType", "1");
        soapParameters.put("strOrderString", "");
        soapParameters.put("strListName", Table);
        // A missing language is sent as an empty string rather than null.
        soapParameters.put("strLanISO639_1", Language != null ? Language : "");
        // Table must be set before this runs, because it is dereferenced here. The cascade flag is
        // "1" only for the tblEstadoExpediente list, with case ignored, and "0" for every other
        // list.
        if (Table.equalsIgnoreCase("tblEstadoExpediente")){
            soapParameters.put(CASCADE_KEY, "1");
        }else{
            soapParameters.put(CASCADE_KEY, "0");
        }

    }



    @Override
    public InfoResult<List<ValueListEntry>> onError(WebServiceStatus error) {
        super.onError(error);
        DebugLog.e(SoapGetValueList.class.getName(),
                error.errorMessage);
        infoResult.setResult((new ArrayList<ValueListEntry>()));
        return infoResult;
    }

    @Override
    public synchronized InfoResult<List<ValueListEntry>> onSuccess(WebServiceStatus error) {

            GetListValuesParser parser = new GetListValuesParser(ctx, Table);


            if (parser.parseXML(embeddedXML)) {
                infoResult.setEOF(parser.getEofReached());
                infoResult.setResult(parser.getRet());
                return infoResult;
            } else {
                // The null check comes first, so a missing reply skips the "No result" test and
                // falls through to onError.
                if ((embeddedXML != null) && (embeddedXML.contains("No result"))) {
                    infoResult.setResult((new ArrayList<ValueListEntry>()));
                    return infoResult;
                }
                return onError(error);
            }


    }


    /**
     * @param firstRecordPosition posicion inicial a partir de la cual se le pide registros
     */
    public void setFirstRecordPosition(String firstRecordPosition) {
        this.firstRecordPosition = firstRecordPosition;
    }

    /**
     * @param maxResults cantidad maxima de registros que queremos obtener
     */
    public void setMaxResults(String maxResults) {
        this.maxResults = maxResults;
    }

    public void setTable(String name){this.Table = name;}

    public void setLanguage(String lan){this.Language = lan;}
}
