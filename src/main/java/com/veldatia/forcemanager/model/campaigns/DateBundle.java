package com.veldatia.forcemanager.model.campaigns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Date sent by the server both as text (ISO with zone) and as epoch milliseconds.
 */
public class DateBundle implements Serializable {

    @SerializedName("time")
    private String time;

    @SerializedName("timeStamp")
    private Long timeStamp;

    public String getTime() {
        return time;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }
}
