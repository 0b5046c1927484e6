/*
 * Asks the server which entities already hold a given field value. The caller first sets the
 * entity type, field name and field value. fillSoapParameters then sends them as one JSON string,
 * and the reply is parsed into an InfoResult of DuplicatedEntity items.
 */
package com.veldatia.forcemanager2.soap;

import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.client.parsers.json.operatives.InfoParser;
import com.veldatia.forcemanager.client.specifics.DuplicatedEntity;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.DTO.InfoResult;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * Soap method to look up duplicated entities for a given entity field value
 */
public class SoapGetDuplicateFieldsByEntityStream extends SoapMethod<InfoResult> {

    private static String ENTITY_KEY = "entity";
    private static String FIELD_KEY = "field";
    private static String VALUE_KEY = "value";

    private static String SOAP_ACTION = "GetDuplicateFieldsByEntity";

    /**
     * Stays -1 until setEntityType is called, and that value is what goes to getCrudString.
     */
    int entityType = -1;
    String fieldName = "";
    String fieldValue = "";
    @Override
    public String getSoapAction() {
        return SOAP_ACTION;
    }

    @Override
    public void fillSoapParameters() {
        super.fillSoapParameters();
        // DATA_KEY is inherited; its value is the JSON string built by getData.
        soapParameters.put(DATA_KEY, getData());
    }


    @Override
    public InfoResult onSuccess(WebServiceStatus status) {
        // A null parse result is replaced by the result of onError for the same status.
        InfoResult rst = InfoParser.parseResultFromFileList(embeddedXML, getListType());
        if (rst == null){
            return onError(status);
        }
        return rst;
    }

    private Type getListType(){
        // The anonymous TypeToken subclass keeps the generic type ArrayList<DuplicatedEntity> at
        // runtime, so the parser can build typed elements.
        return new TypeToken<ArrayList<DuplicatedEntity>>(){}.getType();
    }

    public String getData(){
        /* Example data
                  "{"entity": "Account","field": "emailAddress","value": "user@mail.example"}"; */
        JSONObject jsonFieldRequest = new JSONObject();
        try {
            jsonFieldRequest.put(ENTITY_KEY, getEntityTypeCrudString());
            jsonFieldRequest.put(FIELD_KEY, getFieldName());
            jsonFieldRequest.put(VALUE_KEY, getFieldValue());
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, an empty string is sent as the data parameter.
            return "";
        }
        return jsonFieldRequest.toString();
    }

    public String getEntityTypeCrudString() {
        return ForceManagerEntityManager.getCrudString(entityType);
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    @Override
    public String getSoapFile() {
        return "soap_envelope_duplicate_entity_fields.xml";
    }
}
