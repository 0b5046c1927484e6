/*
 * A mutable bean with a getter and a setter for every field. Fields that are never set read as 0
 * or null. The id is a long and idLogo is an int, and the setters store values without any checks.
 */
package com.veldatia.forcemanager.client.specifics.info;

/**
 * Account found for a phone number.
 */
public class Company {

    private long id;
    private int idLogo;
    private String name;
    private String state;
    private String companyType;
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIdLogo() {
        return idLogo;
    }

    public void setIdLogo(int idLogo) {
        this.idLogo = idLogo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
