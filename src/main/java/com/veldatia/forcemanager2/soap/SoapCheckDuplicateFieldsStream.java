/*
 * Sends a CheckDuplicateFields request built from an entity type, an entity id and a map of field
 * values, and parses the reply into an InfoResult holding a list of DuplicatedField. Callers set
 * the three inputs through the setters before the request is built. fillSoapParameters then turns
 * them into envelope parameters, serialising the value map to a JSON string. onSuccess parses the
 * reply body in embeddedXML, and a parse that yields null is routed to onError instead.
 */
package com.veldatia.forcemanager2.soap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldatia.forcemanager.client.parsers.json.operatives.InfoParser;
import com.veldatia.forcemanager.client.rest.DuplicatedField;
import com.veldatia.forcemanager.client.specifics.SoapMethod;
import com.veldatia.forcemanager.client.specifics.WebServiceStatus;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.ModelUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SoapCheckDuplicateFieldsStream extends SoapMethod<InfoResult<ArrayList<DuplicatedField>>>
{
    private static final String SOAP_ACTION = "CheckDuplicateFields";

    /**
     * Numeric entity type kept as text; it is parsed with FormatsUtils.parseInt only when the
     * parameters are filled.
     */
    private String entityType = "";
    private long entityId = -1;
    HashMap<String, String> fieldValues = new HashMap<>();

    private final static String ENTITY_NAME_KEY = "entityName";
    private final static String ENTITY_ID_KEY = "entityId";
    private final static String FIELD_VALUES_KEY = "fieldValues";

    @Override
    public String getSoapFile()
    {
        return "soap_envelope_check_duplicate_fields.xml";
    }

    @Override
    public String getSoapAction()
    {
        return SOAP_ACTION;
    }

    @Override
    public void fillSoapParameters()
    {
        super.fillSoapParameters();
        soapParameters.put(ENTITY_NAME_KEY, ForceManagerEntityManager.getB4EntityName(FormatsUtils.parseInt(entityType)));
        // Ids rejected by ModelUtils.isValidId are sent as "-1"; accepted ones are sent as their
        // decimal text.
        soapParameters.put(ENTITY_ID_KEY, ModelUtils.isValidId(entityId) ? String.valueOf(entityId) : "-1");
        soapParameters.put(FIELD_VALUES_KEY, getFieldValues());
    }

    @Override
    public InfoResult<ArrayList<DuplicatedField>> onSuccess(WebServiceStatus wssStatus)
    {
        // getListType's anonymous TypeToken subclass carries the full generic type
        // ArrayList<DuplicatedField> to the parser. A null parse result makes the reply go through
        // onError, and that value is cast back to the result type.
        InfoResult infoDup = InfoParser.parseResultFromFileList(embeddedXML, getListType());
        if (infoDup == null)
        {
            return (InfoResult<ArrayList<DuplicatedField>>) onError(wssStatus);
        }
        else
            return infoDup;
    }

    private Type getListType()
    {
        return new TypeToken<ArrayList<DuplicatedField>>()
        {
        }.getType();
    }

    public SoapCheckDuplicateFieldsStream()
    {
        super();
    }

    public void setEntityType(String entityType)
    {
        this.entityType = entityType;
    }

    public void setEntityId(long entityId)
    {
        this.entityId = entityId;
    }

    public void setFieldValues(HashMap<String, String> fieldValues)
    {
        this.fieldValues = fieldValues;
    }

    /**
     * Serialises the map with Gson into a JSON object, so {phone=123} is sent as {"phone":"123"};
     * a null map gives the text null.
     */
    public String getFieldValues()
    {
        Gson gson = new Gson();
        return gson.toJson(fieldValues);
    }
}
