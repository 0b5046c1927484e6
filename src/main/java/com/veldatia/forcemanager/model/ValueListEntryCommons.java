/*
 * Holds end-state fields shared by value list entries; Gson reads endStateType from the JSON key
 * intEndStateType.
 */
package com.veldatia.forcemanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValueListEntryCommons implements Serializable {
    @SerializedName("intEndStateType")
    public int endStateType;
    public boolean endState;
}
