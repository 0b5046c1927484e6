/*
 * Serializes one of two id lists into a small JSON text, and can embed that text into another JSON
 * object under the key ListIdString.
 */
package com.veldatia.forcemanager2.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListIdString {
    List<Long> empresa = new ArrayList<>();
    List<Long> expediente = new ArrayList<>();

    public void setEmpresa(List<Long> empresa) {
        this.empresa = empresa;
    }

    public void setExpediente(List<Long> expediente) {
        this.expediente = expediente;
    }

    /**
     * Only one list is written: empresa wins when it is non-empty, so setting both yields only
     * empresa, and neither gives {}. Example: empresa [3, 7] gives {"empresa": [3,7]}.
     */
    public String toJson() {
        if (empresa != null && empresa.size() > 0) {
            return "{" + "\"empresa\": [" + TextUtils.join(",", empresa) + "]}";
        } else if (expediente != null && expediente.size() > 0) {
            return "{" + "\"expediente\": [" + TextUtils.join(",", expediente) + "]}";
        } else {
            return "{}";
        }
    }

    /**
     * put with a String stores the inner JSON as an escaped string value, not as a nested object;
     * on a parse error the input text, or {} for empty input, is returned unchanged.
     */
    public String toJson(String json) {
        String origin = TextUtils.isEmpty(json) ? "{}" : json;
        try {
            JSONObject result = new JSONObject(origin);
            result.put("ListIdString", toJson());
            origin = result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return origin;
    }
}
