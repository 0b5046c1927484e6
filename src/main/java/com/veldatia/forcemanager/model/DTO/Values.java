/*
 * A Gson-mapped record for one value-list entry. @SerializedName binds each JSON key to its field,
 * and the field initializers act as defaults whenever a key is absent. Boolean-like flags are kept
 * as strings such as "True", "False", "0" and "1", so callers compare the text instead of reading
 * a boolean.
 */
package com.veldatia.forcemanager.model.DTO;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Values {
    public long total;
    @SerializedName("parent")
    public String parentName = "";
    public int id;
    public String descripcion;
    /**
     * Defaults of "-1" for idParent and -100 for idCurrency stand out from real ids, so an entry
     * with no parent or currency can be detected.
     */
    public String idParent = "-1";
    public int idCurrency = -100;
    @SerializedName("blnisVisibleInAgenda")
    public String blnIsVisibleInAgenda = "True";
    @SerializedName("blnisVisibleInActivity")
    public String blnIsVisibleInActivity = "True";
    public String intOrder;
    public int ratioStatus = -1;
    public String statusDetails = "";
    public int defaultStatusId = -1;
    public String blnIsWorkflow = "False";
    public int activitytypeid;
    public String intEndStateType;
    public String blnIsCheckin;
    public String iconUrl;
    public String blnIsPhoneCall;
    @SerializedName("strIdEnvironment")
    public String idEnvironment;
    public String blnIsVideoCall = "False";
    /**
     * The win and lost flags are stored as strings, with "0" as the default.
     */
    @SerializedName("win")
    public String isWon = "0";
    @SerializedName("lost")
    public String isLost = "0";
    @SerializedName("extid")
    public String extId = "";
    public String blnEndState;
    public String blnHide;
    public String blnIsVisita;
    public String blnIsWhatsapp;
    public String blnIsFastCheckin;
    public String blnIsGeneral;

    @SerializedName("striso639_1")
    public String isoCode;

    @SerializedName("prefix")
    public String phonePrefix;

    @SerializedName("strSymbol")
    public String symbol;

    @SerializedName("striso3")
    public String strIso3;

    /**
     * Starts as an empty map, so callers can add entries without checking for null.
     */
    public HashMap<String, String> extraFields = new HashMap<>();
}
