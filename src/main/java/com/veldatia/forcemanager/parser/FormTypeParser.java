/*
 * Parses server JSON responses about form templates. parserInfoResult copies the envelope fields
 * into an InfoResult and keeps the "Result" array as a JSON string. parserFormTypes reparses that
 * string into FormType objects and fills in each form's dependency field from the extra fields
 * configured for the forms template entity. Parse errors are printed and partial results are
 * returned, not thrown.
 */
package com.veldatia.forcemanager.parser;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.DTO.InfoResult;
import com.veldatia.forcemanager.model.ExtraFieldEntry;
import com.veldatia.forcemanager.model.FormType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormTypeParser {

    public static InfoResult parserInfoResult(String rawResult) {
        InfoResult infoResult = new InfoResult();
        try {
            JSONObject rawData = new JSONObject(rawResult);
            // optString yields an empty string for a missing key rather than failing.
            infoResult.setOperation(rawData.optString("Operation"));
            infoResult.setId(rawData.optString("Id"));
            infoResult.setMessage(rawData.optString("Message"));
            infoResult.setPosition(rawData.optString("Position"));
            // getJSONArray throws when "Result" is missing or not an array; the catch then skips
            // the State assignment, and the InfoResult comes back partly filled.
            JSONArray jsonArray = rawData.getJSONArray("Result");
            infoResult.setResult(jsonArray.toString());
            infoResult.setState(rawData.optString("State"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoResult;
    }

    public static ArrayList<FormType> parserFormTypes(Context context, InfoResult infoResult) {
        ArrayList<FormType> forms = new ArrayList<>();
        // Extra field definitions are looked up once, before the loop, and applied to every form.
        ArrayList<ExtraFieldEntry> extraFields = Settings.getExtraFieldsByEntity(context, "tblFormsTemplate");
        try {
            JSONArray jsonArray = new JSONArray(infoResult.getResult().toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                FormType formType = new FormType();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                formType.setDescription(jsonObject.optString("description"));
                formType.setId(jsonObject.optInt("id"));
                formType.setFormUrl(jsonObject.optString("formUrl"));

                // If several extra fields carry a non-empty description, the last one in the list
                // sets the dependency.
                for (ExtraFieldEntry field : extraFields) {
                    try {
                        // The key is the field id in lower case; getJSONObject throws when it is
                        // absent, and the inner catch skips only that field, so the form is still
                        // added.
                        JSONObject extra_field = jsonObject.getJSONObject(field.getFieldId().toLowerCase());
                        if (extra_field != null && !TextUtils.isEmpty(extra_field.getString("description"))) {
                            formType.setDependencyField(extra_field.optString("description"));
                            formType.setDependencyValue(extra_field.optInt("value"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                forms.add(formType);
            }
        } catch (Exception e) {
            // A failure here stops parsing, and the forms read so far are returned.
            e.printStackTrace();
        }
        return forms;
    }

}
