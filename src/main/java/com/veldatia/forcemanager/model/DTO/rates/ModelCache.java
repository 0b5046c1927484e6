/*
 * Turns one JSON entity string into a cached model object: getModelCache picks a subclass from a
 * numeric type, the constructor keeps the raw string, and the subclass's getCacheable parses it.
 * getStats is a shared helper that subclasses can call while parsing to turn EXTRA_-prefixed keys
 * into Stat entries, enriched from the schema each subclass supplies through getExtraFieldSchema.
 */
package com.veldatia.forcemanager.model.DTO.rates;

import android.content.Context;

import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.Stat;
import com.veldatia.forcemanager.model.cache.Cacheable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModelCache <T extends Cacheable>{

    protected static final String TOKEN_ELEMENT_SYMBOL_CURRENCY = "symbolCurrency";
    protected static final String TOKEN_ELEMENT_GUID = "device_guid";
    protected static final String TOKEN_ATTRIBUTE_ID = "id";

    /**
     * Raw JSON text of one entity; each getCacheable call parses it again rather than keeping a
     * parsed copy.
     */
    String entity;

    public abstract T getCacheable(Context context);
    protected abstract ConcurrentHashMap<String, ExtraFieldEntry> getExtraFieldSchema(Context context);

    public ModelCache(String entity) {
        this.entity = entity;
    }

    /**
     * Builds one Stat per key starting with EXTRA_, in the order element.names() returns them. The
     * prefix is removed to form the schema key, so EXTRA_color looks up color. The value object's
     * v and r entries become the value and raw value, each empty when absent; if the key's value
     * isn't an object, both stay unset. Schema metadata is copied only when the stripped name is
     * found, otherwise the Stat carries just its name and values.
     */
    protected ArrayList<Stat> getStats(Context context, JSONObject element) throws JSONException {
        ConcurrentHashMap<String, ExtraFieldEntry> extraFieldHash = getExtraFieldSchema(context);
        final JSONArray json_array = element.names();
        ArrayList<Stat> stats = new ArrayList<>();
        for (int f = 0; f < json_array.length(); f++) {
            final String keyString = (String) json_array.get(f);
            if (keyString.startsWith("EXTRA_")) {
                JSONObject obj = element.optJSONObject(keyString);
                final String name = keyString.replace("EXTRA_", "");
                ExtraFieldEntry extraFieldEntry = extraFieldHash.get(name);
                Stat stat = new Stat();
                stat.setFieldName(name);
                if (obj != null) {
                    stat.setValue(obj.optString("v"));
                    stat.setRawValue(obj.optString("r"));
                }
                if(extraFieldEntry != null) {
                    stat.setDataType(extraFieldEntry.getmDataType().ordinal());
                    stat.setDescription(extraFieldEntry.getDescription());
                    stat.setId(extraFieldEntry.getFieldId());
                    stat.setTabId(String.valueOf(extraFieldEntry.getIdTab()));
                    stat.setTabName(extraFieldEntry.getSectionName());
                    stat.setCustom(true);
                    stat.setValueListAnEntity(extraFieldEntry.isValueListAnEntity());
                }
                stats.add(stat);
            }
        }
        return stats;
    }

    public static ModelCache getModelCache(String entityJson, int type) throws UnsupportedEncodingException {
        // type is the entity's CRUD code: 4 products, 33 rates, 34 rate products
        switch (type) {
            case 4:
                return new ProductCache(entityJson);
            case 33:
                return new RatesCache(entityJson);
            case 34:
                return new RatesProductCache(entityJson);
            default:
                // Any other code fails at once with an unchecked exception instead of returning
                // null.
                throw new RuntimeException("Not implemented");
        }
    }
}
