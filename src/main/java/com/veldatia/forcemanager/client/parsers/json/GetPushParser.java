/*
 * Reads the alert, sound and badge strings from the top level of a push notification JSON object
 * and exposes them through getters. The action, idUser and idImplementation fields are not
 * assigned by parseJSON and keep their default values.
 */
package com.veldatia.forcemanager.client.parsers.json;

import org.json.JSONObject;

public class GetPushParser {
    public static String FAKE_JSON = "{\"aps\":{\"alert\":\"Your session has been expired. Please login\",\"sound\":\"default\",\"badge\":1},\"action\":\"logout\", \"idUser\":\"1\", \"idImplementation\":\"6001\"}";


    private String alert, sound, badge;

    private int action;

    private String idImplementation;

    private Long idUser;

    /**
     * A null json returns true and leaves the fields untouched. Malformed JSON or a missing key
     * returns false, and any fields read before the failure have already been overwritten.
     */
    public boolean parseJSON(String json) {
        if(json!=null){
            try {
                JSONObject values = new JSONObject(json);
                alert = values.getString(JSONParserConstants.PushParser.ALERT);
                sound = values.getString(JSONParserConstants.PushParser.SOUND);
                badge = values.getString(JSONParserConstants.PushParser.BADGE);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public String getAlert() {
        return alert;
    }

    public int getAction() {
        return action;
    }

    public Long getIdUser() {
        return idUser;
    }

    public String getIdImplementation() {
        return idImplementation;
    }

    public String getSound() {
        return sound;
    }

    public String getBadge() {
        return badge;
    }

}
