/*
 * Static helpers that turn server JSON into the app's model objects: custom-field lists as Stat
 * objects, id/description pairs, audit records and comma-decimal floats. getStats walks the nested
 * "stats" and "extraFields" arrays and hands each inner object to parseStat, while
 * parseExtraFieldsCopilot reads a flat "extraFields" object keyed by field name. The public fields
 * and inner classes only hold data in the same JSON shape; the static methods never touch them and
 * keep no state between calls.
 */
package com.veldatia.forcemanager.model.DTO;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.veldatia.forcemanager.model.Audit;
import com.veldatia.forcemanager.model.AuditData;
import com.veldatia.forcemanager.model.AuditUser;
import com.veldatia.forcemanager.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Entity {

    public int id;

    public String extId;

    public String fcreado;

    public String usercreado;

    public String fmodificado;

    public String usermodificado;

    public String OrderStringColumn;

    public String OrderDateColumn;

    public Stats[] stats;

    /**
     * Returns every "stats" element followed by every "extraFields" element, in array order. A
     * missing array adds nothing, but an element without its inner "stat" or "extraField" object
     * makes getJSONObject throw JSONException, which aborts the whole list.
     */
    public static ArrayList<com.veldatia.forcemanager.model.Stat> getStats(JSONObject jsonObject) throws JSONException {

        JSONArray realJsonArr1 = jsonObject.optJSONArray("stats");

        ArrayList<com.veldatia.forcemanager.model.Stat> stats = new ArrayList<>();

        if (realJsonArr1 != null) {
            for (int i = 0; i < realJsonArr1.length(); i++) {
                stats.add(parseStat(realJsonArr1.getJSONObject(i).getJSONObject("stat")));
            }
        }


        realJsonArr1 = jsonObject.optJSONArray("extraFields");

        if (realJsonArr1 != null) {
            for (int i = 0; i < realJsonArr1.length(); i++) {
                stats.add(parseStat(realJsonArr1.getJSONObject(i).getJSONObject("extraField")));
            }
        }

        return stats;

    }

    /**
     * Uses opt* reads throughout, so missing keys give empty strings or zero instead of failing.
     * The timestamp is multiplied by 1000, e.g. 1700 becomes 1700000, and a missing one stays 0.
     */
    private static com.veldatia.forcemanager.model.Stat parseStat(JSONObject jsonObject) {


        com.veldatia.forcemanager.model.Stat stat = new com.veldatia.forcemanager.model.Stat();
        stat.setDescription(jsonObject.optString("Description"));
        stat.setDataType(jsonObject.optInt("DataType"));
        stat.setFieldName(jsonObject.optString("FieldName"));
        stat.setValue(jsonObject.optString("value"));
        stat.setRawValue(jsonObject.optString("rawvalue"));
        stat.setRawValue_timestamp(jsonObject.optLong("rawValue_timestamp") * 1000);
        // The custom flag is set only when the key exists, and it is true only for the text "1",
        // so "true" or "0" both give false.
        if (jsonObject.has("isCustom")) {
            stat.setCustom("1".equals(jsonObject.optString("isCustom")));
        }
        stat.setTabId(jsonObject.optString("idTab"));
        stat.setTabName(jsonObject.optString("tabName"));

        // The id keeps the Stat default when the key is absent or empty.
        if (jsonObject.has("Id") && !TextUtils.isEmpty(jsonObject.optString("Id"))) {
            stat.setId(jsonObject.optString("Id"));
        }
        return stat;
    }


    /**
     * Builds one Stat per key of a flat "extraFields" object, with the lowercased key as field
     * name. Keys that differ only in case collapse into one map entry, where the later one in
     * iteration order wins. Output order follows HashMap iteration, not the JSON order.
     */
    public static ArrayList<com.veldatia.forcemanager.model.Stat> parseExtraFieldsCopilot(JSONObject jsonObject) throws JSONException {
        JSONObject extraFields = jsonObject.getJSONObject("extraFields");
        final Map<String, Object> map = new HashMap<>();

        extraFields.keys().forEachRemaining((key) -> {
            try {
                map.put(key.toLowerCase(), extraFields.get(key));
            } catch (JSONException e) {
                // forEachRemaining cannot throw a checked exception, so the JSONException is
                // wrapped.
                throw new RuntimeException(e);
            }
        });

        Iterable<String> keys = map.keySet();
        ArrayList<com.veldatia.forcemanager.model.Stat> stats = Lists.newArrayList();
        keys.forEach(key -> {
            com.veldatia.forcemanager.model.Stat stat = new com.veldatia.forcemanager.model.Stat();
            stat.setFieldName(key);
            Object o = map.get(key);
            try {
            // An object value is treated as a single value-list pick, and only its "id" is kept,
            // as the value.
            if (o instanceof JSONObject) {
                stat.setValue(((JSONObject) o).getString("id"));
            } else if (o instanceof JSONArray) {
                // For multi-value picks, ids and descriptions are each joined with a trailing ';',
                // e.g. [{id:3,description:"A"},{id:7,description:"B"}] gives id "3;7;" and value
                // "A;B;".
                StringBuilder valores = new StringBuilder();
                StringBuilder descripciones = new StringBuilder();
                JSONArray array = (JSONArray) o;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonArrayArrayElement = array.getJSONObject(i);
                    valores.append(jsonArrayArrayElement.getInt("id")).append(";");
                    descripciones.append(jsonArrayArrayElement.getString("description")).append(";");
                }
                stat.setId(valores.toString());
                stat.setValue(descripciones.toString());
            } else if (o != null && !o.toString().isEmpty()) {
                stat.setValue(o.toString());
            }
            } catch (JSONException ex) {
                // A missing "id" or "description" is only logged, and the stat is still added with
                // whatever was set before the failure.
                ex.printStackTrace();
            }
            stats.add(stat);
        });
        return stats;
    }

    /**
     * Non-static inner holders, so each instance needs an enclosing Entity.
     */
    public class Stats {
        public Stat stat;
    }

    public class Stat {

        public String Description;

        public String DataType;

        public String FieldName;

        public String value;

        public String rawvalue;
    }

    public ExtraFields[] extraFields;

    public class ExtraFields {

        public ExtraField extraField;
    }

    public class ExtraField {

        public String Description;

        public String DataType;

        public String FieldName;

        public String value;

        public String isCustom;
    }


    /**
     * Accepts a decimal comma by swapping it for a dot, e.g. "3,5" gives 3.5. Null or unparsable
     * text lands in the catch and yields 0.0.
     */
    public static Float getFloat(String val) {
        try {
            return Float.parseFloat(val.replace(",", "."));
        } catch (Exception ex) {
            return 0.0f;
        }
    }

    /**
     * Reads the pair from the nested object named subobject, using its "id" and "description"
     * keys. When that object is absent, it reads the flat keys idTag and descriptionTag of
     * jsonObject itself.
     */
    public static Pair<Integer, String> parseIdDescription(JSONObject jsonObject, String subobject, String idTag, String descriptionTag) {
        if (jsonObject == null) {
            return null;
        }
        JSONObject jsonState = jsonObject.optJSONObject(subobject);
        if (jsonState != null) {
            String des = jsonState.optString("description");
            String id = jsonState.optString("id");
            // A present id must be numeric text, or Integer.parseInt throws; an empty id maps to
            // -1.
            if (!TextUtils.isEmpty(id)) {
                return new Pair<Integer, String>(Integer.parseInt(id), des);
            }
            return new Pair<Integer, String>(-1, des);
        } else {
            // A missing idTag gives -1. Null comes back only for an explicit id of 0 with no
            // description, so with idTag "idX", {"idX":0} gives null while {} gives (-1, "").
            Integer id = jsonObject.optInt(idTag, -1);
            String des = jsonObject.optString(descriptionTag);
            if (id == 0 && TextUtils.isEmpty(des)) {
                return null;
            }
            return new Pair<Integer, String>(id, des);
        }
    }

    /**
     * Always returns an Audit, which stays empty when there is no "audit" object. Created and
     * modified are parsed alike: each is set only when its block exists, and a user is attached
     * only when present.
     */
    public static Audit parseAudit(JSONObject jsonObject) {
        Audit audit = new Audit();
        JSONObject auditJSON = jsonObject.optJSONObject("audit");
        if (auditJSON != null) {
            JSONObject createdJSON = auditJSON.optJSONObject("created");
            JSONObject modifiedJSON = auditJSON.optJSONObject("modified");
            if (createdJSON != null) {
                AuditData created = new AuditData();
                created.setDate(createdJSON.optString("date"));
                JSONObject createdUserJSON = createdJSON.optJSONObject("user");
                if (createdUserJSON != null) {
                    AuditUser createdUser = new AuditUser();
                    createdUser.setId(createdUserJSON.optLong("id"));
                    createdUser.setName(createdUserJSON.optString("name"));
                    createdUser.setSourceType(createdUserJSON.optString("sourceType"));
                    created.setUser(createdUser);
                }
                audit.setCreated(created);
            }
            if (modifiedJSON != null) {
                AuditData modified = new AuditData();
                modified.setDate(modifiedJSON.optString("date"));
                JSONObject modifiedUserJSON = modifiedJSON.optJSONObject("user");
                if (modifiedUserJSON != null) {
                    AuditUser modifiedUser = new AuditUser();
                    modifiedUser.setId(modifiedUserJSON.optLong("id"));
                    modifiedUser.setName(modifiedUserJSON.optString("name"));
                    modifiedUser.setSourceType(modifiedUserJSON.optString("sourceType"));
                    modified.setUser(modifiedUser);
                }
                audit.setModified(modified);
            }
        }
        return audit;
    }

}
