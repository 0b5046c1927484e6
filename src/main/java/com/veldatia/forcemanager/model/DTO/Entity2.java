/*
 * Builds the custom-field Stat list for one entity type from a flat JSON record. It works from the
 * extra-field definitions stored in Settings, not from the keys the record happens to contain.
 * Description, data type and tab come from each definition; only the value comes from the JSON.
 */
package com.veldatia.forcemanager.model.DTO;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.ExtraFieldEntry;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Entity2 {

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
     * Output follows the order of the configured definitions, and each field is looked up under
     * its lowercased id.
     */
    public static ArrayList<com.veldatia.forcemanager.model.Stat> getStats(JSONObject jsonObject, String entityType) throws JSONException {

        ArrayList<com.veldatia.forcemanager.model.Stat> stats = new ArrayList<>();

        for (ExtraFieldEntry field : Settings.getExtraFieldsByEntity(App.getAppContext(), entityType)) {
            String fieldId = field.getFieldId().toLowerCase();

            Object fieldValue = jsonObject.opt(fieldId);

            // Skips absent fields and JSON nulls, whose text is "null". The next check also drops
            // anything that is not an object with a "value" key, so primitive values produce no
            // stat.
            if (fieldValue == null || "null".equalsIgnoreCase(fieldValue.toString())) {
                continue;
            }

            JSONObject actualField = jsonObject.optJSONObject(fieldId);

            if (actualField == null  || !actualField.has("value")) {
                continue;
            }

            com.veldatia.forcemanager.model.Stat stat = new com.veldatia.forcemanager.model.Stat();
            stat.setDescription(field.getDescription());
            stat.setDataType(field.getDataTypeForStat());
            stat.setFieldName(field.getFieldId());

            // Value-list fields carry the id in "value" and the label in "description"
            if (actualField.has("description")) {
                stat.setId(actualField.optString("value"));
                stat.setValue(actualField.optString("description"));
                stat.setRawValue(actualField.optString("description"));
            } else {
                stat.setValue(actualField.optString("value"));
                stat.setRawValue(actualField.optString("value"));
                // Plain values keep a timestamp multiplied by 1000; a missing one gives 0.
                stat.setRawValue_timestamp(actualField.optLong("timestamp") * 1000);
            }

            stat.setTabId(String.valueOf(field.getIdTab()));
            stat.setTabName(field.getSectionName());
            // Every stat from this path is flagged custom, unlike Entity.parseStat, which reads
            // the flag from the JSON.
            stat.setCustom(true);
            stat.setValueListAnEntity(field.isValueListAnEntity());

            stats.add(stat);
        }

        return stats;

    }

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
     * Same comma-tolerant parse as Entity.getFloat: "3,5" gives 3.5, and null or bad text gives
     * 0.0.
     */
    public static Float getFloat(String val) {
        try {
            return Float.parseFloat(val.replace(",", "."));
        } catch (Exception ex) {
            return 0.0f;
        }
    }

}
