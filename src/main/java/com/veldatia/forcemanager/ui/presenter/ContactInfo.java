/*
 * Holds the display data for a contact matched to a phone number: a logo, up to three text lines,
 * initials, a type and ids. It can serialize itself to JSON. The text setters are named after
 * screen lines, not after the fields they fill.
 */
package com.veldatia.forcemanager.ui.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;

public class ContactInfo {

    private String logo = "";
    private String companyName = "";
    private String companyNameBelow = "";
    private String contactName = "";
    private String number = "";
    private String letters;

    private PresenterFloatingView.Type type;
    private String id;
    private long sqlId;

    public ContactInfo(String number){
        this.number = number;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Fills companyName, the field that isUnknown and getCompanyName read.
     */
    public void setLineBottom(String lineBottom) {
        this.companyName = lineBottom;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Fills companyNameBelow, which isUnknown does not consider.
     */
    public void setLineBottom2(String companyNameBelow) {
        this.companyNameBelow = companyNameBelow;
    }

    public String getCompanyNameBelow() {
        return companyNameBelow;
    }

    /**
     * Fills contactName.
     */
    public void setLineUp(String lineUp) {
        this.contactName = lineUp;
    }

    public String getContactName() {
        return contactName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getLetters() {
        return letters;
    }

    /**
     * True when contactName and companyName are both null or empty; the number, logo and letters
     * are not checked.
     */
    public boolean isUnknown(){
        if(TextUtils.isEmpty(contactName) && TextUtils.isEmpty(companyName)){
            return true;
        }else{
            return false;
        }
    }

    public PresenterFloatingView.Type getType() {
        return type;
    }

    public void setType(PresenterFloatingView.Type type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public long getSqlId() {
        return sqlId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSqlId(long sqlId) {
        this.sqlId = sqlId;
    }

    /**
     * Serializes every field through a new Gson instance; fields left null, such as letters, type
     * or id, are left out by Gson's default settings.
     */
    public String getJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
