/*
 * Gson target for a geolocated-entities response. It holds a list of wrappers, each carrying one
 * Geolocalizedentities in a field of that name, plus request metadata kept as strings.
 * parseFromFile builds it from response text.
 */
package com.veldatia.forcemanager.model.DTO;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager2.ui.exceptions.NoResultsException;

import java.util.ArrayList;
import java.util.List;

public class GeolocalizedEntitiesResult {

    public List<Geolocalizedentity> geolocalizedentities = new ArrayList<Geolocalizedentity>();

    public List<Requestinfo> Requestinfo = new ArrayList<Requestinfo>();

    public List<Geolocalizedentity> getGeolocalizedentities() {
        return geolocalizedentities;
    }

    public void setGeolocalizedentities(List<Geolocalizedentity> geolocalizedentities) {
        this.geolocalizedentities = geolocalizedentities;
    }

    public List<Requestinfo> getRequestinfo() {
        return Requestinfo;
    }

    public void setRequestinfo(List<Requestinfo> Requestinfo) {
        this.Requestinfo = Requestinfo;
    }

    /**
     * Extra nesting level that matches the response, where each list element is an object wrapping
     * the entity.
     */
    public class Geolocalizedentity {

        public Geolocalizedentities geolocalizedentities;

        public Geolocalizedentities getGeolocalizedentities() {
            return geolocalizedentities;
        }

        public void setGeolocalizedentities(Geolocalizedentities geolocalizedentities) {
            this.geolocalizedentities = geolocalizedentities;
        }

    }

    public class Requestinfo {

        /**
         * Kept as raw text; nothing here turns it into a boolean.
         */
        public String EOF_Reached;

        public String ServerResponseTime;

        public String WSVersion;

        public String getEOF_Reached() {
            return EOF_Reached;
        }

        public void setEOF_Reached(String EOF_Reached) {
            this.EOF_Reached = EOF_Reached;
        }

        public String getServerResponseTime() {
            return ServerResponseTime;
        }

        public void setServerResponseTime(String ServerResponseTime) {
            this.ServerResponseTime = ServerResponseTime;
        }

        public String getWSVersion() {
            return WSVersion;
        }

        public void setWSVersion(String WSVersion) {
            this.WSVersion = WSVersion;
        }

    }

    /**
     * Parses only non-empty text; an empty response throws NoResultsException inside the try.
     * Every exception, Gson syntax errors included, is logged together with the raw response and
     * swallowed. Callers therefore get null on empty or unparsable input and must check for it.
     */
    public static GeolocalizedEntitiesResult parseFromFile(String response) {

        GeolocalizedEntitiesResult contactsResult = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                Gson gson = new Gson();
                contactsResult = gson.fromJson(response, GeolocalizedEntitiesResult.class);
            }

            if (response.length() == 0) {
                throw new NoResultsException();
            }

        } catch (Exception e) {
            DebugLog.e("NewUserParser", "Error: " + e.getMessage());
            DebugLog.e("NewUserParser", response);
        }

        return contactsResult;
    }
}
