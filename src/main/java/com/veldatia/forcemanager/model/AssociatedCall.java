/*
 * Pairs a phone value with two enum tags: the phone kind (MOVIL or FIJO) and the kind of entity it
 * belongs to (EMPTY, CONTACT or EMPRESA). It is a Serializable holder with plain getters and
 * setters and no checks, so any tag or value, null included, can be stored.
 */
package com.veldatia.forcemanager.model;

import java.io.Serializable;

public class AssociatedCall implements Serializable {

    public enum AssignPhoneType {
        MOVIL, FIJO
    }

    public enum AssignEntityPhoneType {
        EMPTY, CONTACT, EMPRESA
    }

    private String value;
    private AssignPhoneType assignPhoneType;
    /**
     * The EMPTY initializer is always overwritten by the only constructor, which stores whatever
     * it is passed.
     */
    private AssignEntityPhoneType assignEntityPhoneType = AssignEntityPhoneType.EMPTY;

    public AssociatedCall(AssignPhoneType assignPhoneType, AssignEntityPhoneType assignEntityPhoneType, String value) {
        this.assignEntityPhoneType = assignEntityPhoneType;
        this.assignPhoneType = assignPhoneType;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public AssignEntityPhoneType getAssignEntityPhoneType() {
        return assignEntityPhoneType;
    }

    public void setAssignEntityPhoneType(AssignEntityPhoneType assignEntityPhoneType) {
        this.assignEntityPhoneType = assignEntityPhoneType;
    }

    public AssignPhoneType getAssignPhoneType() {
        return assignPhoneType;
    }

    public void setAssignPhoneType(AssignPhoneType assignPhoneType) {
        this.assignPhoneType = assignPhoneType;
    }
}
