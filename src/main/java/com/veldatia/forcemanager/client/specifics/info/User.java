/*
 * A mutable bean holding an id and a first and last name; fields that are never set read as 0 or
 * null.
 */
package com.veldatia.forcemanager.client.specifics.info;

/**
 * User found for a phone number.
 */
public class User {

    private long id;
    private String firstName;
    private String lastName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
}
