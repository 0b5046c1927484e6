package com.veldatia.forcemanager.model;

import com.google.gson.annotations.SerializedName;

public class ValueListEntryCommons {
    /**
     * Gson fills this from the JSON key intEndStateType, not from the field name.
     */
    @SerializedName("intEndStateType")
    public int endStateType;
    public boolean endState;
}
