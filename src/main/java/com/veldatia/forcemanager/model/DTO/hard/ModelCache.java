/*
 * Turns one stored entity's JSON text into a Cacheable model object. A subclass parses the text in
 * getCacheable and can call getStats, which pairs every EXTRA_ key in the JSON with the field
 * schema the subclass supplies through getExtraFieldSchema. getModelCache picks the subclass from
 * an integer entity type. The byte-array constructor accepts the same text Base64-encoded.
 */
package com.veldatia.forcemanager.model.DTO.hard;

import android.content.Context;
import android.util.Base64;

import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.cache.Cacheable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  abstract class ModelCache<T extends Cacheable> {

    /**
     * JSON text that getCacheable parses; the constructor sets it once.
     */
    String                  entity;

    /**
     * Field names used when parsing
     */
    protected static final String TOKEN_ATTRIBUTE_ID = "id";

    protected static final String TOKEN_ATTRIBUTE_DESCRIPTION = "Description";

    protected static final String TOKEN_ELEMENT_ORDER_COLUMN_TIMESTAMP = "OrderDateColumn_timestamp";

    protected static final String TOKEN_ELEMENT_SYMBOL_CURRENCY = "symbolCurrency";

    protected static final String TOKEN_ELEMENT_FCRADO_TIMESTAMP = "fcreado_timestamp";

    protected static final String TOKEN_ELEMENT_FMODIFICADO_TIMESTAMP = "fmodificado_timestamp";

    protected static final String TOKEN_ELEMENT_GUID = "device_guid";

    /**
     * Base64-decodes the bytes and reads the result as UTF-8 text, so callers pass the encoded
     * form rather than raw JSON.
     */
    public ModelCache(byte [] entity) throws UnsupportedEncodingException {
        this.entity = new String (Base64.decode(entity, Base64.DEFAULT), "UTF-8");
    }

    public ModelCache(String entity) throws UnsupportedEncodingException {
        this.entity =  entity;
    }


    public abstract T getCacheable(Context ctx);

    protected abstract ConcurrentHashMap<String, ExtraFieldEntry> getExtraFieldSchema (Context ctx);

    /**
     * Builds one Stat for each top-level key that begins with "EXTRA_" (case-sensitive), in the
     * order names() returns them. The Stat's name is the key with every "EXTRA_" in it removed, so
     * "EXTRA_color" becomes "color", and that stripped name is also the schema lookup key. A value
     * that is not an object leaves value and raw value unset. A name missing from the schema
     * leaves the metadata and custom flag unset, yet the Stat is still added.
     */
    protected ArrayList <Stat> getStats (Context ctx, JSONObject json) throws JSONException {

        ConcurrentHashMap<String, ExtraFieldEntry> extraFields = this.getExtraFieldSchema(ctx);
        JSONArray          names   = json.names ();
        ArrayList <Stat>   extras   = new ArrayList <Stat>();

        for (int i = 0; i < names.length (); i++) {

            String 		key = (String) names.get (i);

            if (key.startsWith ("EXTRA_")) {

                JSONObject      value 			        = json.optJSONObject (key);
                String          fieldNameWithoutExtra 	= key.replace ("EXTRA_", "");
                ExtraFieldEntry extraFieldEntry 	    = extraFields.get (fieldNameWithoutExtra);
                Stat            extraField              = new Stat();

                extraField.setFieldName (fieldNameWithoutExtra);

                if(value != null){
                    String displayValue =  value.optString ("v");
                    String rawValue = value.optString ("r");
                    extraField.setValue (displayValue);
                    extraField.setRawValue(rawValue);
                }
                if (extraFieldEntry != null) {
                    // Stat meta-data
                    extraField.setDataType(extraFieldEntry.getmDataType().ordinal());
                    extraField.setDescription(extraFieldEntry.getDescription());
                    extraField.setId(extraFieldEntry.getFieldId());
                    extraField.setTabId(String.valueOf(extraFieldEntry.getIdTab()));
                    extraField.setTabName(extraFieldEntry.getSectionName());

                    // Defines that this is a custom field
                    extraField.setCustom(true);
                    extraField.setValueListAnEntity(extraFieldEntry.isValueListAnEntity());
                }
                extras.add (extraField);
            }
        }

        return extras;
    }


    /**
     * Maps crudEntityType to a subclass: 4 gives ProductCache, 33 RatesCache and 34
     * RatesProductCache. Any other value throws a RuntimeException rather than returning null.
     */
    public static ModelCache getModelCache (String entity, int crudEntityType) throws UnsupportedEncodingException {
        switch (crudEntityType){
            case 4:
                return new ProductCache (entity);
            case 33:
                return new RatesCache(entity);
            case 34:
                return new RatesProductCache(entity);
            default:
                throw new RuntimeException("Not implemented");
        }
    }
}
