/*
 * Groups the three kinds of phone number owners in lists. Each getter creates an empty list when
 * its field is null, so the getters never return null, and a setter given null is replaced on the
 * next read. isEmpty goes through those getters, so it returns true when nothing was ever set.
 */
package com.veldatia.forcemanager.client.specifics;

import com.veldatia.forcemanager.client.specifics.info.Company;
import com.veldatia.forcemanager.client.specifics.info.Contact;
import com.veldatia.forcemanager.client.specifics.info.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts, contacts and users that own a phone number (GetInfoFromPhoneNumber or the local cache).
 */
public class ResultPhoneInfo {

    private List<Company> companies;
    private List<Contact> contacts;
    private List<User> users;

    public List<Company> getCompanies() {
        if (companies == null) companies = new ArrayList<>();
        return companies;
    }

    public void setCompanies(List<Company> companies) {
        this.companies = companies;
    }

    public List<Contact> getContacts() {
        if (contacts == null) contacts = new ArrayList<>();
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<User> getUsers() {
        if (users == null) users = new ArrayList<>();
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public boolean isEmpty() {
        // This is true only when all three lists are empty.
        return getCompanies().isEmpty() && getContacts().isEmpty() && getUsers().isEmpty();
    }
}
