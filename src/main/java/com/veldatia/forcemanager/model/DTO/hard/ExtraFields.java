/*
 * Holds one custom field: its name plus its v and r values.
 */
package com.veldatia.forcemanager.model.DTO.hard;

public class ExtraFields {

    public String r;
    public String v;
    public String name;

}
