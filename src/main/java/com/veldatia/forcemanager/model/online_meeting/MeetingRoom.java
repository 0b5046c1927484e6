package com.veldatia.forcemanager.model.online_meeting;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Online meeting room returned by the video-call API and kept inside the event as JSON.
 */
public class MeetingRoom implements Serializable {

    @SerializedName("roomId")
    private String roomId;

    @SerializedName("joinUrl")
    private String joinUrl;

    @SerializedName("pwd")
    private String pwd;

    public String getRoomId() {
        return roomId;
    }

    public String getJoinUrl() {
        return joinUrl;
    }

    public String getPwd() {
        return pwd;
    }

    public String getJsonString() {
        return new Gson().toJson(this);
    }
}
