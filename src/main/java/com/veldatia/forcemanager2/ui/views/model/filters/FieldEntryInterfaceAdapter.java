/*
 * Deserialises a FieldEntry with Gson by extending the shared interface adapter. When the
 * class-name primitive is missing, it falls back to ExtraFieldEntry and treats the whole object as
 * the data. After base deserialisation it reads DATA.dataType and sets the entry's data type from
 * it.
 */
package com.veldatia.forcemanager2.ui.views.model.filters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.veldatia.forcemanager.model.FieldEntry;
import com.veldatia.forcemanager.utils.DebugLog;

import java.lang.reflect.Type;

public class FieldEntryInterfaceAdapter extends InterfaceAdapter<FieldEntry> {

    @Override
    protected String getClassname(JsonPrimitive prim) {
        if (prim != null) {
            return super.getClassname(prim);
        } else {
            return "com.veldatia.forcemanager.model.ExtraFieldEntry";
        }
    }

    /**
     * Deserializes the entry and sets its data type from the "dataType" value of the "DATA" object.
     */
    @Override
    public FieldEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        FieldEntry fieldEntry = super.deserialize(json, typeOfT, context);

        // A missing DATA object or dataType, or any other failure on this path, is only logged.
        // The entry is then returned with the data type it already had.
        try {
            fieldEntry.setmDataType(
                    FieldEntry.getDataTypeValue(
                            json.getAsJsonObject()
                                    .get("DATA")
                                    .getAsJsonObject()
                                    .get("dataType")
                                    .getAsString()
                    )
            );
        } catch (Exception e) {
            DebugLog.e(getClass().getSimpleName(), "deserialize->"+e.getMessage());
        }

        return fieldEntry;
    }

    @Override
    protected JsonElement getData(JsonPrimitive prim, JsonObject jsonObject) {
        if (prim != null) {
            return super.getData(prim, jsonObject);
        } else {
            return jsonObject;
        }
    }
}
