/*
 * Contract for serializable entities that expose phone and email contact lists, the first entry of
 * each, an entity type, a SQL row id and an id.
 */
package com.veldatia.forcemanager.model.interfaces;

import com.veldatia.forcemanager.model.ContactingField;

import java.io.Serializable;
import java.util.ArrayList;

public interface IContactable extends Serializable {

    ArrayList<ContactingField> getPhones();

    ArrayList<ContactingField> getEmails();

    ContactingField getFirstPhone();

    ContactingField getFirstEmail();

    int getEntityType();

    long getSqlId();

    long getId();
}
