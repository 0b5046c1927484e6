/*
 * Holds the details of a new user as plain strings, with a getter and setter pair for each value.
 * Most fields are public, but Country and State are private, so they can be read or written only
 * through their accessors.
 */
package com.veldatia.forcemanager.model.DTO.newUser;

public class NewUserInfo {


    public String Lastname;

    /**
     * Kept exactly as given; this class does no hashing or checking of it.
     */
    public String Password;

    public String Email;

    public String Phone;

    public String IdCompany;

    public String Company;

    /**
     * The admin flag is a string, and nothing here parses it into a boolean.
     */
    public String IsAdmin;

    public String Language;

    public String Name;

    /**
     * Stored as one string; any inner format is not handled here.
     */
    public String Comercials;

    /**
     * Unlike the fields above, this one is private and reachable only through getCountry and
     * setCountry.
     */
    private String Country;

    private String State;




    public String getLastname() {
        return Lastname;
    }

    public void setLastname(String lastname) {
        Lastname = lastname;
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

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getName() {
        return Name;
    }

    public String getComercials() {
        return Comercials;
    }

    public void setComercials(String comercials) {
        Comercials = comercials;
    }

    public void setName(String name) {
        Name = name;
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
}
