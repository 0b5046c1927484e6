/*
 * A mutable bean with a getter and a setter for every field. Fields that are never set read as 0
 * or null, and the setters store values without checks.
 */
package com.veldatia.forcemanager.client.specifics.info;

/**
 * Contact found for a phone number.
 */
public class Contact {

    private long id;
    private long companyId;
    private String companyName;
    private String firstName;
    private String lastName;
    private String position;
    /**
     * The logo is held as a String here, while Company holds idLogo as an int.
     */
    private String logo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
