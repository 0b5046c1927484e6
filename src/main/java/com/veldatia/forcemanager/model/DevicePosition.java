/*
 * Collects one device location sample: latitude and longitude strings, GSM cell data (cell id,
 * LAC, MCC, MNC), an action time, and the moment the object was built, which the constructor logs.
 * Getters that take a Context fill a missing MCC or MNC from the TelephonyManager network operator
 * string, using its first three characters as MCC and the rest as MNC. setGSMCellInfo sets all
 * cell fields and the action time together. The no-argument getters return an empty string when a
 * value is missing.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.veldatia.forcemanager.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DevicePosition {
    
    public final static String LOGTAG = "DevicePosition";

    private String geoLat;
    private String geoLon;
    private String cellId;
    private String cellLac;
    private String cellMNC;
    private String cellMCC;
    private String actionDate;

    /**
     * Fixed at construction; no setter changes it.
     */
    private Date creation_date = new Date();

    public DevicePosition() {
        DebugLog.d(LOGTAG, "Device creation date: "+ creation_date.toString());
    }

    public Date getCreationDate() {
        return creation_date;
    }

    public void setGeoLat(String geoLat) {
        this.geoLat = geoLat;
    }

    public String getGeoLat() {
        return geoLat;
    }

    public void setGeoLon(String geoLon) {
        this.geoLon = geoLon;
    }

    public String getGeoLon() {
        return geoLon;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    /**
     * Stores an empty string in place of null, so later plain getCellId calls also return ""; the
     * context is not used.
     */
    public String getCellId(Context context) {
        if ((this.cellId == null) || (this.cellId.equals(""))) {
            this.cellId = "";
        }

        return getCellId();
    }

    public String getCellId() {
        return cellId;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    /**
     * With no stored time, returns the current local time on each call without saving it, so two
     * calls can differ.
     */
    public String getActionDate() {
        if (this.actionDate == null || this.actionDate.equals("")) {
            return DevicePosition.generateLocalTime();
        } else {
            return this.actionDate;
        }
    }

    public void setCellLac(String cellLac) {
        this.cellLac = cellLac;
    }

    public String getCellLac(Context context) {
        if ((this.cellLac == null) || (this.cellLac.equals(""))) {
            this.cellLac = "";
        }

        return getCellLac();
    }
    
    public String getCellLac() {
        if (this.cellLac == null || this.cellLac.equals("")) 
            return "";
        return cellLac;
    }

    public void setCellMCC(String cellMCC) {
        this.cellMCC = cellMCC;
    }

    /**
     * Queries TelephonyManager only when no MCC is stored. An operator string shorter than three
     * characters leaves the field unset, so the result is "".
     */
    public String getCellMCC(Context context) {
        if ((this.cellMCC == null) || (this.cellMCC.equals(""))) {
            TelephonyManager telManager = ( TelephonyManager ) context.getSystemService(Context.TELEPHONY_SERVICE);
            String NetworkOperator = telManager.getNetworkOperator();
            if (NetworkOperator != null && NetworkOperator.length() >= 3)
                this.cellMCC = NetworkOperator.substring(0, 3);
        }

        return getCellMCC();
    }
    
    public String getCellMCC() {
        if (this.cellMCC == null || this.cellMCC.equals("")) 
            return "";
        // Leading zeros are removed on read only: a stored "007" returns "7", and "000" returns an
        // empty string.
        return cellMCC.replaceAll("^0*", "");
    }

    public void setCellMNC(String cellMNC) {
        this.cellMNC = cellMNC;
    }
    /**
     * For an operator string "21407" this stores "07", which getCellMNC returns as "7".
     */
    public String getCellMNC(Context context) {
        if ((this.cellMNC == null) || (this.cellMNC.equals(""))) {
            TelephonyManager telManager = ( TelephonyManager ) context.getSystemService(Context.TELEPHONY_SERVICE);
            String NetworkOperator = telManager.getNetworkOperator();
            if (NetworkOperator != null && NetworkOperator.length() >= 3)
                this.cellMNC = NetworkOperator.substring(3);
        }

        return getCellMNC();
    }
    
    public String getCellMNC() {
        if (this.cellMNC == null || this.cellMNC.equals("")) 
            return "";
        return cellMNC.replaceAll("^0*", "");
    }

    /**
     * Does nothing when gsmLoc is null or the operator string is shorter than three characters.
     * Otherwise it overwrites MCC, MNC, LAC, cell id and the action time in one step.
     */
    public void setGSMCellInfo(Context context, GsmCellLocation gsmLoc) {
        if (gsmLoc != null) {
            TelephonyManager telManager = ( TelephonyManager ) context.getSystemService(Context.TELEPHONY_SERVICE);
            String NetworkOperator = telManager.getNetworkOperator();
            if (NetworkOperator != null && NetworkOperator.length() >= 3) {
                this.cellMCC = NetworkOperator.substring(0, 3);
                this.cellMNC = NetworkOperator.substring(3);
                this.cellLac = String.valueOf(gsmLoc.getLac());
                this.cellId = String.valueOf(gsmLoc.getCid());
                this.actionDate = generateLocalTime();
            }
        }
    }
    
    /*
		Static methods
	*/


    public static final String generateLocalTime() {
        // Uses the default locale and time zone, a two-digit year and no seconds.
        return new SimpleDateFormat("dd/MM/yy HH:mm").format(new Date(System.currentTimeMillis()));
    }
}
