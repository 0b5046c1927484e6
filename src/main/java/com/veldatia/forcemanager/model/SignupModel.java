/*
 * Holds a sign-up form that Gson serializes into a request body. The JSON keys are the field
 * names, except that industry is sent as "Field" and newsLetters as "Newsletter". Defaults set
 * newsletter to "no", commercials to "0", and privacy policy and terms to "yes". The error message
 * is transient, so Gson neither writes nor reads it and it stays local to the form.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SignupModel {
    @SerializedName("Field")
    private String industry;


    /**
     * Field names start with capitals because Gson uses them as the JSON keys unchanged.
     */
    private String Company;
    private String IdCompany;
    private String Name;
    private String Lastname;
    private String Password;
    private String Email;
    private String Phone;
    private String Role;
    private String Lat;
    private String Lon;
    private String IsAdmin;
    private String Language;
    @SerializedName("Newsletter")
    private String newsLetters = "no";
    private String Comercials = "0";
    private String PrivacyPolicy = "yes";
    private String TermsAndConditions = "yes";
    private String State;
    private String Country;


    /**
     * Starts empty rather than null.
     */
    private transient String error = "";

    /**
     * When the value holds a dash, returns the text between the first and second dash, so "3-1"
     * gives "1" and "a-b-c" gives "b". Null or empty values come back unchanged.
     */
    public String getComercials() {
        if (!TextUtils.isEmpty(Comercials)) {
            if(Comercials.contains("-"))
                return  Comercials.split("-")[1];
            else
                return Comercials;
        } else {
            return Comercials;
        }
    }

    public void setComercials(String comercials) {
        Comercials = comercials;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * A null or empty last name comes back as an empty string.
     */
    public String getLastname() {
        return TextUtils.isEmpty(Lastname) ? "" : Lastname;
    }

    public void setLastname(String lastname) {
        Lastname = lastname;
    }

    /**
     * Trimming drops the trailing space when there is no last name, so "Ana" with no last name
     * gives "Ana".
     */
    public String getFullName() {
        return (Name + " " + getLastname()).trim();
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public String getIdCompany() {
        return IdCompany;
    }

    public void setIdCompany(String idCompany) {
        IdCompany = idCompany;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        IsAdmin = isAdmin;
    }

    /**
     * Returns the device locale's language code, such as "es", rather than the Language field.
     */
    public String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().toString();
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getNewsLetters() {
        return newsLetters;
    }

    public void setNewsLetters(String newsLetters) {
        this.newsLetters = newsLetters;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Latitude and longitude have setters only; they are read just through serialization.
     */
    public void setLat(String lat) {
        Lat = lat;
    }

    public void setLon(String lon) {
        Lon = lon;
    }


}
