/*
 * Converts one billboard JSON object into the model class of the same name, which lives in the
 * model package. Fields are copied with opt* getters, the last action date is kept both as text
 * and as epoch milliseconds, and stats are always parsed.
 */
package com.veldatia.forcemanager.model.DTO;

import com.veldatia.forcemanager.utils.UtilsFunctions;

import org.json.JSONException;
import org.json.JSONObject;

public class Billboard extends Entity {

    public static com.veldatia.forcemanager.model.Billboard getBillboard(JSONObject jsonObject) throws JSONException {
        com.veldatia.forcemanager.model.Billboard billboard = new com.veldatia.forcemanager.model.Billboard();
        if (jsonObject != null) {

            billboard.setId(jsonObject.optLong("id"));
            billboard.setSubject(jsonObject.optString("subject"));
            billboard.setDescription(jsonObject.optString("description"));
            billboard.setDescriptionText(jsonObject.optString("descriptionText"));
            billboard.setIsFavorite(jsonObject.optBoolean("isFavorite"));
            billboard.setStatus(jsonObject.optInt("status"));
            billboard.setStartDate(jsonObject.optString("startDate"));
            billboard.setEndDate(jsonObject.optString("endDate"));
            billboard.setUserCreado(jsonObject.optLong("userCreado"));
            billboard.setUserNameCreado(jsonObject.optString("userNameCreado"));
            billboard.setAttachements(jsonObject.optInt("attachments"));
            billboard.setActionDate(jsonObject.optString("lastActionDate"));
            // The lastActionDate text is parsed with UtilsFunctions' dd_MM_yyyy_HH_mm_ss pattern
            // and stored as milliseconds alongside the raw string. A missing key passes "" to
            // parseDate.
            billboard.setLastActionDateLong(UtilsFunctions.parseDate(jsonObject.optString("lastActionDate"),
                    UtilsFunctions.dd_MM_yyyy_HH_mm_ss).getTime());
            billboard.setSent(jsonObject.optInt("sent"));
            billboard.setReceived(jsonObject.optInt("received"));
            billboard.setOpened(jsonObject.optInt("opened"));
            billboard.setConfirmed(jsonObject.optInt("confirmed"));
            // The boolean toShow is stored as an int, with true becoming 1 and false or absent
            // becoming 0.
            billboard.setShow(jsonObject.optBoolean("toShow") ? 1 : 0);
            billboard.setStats(getStats(jsonObject));
        }
        return billboard;
    }

}
